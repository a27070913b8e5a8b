package com.app.backup;

import android.app.Application;

/**
 * Process-wide holder for backup state. The flags and directory are plain fields with no
 * synchronization, so they are meant to be read and written from one thread.
 */
public class BackupApplication extends Application {

    private static BackupApplication instance;

    private boolean running = false;

    private boolean paused = false;

    private String backupDir;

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

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public String getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(String backupDir) {
        this.backupDir = backupDir;
    }
}
