/*
 * Shows APK files in pages of 10 and reloads them when the page becomes visible while the
 * application's archive-changed flag is set, clearing the flag first so the reload happens only
 * once.
 */
package com.app.backup.mvp.fragment;

import com.app.backup.BackupApplication;
import com.app.backup.mvp.fragment.base.BaseAppListFragment;

public class ApksFragment extends BaseAppListFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && BackupApplication.getInstance().isArchiveChanged()) {
            BackupApplication.getInstance().setArchiveChanged(false);

            loadData();
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected boolean isApkSource() {
        return true;
    }
}
