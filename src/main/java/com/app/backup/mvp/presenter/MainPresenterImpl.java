/*
 * Presenter for the main screen; bindView receives the view but stores nothing and does nothing.
 */
package com.app.backup.mvp.presenter;

import com.app.backup.mvp.activity.contract.PresenterContract;
import com.app.backup.mvp.presenter.contract.MainPresenterContract;

public class MainPresenterImpl implements MainPresenterContract {
    @Override
    public void bindView(PresenterContract view) {

    }
}
