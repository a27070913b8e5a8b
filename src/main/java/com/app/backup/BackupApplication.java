package com.app.backup;

import android.app.Application;

/**
 * Process-wide holder for backup state. The flags and package name are plain fields with no
 * synchronization, so they are meant to be read and written from one thread.
 */
public class BackupApplication extends Application {

    private static BackupApplication instance;

    private boolean archiveChanged = false;

    private boolean uninstallStarted = false;

    private String uninstalledPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BackupApplication getInstance() {
        return instance;
    }

    public boolean isArchiveChanged() {
        return archiveChanged;
    }

    public void setArchiveChanged(boolean archiveChanged) {
        this.archiveChanged = archiveChanged;
    }

    public boolean isUninstallStarted() {
        return uninstallStarted;
    }

    public void setUninstallStarted(boolean uninstallStarted) {
        this.uninstallStarted = uninstallStarted;
    }

    public String getUninstalledPackage() {
        return uninstalledPackage;
    }

    public void setUninstalledPackage(String uninstalledPackage) {
        this.uninstalledPackage = uninstalledPackage;
    }
}
