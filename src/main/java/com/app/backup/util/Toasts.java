/*
 * Shows toasts from string resource IDs: short ones through the application context and long ones
 * through a context supplied by the caller.
 */
package com.app.backup.util;

import android.content.Context;
import android.widget.Toast;

import com.app.backup.BackupApplication;

/**
 * Simple helper class to display different types of toasts.
 */
public class Toasts {

    public static void showShortToast(int resString){
        Toast.makeText(BackupApplication.getInstance(),resString,Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context ctx, int resString) {
        Toast.makeText(ctx, resString, Toast.LENGTH_LONG).show();
    }
}
