/*
 * Formats byte counts, splits file names, collects storage roots, and builds the intents that
 * share an APK, uninstall or launch a package, or open a store page. The store helpers share one
 * path: openApp and openRatePage both end in openMarketPage. That method starts its intent only
 * when some activity resolves it, and shows a toast otherwise. The package helpers work from a
 * package name string, and the file helpers from a File.
 */
package com.app.backup.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.app.backup.BackupApplication;
import com.app.backup.apkextractor.backupandrestore.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File, storage and package helpers: sizes, extensions, storage roots, sharing, uninstalling and
 * store pages.
 */
public class FileUtils {

    /**
     * 1024-based, one decimal: "850 B", "12.5 KB", "3.2 MB", "1.1 GB".
     */
    public static String formatFileSize(long size) {
        // Below 1024 the exact count is shown with no decimals, so 850 gives "850 B".
        if (size < 1024) return size + " B";
        String[] units = {"KB", "MB", "GB"};
        // Starts in KB and divides by 1024 per step. The loop stops at GB, so 2048 gives "2.0 KB"
        // and 3 * 1024^3 gives "3.0 GB", while 2 * 1024^4 stays "2048.0 GB".
        double value = size / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f %s", value, units[i]);
    }

    /**
     * The text after the last dot of the name, "" when there is none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        // Because of lastIndexOf, "app.v2.apk" gives "apk" and ".nomedia" gives "nomedia". A name
        // ending in a dot gives "".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The external storage directory plus the roots of the other external volumes.
     */
    public static List<String> getStoragePaths(Context ctx) {
        List<String> paths = new ArrayList<>();
        // The primary storage path is added first, so it stays at index 0.
        paths.add(Environment.getExternalStorageDirectory().getPath());
        for (File dir : ContextCompat.getExternalFilesDirs(ctx, null)) {
            // An entry is null while its volume is not mounted.
            if (dir == null) continue;
            String path = dir.getPath();
            // App-specific directories sit at <root>/Android/data/<package>/files, so cutting at
            // the first "/Android/" leaves the volume root. A path without that segment is kept
            // whole.
            int cut = path.indexOf("/Android/");
            String root = cut < 0 ? path : path.substring(0, cut);
            // contains compares strings, so the primary volume's own files dir maps to the root
            // already added and is skipped.
            if (!paths.contains(root)) paths.add(root);
        }
        return paths;
    }

    public static boolean isPackageInstalled(String pkg) {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // becomes false. Flag 0 asks for no extra details.
        try {
            BackupApplication.getInstance().getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void uninstallPackage(String pkg) {
        // ACTION_DELETE with a package: URI opens the system uninstall prompt.
        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts it.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BackupApplication.getInstance().startActivity(intent);
    }

    public static Uri getFileUri(File file) {
        return Uri.fromFile(file);
    }

    /**
     * Does nothing for a null file.
     */
    public static void shareFile(Context ctx, File file) {
        if (file == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The APK MIME type marks the stream as an Android package archive for the chooser's
        // targets.
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, getFileUri(file));
        // A null title leaves the chooser with its default heading.
        ctx.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * A null file deletes nothing.
     */
    public static void deleteFile(File file, Context ctx) {
        if (file != null) file.delete();
    }

    public static boolean hasLaunchIntent(Context ctx, String pkg) {
        // A null launch intent means the package has no launcher activity.
        return ctx.getPackageManager().getLaunchIntentForPackage(pkg) != null;
    }

    /**
     * Launches the package, or opens its store page when it has no launcher entry.
     */
    public static void openApp(Context ctx, String pkg) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent != null) {
            ctx.startActivity(intent);
        } else {
            openMarketPage(ctx, pkg);
        }
    }

    public static void openMarketPage(Context ctx, String pkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.android.vending");
        intent.setData(Uri.parse("market://details?id=" + pkg));
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        } else {
            Toasts.showShortToast(R.string.google_play_not_found);
        }
    }

    public static void openRatePage(Context ctx) {
        openMarketPage(ctx, ctx.getPackageName());
    }

    public static void shareInvite(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store web URL is formatted into the share_invite string, which must therefore hold a
        // placeholder for it.
        intent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_invite,
                "https://play.google.com/store/apps/details?id=" + ctx.getPackageName()));
        ctx.startActivity(Intent.createChooser(intent, null));
    }
}
