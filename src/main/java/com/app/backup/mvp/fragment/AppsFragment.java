/*
 * Lists installed apps in pages of 10 and maps numeric filter codes onto the base list views.
 */
package com.app.backup.mvp.fragment;

import com.app.backup.mvp.fragment.base.BaseAppListFragment;

public class AppsFragment extends BaseAppListFragment {

    public void setFilter(int filter) {
        // 1 shows every app, 2 only non-system apps and 3 only system apps; any other code leaves
        // the current list unchanged.
        switch (filter) {
            case 1:
                showAllApps();
                break;
            case 2:
                filterBySystem(false);
                break;
            case 3:
                filterBySystem(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean isApkSource() {
        return false;
    }
}
