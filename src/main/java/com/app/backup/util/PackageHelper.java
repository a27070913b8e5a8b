/*
 * Wraps PackageManager for the backup screens. It lists installed packages, turns a PackageInfo
 * into an ApkModel backed by its on-disk APK, finds that APK file, and hands installs and
 * uninstalls to the system. PERMISSION_LABELS groups Android permission names under shared label
 * strings so that related permissions show under one heading. Each getInstance call builds a fresh
 * helper bound to the application context, so callers share only the static map.
 */
package com.app.backup.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.app.backup.BackupApplication;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class PackageHelper {

    Context context;

    PackageManager packageManager;

    /**
     * Keyed by permission name, and many keys share one label; for example, READ_SMS and SEND_SMS
     * both map to the SMS label. A name absent from the map has no label.
     */
    public static HashMap<String, Integer> PERMISSION_LABELS = new HashMap<String, Integer>();

    static {
        //Calendar
        PERMISSION_LABELS.put(Manifest.permission.READ_CALENDAR, R.string.permissions_calender);
        PERMISSION_LABELS.put(Manifest.permission.WRITE_CALENDAR, R.string.permissions_calender);
        //Camera
        PERMISSION_LABELS.put(Manifest.permission.CAMERA, R.string.permissions_camera);
        //Contacts
        PERMISSION_LABELS.put(Manifest.permission.READ_CONTACTS, R.string.permissions_contacts);
        PERMISSION_LABELS.put(Manifest.permission.WRITE_CONTACTS, R.string.permissions_contacts);
        PERMISSION_LABELS.put(Manifest.permission.GET_ACCOUNTS, R.string.permissions_contacts);
        //Location
        PERMISSION_LABELS.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permissions_location);
        PERMISSION_LABELS.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permissions_location);
        //Microphone
        PERMISSION_LABELS.put(Manifest.permission.RECORD_AUDIO, R.string.permissions_audio);
        //Phone
        PERMISSION_LABELS.put(Manifest.permission.READ_PHONE_STATE, R.string.permissions_phone);
        // These entries are added only on API 16 and above, so lookups for them miss on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            PERMISSION_LABELS.put(Manifest.permission.READ_CALL_LOG, R.string.permissions_phone);
            PERMISSION_LABELS.put(Manifest.permission.WRITE_CALL_LOG, R.string.permissions_phone);
            PERMISSION_LABELS.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permissions_storage);
        }
        // BODY_SENSORS gets a label only on API 20 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            PERMISSION_LABELS.put(Manifest.permission.BODY_SENSORS, R.string.permissions_sensors);
        }
        PERMISSION_LABELS.put("com.android.voicemail.permission.ADD_VOICEMAIL", R.string.permissions_phone);
        PERMISSION_LABELS.put(Manifest.permission.USE_SIP, R.string.permissions_phone);
        PERMISSION_LABELS.put(Manifest.permission.PROCESS_OUTGOING_CALLS, R.string.permissions_phone);
        PERMISSION_LABELS.put(Manifest.permission.SEND_SMS, R.string.permissions_sms);
        PERMISSION_LABELS.put(Manifest.permission.RECEIVE_SMS, R.string.permissions_sms);
        PERMISSION_LABELS.put(Manifest.permission.READ_SMS, R.string.permissions_sms);
        PERMISSION_LABELS.put(Manifest.permission.RECEIVE_WAP_PUSH, R.string.permissions_sms);
        PERMISSION_LABELS.put(Manifest.permission.RECEIVE_MMS, R.string.permissions_sms);
        PERMISSION_LABELS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permissions_storage);
    }

    private PackageHelper() {
    }

    /**
     * Returns a new instance on every call rather than a shared one; each instance holds its own
     * PackageManager reference.
     */
    public static PackageHelper getInstance() {
        return new PackageHelper(BackupApplication.getInstance());
    }

    public PackageHelper(Context ctx) {
        context = ctx;
        packageManager = ctx.getPackageManager();
    }

    /**
     * getLaunchIntentForPackage yields null for packages with no launcher activity, which
     * separates user-launchable apps from background packages.
     */
    public boolean hasLaunchIntent(PackageInfo pkg) {
        return getPackageManager().getLaunchIntentForPackage(pkg.packageName) != null;
    }

    @Nullable
    public ApkModel toApkModel(PackageInfo info) {
        // publicSourceDir is the publicly readable APK path, and the model's size and path both
        // come from that file.
        ApplicationInfo applicationInfo = info.applicationInfo;
        File source = new File(applicationInfo.publicSourceDir);
        // Returns null rather than a model pointing at a missing file, so callers must handle
        // null.
        if (source.exists()) {
            return new ApkModel(info, packageManager.getApplicationLabel(applicationInfo).toString(), source.length(), source.getPath());
        }
        return null;
    }

    public List<PackageInfo> getInstalledPackages() {
        // Flag 0 requests no extra fields such as permissions or activities, which keeps each
        // PackageInfo minimal.
        return getPackageManager().getInstalledPackages(0);
    }

    @NonNull
    public PackageManager getPackageManager() {
        return packageManager;
    }

    @Nullable
    public static File getApkFile(PackageInfo info) {
        ApplicationInfo applicationInfo = info.applicationInfo;
        File source = new File(applicationInfo.publicSourceDir);
        if (source.exists()) {
            return source;
        }
        return null;
    }

    public void uninstall(ApkModel model) {
        FileUtils.uninstallPackage(model.getPackageName());
    }

    public void installApk(File source) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FileUtils.getFileUri supplies the URI, and the package-archive MIME type routes this
        // view intent to the system installer.
        intent.setDataAndType(FileUtils.getFileUri(source), "application/vnd.android.package-archive");
        // NEW_TASK is required because context may be the application context, and a non-activity
        // context cannot start an activity without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void install(ApkModel model) {
        // Installs from the APK file of the model's PackageInfo. When that file no longer exists,
        // nothing happens and the caller gets no signal.
        final File source = getApkFile(model.getPackageInfo());
        if (source != null) {
            installApk(source);
        }
    }
}
