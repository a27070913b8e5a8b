/*
 * Reads and writes integer settings in the default shared preferences of the application context
 * held in appContext.
 */
package com.app.backup.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.backup.BackupApplication;

/**
 * Simple utility class to manipulate preferences with context.
 */
public class Preferences {

    public static Context appContext = BackupApplication.getInstance();

    public static synchronized int getIntPreference(String key, int defaultValue) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        return sp.getInt(key, defaultValue);
    }

    public static synchronized void putIntPreference(String key, int value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // commit() writes synchronously before returning, and the class-level lock orders
        // concurrent get and put calls made through this class.
        sp.edit().putInt(key, value).commit();
    }


}
