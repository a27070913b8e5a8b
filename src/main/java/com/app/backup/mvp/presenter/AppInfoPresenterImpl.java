/*
 * Presenter for the app details screen; bindView receives the view but stores nothing and does
 * nothing.
 */
package com.app.backup.mvp.presenter;

import com.app.backup.mvp.activity.contract.ViewContract;
import com.app.backup.mvp.presenter.contract.AppInfoPresenterContract;

public class AppInfoPresenterImpl implements AppInfoPresenterContract {
    @Override
    public void bindView(ViewContract view) {

    }
}
