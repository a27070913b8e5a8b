/*
 * Contract for the main screen presenter: one call hands it the screen as a PresenterContract.
 */
package com.app.backup.mvp.presenter.contract;

import com.app.backup.mvp.activity.contract.PresenterContract;

public interface MainPresenterContract {
    void bindView(PresenterContract view);
}
