/*
 * Robolectric tests that pin down lower-level rules of the app. They cover which files the backup
 * scan lists, how ApkModel classifies and parcels a row, and what the AppsFragment filter codes
 * show. They also check when back finishes MainActivity or asks for a rating, that failures leave
 * no result, and how the size and extension helpers format. Each test builds its fixtures through
 * TestSupport (installed packages, archives built by aapt). It then reads the rows, toasts,
 * dialogs or started intents that follow.
 */
package com.app.backup;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.AppInfoActivity;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.fragment.AppsFragment;
import com.app.backup.util.FileTypes;
import com.app.backup.util.FileUtils;
import com.app.backup.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;

import static com.app.backup.TestSupport.archive;
import static com.app.backup.TestSupport.backupDir;
import static com.app.backup.TestSupport.install;
import static com.app.backup.TestSupport.installStore;
import static com.app.backup.TestSupport.labels;
import static com.app.backup.TestSupport.main;
import static com.app.backup.TestSupport.next;
import static com.app.backup.TestSupport.row;
import static com.app.backup.TestSupport.settle;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: the scanner, the model, the filter codes, the rate dialog's
 * counts, sizes and extensions, and the harmless mistakes the code checks for.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void scannerSkipsIgnoredFoldersAndFilesThatAreNotPackages() throws Exception {
        // Each fixture probes one rule of the scan: an upper-case extension, a dot folder (.cache)
        // against another dot folder (.thumbs), a real package under a .txt name, and below, a
        // .apk name holding plain text.
        archive("Upper.APK", "org.upper");
        archive(".cache/hidden.apk", "org.hidden");
        archive(".thumbs/kept.apk", "org.kept");
        archive("notes.txt", "org.notes");
        FileWriter junk = new FileWriter(new File(backupDir(), "junk.apk"));
        junk.write("not a package");
        junk.close();
        // Only the upper-case file and the one under .thumbs are expected to survive, and tab 1
        // lists them in this order.
        assertEquals(asList("kept", "Upper.APK"), labels(main(), 1));
    }

    @Test
    public void modelTellsUserFromSystemAndParcelKeepsTheRow() throws Exception {
        PackageInfo system = install("org.sys", "Sys", true, true, 10);
        // The label is given with a leading space; the parcelled copy is expected to read "User",
        // and 2048 bytes to show as 2.0 KB (2048 / 1024).
        ApkModel user = new ApkModel(install("org.user", " User", false, true, 2048), " User", 2048, "/x.apk");
        assertTrue(new ApkModel(system, "Sys", 10, "/s.apk").isSystem());
        assertFalse(user.isSystem());
        // Set away from its value after construction, so the assertion below shows the flag
        // crossing the parcel and not a fresh default.
        user.setInstalled(false);
        Parcel parcel = Parcel.obtain();
        user.writeToParcel(parcel, 0);
        // Rewinds the parcel; reading from the write position would find no data.
        parcel.setDataPosition(0);
        ApkModel copy = ApkModel.CREATOR.createFromParcel(parcel);
        assertEquals("User", copy.getLabel());
        assertEquals("2.0 KB", copy.getSizeText());
        assertEquals("/x.apk", copy.getApplicationInfo().publicSourceDir);
        assertFalse(copy.isInstalled());
    }

    @Test
    public void filterCodesShowSystemOrAllAndOthersKeepTheList() throws Exception {
        // One system and one user package; the third row expected at the end is the app's own
        // package, which Robolectric registers.
        install("org.zed", "Zed", true, true, 10);
        install("org.beta", "Beta", false, true, 10);
        MainActivity main = main();
        ViewPager pager = main.findViewById(R.id.vp_main);
        AppsFragment apps = (AppsFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0);
        // Code 3 keeps only the system package Zed, code 9 is expected to give the same list, and
        // code 1 brings back all three rows.
        apps.setFilter(3);
        assertEquals(asList("Zed"), labels(main, 0));
        apps.setFilter(9);
        assertEquals(asList("Zed"), labels(main, 0));
        apps.setFilter(1);
        assertEquals(3, labels(main, 0).size());
    }

    @Test
    public void rateDialogCountsDecideBackAndSureOpensStoreOrToasts() throws Exception {
        // At each of these counts, back finishes the activity at once instead of showing the
        // rating dialog.
        for (int times : new int[]{2, 100, 103}) {
            MainActivity main = main();
            Preferences.putIntPreference("user_times", times);
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
        // At a count of 1 back shows the dialog; tapping sure with no store app sets the count to
        // 100 and toasts that Google Play is missing.
        Preferences.putIntPreference("user_times", 1);
        MainActivity main = main();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertEquals(100, Preferences.getIntPreference("user_times", 0));
        assertEquals(main.getString(R.string.google_play_not_found), ShadowToast.getTextOfLatestToast());

        // With a store registered and the count at 0, sure opens the market page for this package
        // and leaves the activity open.
        installStore();
        Preferences.putIntPreference("user_times", 0);
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        assertFalse(main.isFinishing());
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
        // Advancing the main looper just past 3000 ms lets the delayed rating hint toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        assertEquals(main.getString(R.string.scrolling_up_to_rating), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extractWithoutApkToastsAndOpensNoResult() throws Exception {
        PackageInfo zed = install("org.zed", "Zed", false, true, 10);
        MainActivity main = main();
        // The file is deleted after MainActivity has loaded the row, so the extract tap finds no
        // APK to copy.
        new File(zed.applicationInfo.publicSourceDir).delete();
        // Position 1 of tab 0 is where the test expects Zed's row; settle waits for the extract
        // work to end before the checks.
        row(main, 0, 1).findViewById(R.id.tv_extract).performClick();
        settle(main);
        // The failure must show the extract toast, start no activity and leave no Zed.apk in the
        // backup folder.
        assertEquals(main.getString(R.string.extract_failed), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(backupDir(), "Zed.apk").exists());
    }

    @Test
    public void detailOfPackageWithoutLauncherIgnoresOpen() throws Exception {
        // Installed without a launcher entry, so the detail screen has nothing to open; the
        // archive gives tab 1 a row to tap.
        install("org.svc", "Svc", false, false, 10);
        archive("svc.apk", "org.svc");
        MainActivity main = main();
        row(main, 1, 0).performClick();
        AppInfoActivity detail = next(main, AppInfoActivity.class);
        detail.findViewById(R.id.cv_open_app).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void sizesAndExtensions() {
        // Each unit divides by 1024 and, above bytes, shows one decimal: 12800 / 1024 = 12.5 KB
        // and 3355443 / 1048576 ≈ 3.19999, shown as 3.2 MB.
        assertEquals("850 B", FileUtils.formatFileSize(850));
        assertEquals("12.5 KB", FileUtils.formatFileSize(12800));
        assertEquals("3.2 MB", FileUtils.formatFileSize(3355443));
        // FileUtils keeps the case of the part after the last dot and gives an empty string
        // without a dot, while FileTypes lower-cases it and gives null.
        assertEquals("APK", FileUtils.getFileExtension(new File("a.b.APK")));
        assertEquals("", FileUtils.getFileExtension(new File("README")));
        assertEquals("apk", FileTypes.getExtension(new File("a.b.APK")));
        assertNull(FileTypes.getExtension(new File("README")));
    }
}
