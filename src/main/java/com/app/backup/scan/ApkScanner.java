/*
 * Builds two RxJava streams of ApkModel entries: one from installed packages that have a launcher
 * entry, one from APK files found by walking storage folders. Each stream does its work on the io
 * scheduler and buffers every item. It sorts them once the source completes and delivers them on
 * the main thread. PackageHelper supplies the PackageManager lookups, while matchesAny and
 * IGNORED_DIRECTORIES keep the folder walk out of the listed folder names.
 */
package com.app.backup.scan;

import android.content.pm.PackageInfo;
import android.os.Environment;

import com.app.backup.BackupApplication;
import com.app.backup.data.ApkModel;
import com.app.backup.data.FileItem;
import com.app.backup.util.FileUtils;
import com.app.backup.util.PackageHelper;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class ApkScanner {

    /**
     * Folder names skipped during the walk; matching is exact and case-sensitive, so ".Cache" is
     * still scanned.
     */
    public static final String[] IGNORED_DIRECTORIES = new String[] { ".image", ".thumb", ".cache", ".video" };

    public static Flowable<ApkModel> scanInstalled() {
        return Flowable.create(new FlowableOnSubscribe<ApkModel>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ApkModel> emitter) throws Exception {
                PackageHelper pm = PackageHelper.getInstance();
                List<PackageInfo> packageInfoList = pm.getInstalledPackages();
                if (packageInfoList != null) {
                    for (int i = packageInfoList.size() - 1; i >= 0; i--) {
                        // A failure on one package is swallowed here so the remaining packages are
                        // still emitted.
                        try {
                            // Only packages with a launch intent pass, which leaves out packages
                            // that have no launcher entry.
                            if (pm.hasLaunchIntent(packageInfoList.get(i))) {
                                ApkModel info = pm.toApkModel(packageInfoList.get(i));
                                // toApkModel returns null when the package's APK file is missing
                                // on disk, and such packages are skipped.
                                if (info != null) {
                                    emitter.onNext(info);
                                }
                            }
                        } catch (Exception e){
                            // ignored
                        }
                    }
                }
                // sorted() holds every item until this completion, so the subscriber sees nothing
                // before the whole list has been read; sorted() with no comparator also requires
                // ApkModel to be Comparable.
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .sorted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * When loadFromAllStorage is true, every root from FileUtils.getStoragePaths is walked; when
     * false, only the AppBackupMaster folder under primary external storage is walked.
     */
    public static Flowable<ApkModel> scan(boolean loadFromAllStorage) {

        final PackageHelper pm = PackageHelper.getInstance();
        return Flowable.create(new FlowableOnSubscribe<ApkModel>() {
            @Override
            public void subscribe(@NonNull FlowableEmitter<ApkModel> emitter) throws Exception {
                if (loadFromAllStorage) {
                    List<String> storagePaths = FileUtils.getStoragePaths(BackupApplication.getInstance());
                    for (String path : storagePaths) {
                        scanDirectory(path, emitter);
                    }
                } else {
                    scanDirectory(Environment.getExternalStorageDirectory() + "/AppBackupMaster/", emitter);
                }
                emitter.onComplete();
            }

            // Recursive depth-first walk: each accepted subfolder is fully descended before the
            // next sibling, and nothing is emitted for a path that is not a directory.
            public void scanDirectory(String path, FlowableEmitter<ApkModel> emitter) {
                FileItem item = new FileItem(path);
                if (item.directory) {
                    File[] files = item.file.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            // Keeps non-ignored folders for recursion and files whose extension is
                            // "apk" in any letter case.
                            return (pathname.isDirectory() && !matchesAny(pathname.getName(), IGNORED_DIRECTORIES))
                                    || FileUtils.getFileExtension(pathname).equalsIgnoreCase("apk");
                        }
                    });
                    // listFiles returns null on an I/O error or an unreadable folder, so that
                    // folder is skipped without an error.
                    if (files != null) {
                        for (File file : files) {
                            if (file.isDirectory()) {
                                scanDirectory(file.getPath(), emitter);
                            } else {
                                // getPackageArchiveInfo returns null for files that cannot be
                                // parsed as packages, and those files are dropped.
                                PackageInfo info = pm.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                                if (info != null) {
                                    // The display name has every lowercase ".apk" removed:
                                    // "Notes.apk" becomes "Notes", while "Notes.APK" stays
                                    // unchanged.
                                    ApkModel model = new ApkModel(info, file.getName().replace(".apk", ""), file.length(), file.getPath());
                                    model.setInstalled(FileUtils.isPackageInstalled(info.packageName));
                                    emitter.onNext(model);
                                }
                            }
                        }
                    }
                }
            }

        }, BackpressureStrategy.BUFFER)
                .sorted()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Returns true when str equals one of the candidates exactly and case-sensitively; a null str
     * never matches by equality.
     */
    public static boolean matchesAny(String str, String[] candidates) {
        if (str != null) {
            for (String s : candidates) {
                if (s.equals(str)) {
                    return true;
                }
            }
        }
        for (String s : candidates) {
            if (s == null) {
                return true;
            }
        }
        return false;
    }
}
