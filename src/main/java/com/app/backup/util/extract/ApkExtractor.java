/*
 * Copies an app's APK off the main thread. onPreExecute shows the progress dialog, doInBackground
 * finds the package's APK and copies it, and onPostExecute hides the dialog. It then either toasts
 * a failure, or flags the archive as changed and opens the result screen. A null File is the one
 * failure signal, used both when no source APK is found and when the copy throws.
 */
package com.app.backup.util.extract;

import android.os.AsyncTask;
import android.os.Environment;

import com.app.backup.BackupApplication;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.base.BaseActivity;
import com.app.backup.util.Navigator;
import com.app.backup.util.PackageHelper;
import com.app.backup.util.Toasts;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an app's APK into AppBackupMaster/ as "<label>.apk" behind the activity's progress
 * dialog, then opens the extract result screen.
 */
public class ApkExtractor {

    public static void extractApk(final BaseActivity activity, final ApkModel model) {
        // THREAD_POOL_EXECUTOR lets this copy run beside other tasks instead of queueing behind
        // the serial default executor.
        new AsyncTask<Void, Void, File>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.showProgress();
            }

            @Override
            protected File doInBackground(Void... params) {
                File source = PackageHelper.getApkFile(model.getPackageInfo());
                if (source == null) return null;
                File dir = new File(Environment.getExternalStorageDirectory(), "AppBackupMaster");
                // If the folder cannot be made, opening the output stream throws and the task
                // returns null.
                if (!dir.exists()) dir.mkdirs();
                // The label becomes the file name, so extracting the same app again writes to the
                // same file.
                File dest = new File(dir, model.getLabel() + ".apk");
                try {
                    copy(source, dest);
                    return dest;
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(File dest) {
                super.onPostExecute(dest);
                // The dialog is hidden before either branch, so it also goes away on failure.
                activity.hideProgress();
                if (dest == null) {
                    Toasts.showShortToast(R.string.extract_failed);
                    return;
                }
                // Tells ApksFragment to reload the archived list once.
                BackupApplication.getInstance().setArchiveChanged(true);
                Navigator.openExtractResult(activity, activity.getString(R.string.app_name),
                        activity.getString(R.string.extract_saved, dest.getPath()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private static void copy(File source, File dest) throws IOException {
        // try-with-resources closes both streams even when a read or write throws.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            // Copies in 8 KB chunks. read returns -1 at end of file, and only the bytes read in
            // each pass are written, so a short last chunk is not padded.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
