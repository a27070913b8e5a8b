/*
 * Contract for the app details presenter: one call hands it the screen as a ViewContract.
 */
package com.app.backup.mvp.presenter.contract;

import com.app.backup.mvp.activity.contract.ViewContract;

public interface AppInfoPresenterContract {
    void bindView(ViewContract view);
}
