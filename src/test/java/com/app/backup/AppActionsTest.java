/*
 * Robolectric tests that drive the app through clicks on rows, cards and dialogs. They then check
 * files on disk, the started intents and the analytics calls. TestSupport sets up installed
 * packages and archived APKs before main() builds the screen. settle is called after each action
 * that starts background work, before its outcome is checked. Started intents are read in order
 * with getNextStartedActivity, so each click's intent is taken off before the next click.
 */
package com.app.backup;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.mvp.activity.AppInfoActivity;
import com.app.backup.mvp.activity.ExtractResultActivity;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.activity.NormalResultActivity;
import com.umeng.analytics.MobclickAgent;
import com.youdao.material.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import static com.app.backup.TestSupport.archive;
import static com.app.backup.TestSupport.backupDir;
import static com.app.backup.TestSupport.install;
import static com.app.backup.TestSupport.installStore;
import static com.app.backup.TestSupport.labels;
import static com.app.backup.TestSupport.main;
import static com.app.backup.TestSupport.next;
import static com.app.backup.TestSupport.row;
import static com.app.backup.TestSupport.rows;
import static com.app.backup.TestSupport.settle;
import static com.app.backup.TestSupport.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a row and the detail screen do: extract, share, install, uninstall, delete, the result
 * screens, the up arrow and the analytics reports.
 */
@RunWith(RobolectricTestRunner.class)
public class AppActionsTest {
    /**
     * Intents started through the application context, such as uninstall and install, are recorded
     * on this object rather than on an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void extractCopiesApkAndArchivedTabReloadsWhenShown() throws Exception {
        // The test keeps an APK file at the installed package's publicSourceDir, so its length can
        // be compared with the copy.
        File source = TestSupport.apk("org.zed", new File(install("org.zed", "Zed", false, true, 0).applicationInfo.publicSourceDir));
        MainActivity main = main();
        // row(main, 0, 1) is the second row of the first tab. The first row is this app itself,
        // which sorts ahead of the others.
        row(main, 0, 1).findViewById(R.id.tv_extract).performClick();
        settle(main);
        File copy = new File(backupDir(), "Zed.apk");
        // Equal lengths show the whole file was copied.
        assertEquals(source.length(), copy.length());
        ExtractResultActivity result = next(main, ExtractResultActivity.class);
        assertTrue(((TextView) result.findViewById(R.id.tv_result)).getText().toString().contains(copy.getPath()));

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        // The extract set the archive-changed flag, so showing the archived tab must reload it
        // with the new file and then clear the flag.
        settle(main);
        assertEquals(asList("Zed"), labels(main, 1));
        assertFalse(BackupApplication.getInstance().isArchiveChanged());
    }

    @Test
    public void extractResultAnimatesInAndPromotesFirstAppNotInstalled() throws Exception {
        installStore();
        // This package is installed, so the promoted card must skip it and show the next app that
        // is not installed.
        install("com.wifimanager.wifianalyzer.wifibooster.speedtest", "Wifi", false, true, 10);
        ExtractResultActivity result = Robolectric.buildActivity(ExtractResultActivity.class,
                new Intent().putExtra("name", "Done").putExtra("info", "Saved here")).setup().get();
        TextView message = result.findViewById(R.id.tv_result);
        // The message starts invisible and only appears once the looper has run through two
        // seconds of fake time.
        assertEquals(View.INVISIBLE, message.getVisibility());
        shadowOf(result.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, result.findViewById(R.id.im_result).getVisibility());
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Saved here", message.getText().toString());
        assertEquals(result.getString(R.string.junk_cleaner), ((TextView) result.findViewById(R.id.tv_ad_content)).getText());

        result.findViewById(R.id.cv_app_ad).performClick();
        assertEquals("market://details?id=com.junkcleaner.emptyfoldercleaner.largefiles.trashcleaner",
                shadowOf(result).getNextStartedActivity().getDataString());
    }

    @Test
    public void detailScreenShowsInstalledAppAndItsCards() throws Exception {
        installStore();
        // 2048 bytes shows as "2.0 KB" through formatFileSize.
        install("org.zed", "Zed", false, true, 2048);
        MainActivity main = main();
        row(main, 0, 1).performClick();
        AppInfoActivity detail = next(main, AppInfoActivity.class);
        assertEquals("Zed", text(detail, R.id.tv_app_name));
        assertEquals("1.0", text(detail, R.id.tv_version_name));
        assertEquals("2.0 KB", text(detail, R.id.tv_size));
        assertEquals("org.zed", text(detail, R.id.tv_pkg_name));
        // The install and delete cards stay hidden for an installed app.
        assertEquals(View.GONE, detail.findViewById(R.id.cv_install_app).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.cv_delete_apk).getVisibility());

        detail.findViewById(R.id.cv_app_info).performClick();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is addressed by a package-scheme URI with no fragment.
        assertEquals(Uri.fromParts("package", "org.zed", null), settings.getData());
        detail.findViewById(R.id.cv_open_app).performClick();
        assertEquals("org.zed", shadowOf(detail).getNextStartedActivity().getComponent().getPackageName());
        // The Play and Share entries are picked by their visible text in the lv_content list.
        tap(detail.findViewById(R.id.lv_content), detail.getString(R.string.google_play));
        assertEquals("market://details?id=org.zed", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail.findViewById(R.id.lv_content), detail.getString(R.string.share));
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the file name ending is checked here. The share test below checks the full cache
        // path.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("org.zed.apk"));
        detail.findViewById(R.id.cv_extract_apk).performClick();
        settle(detail);
        assertEquals(2048, new File(backupDir(), "Zed.apk").length());
        next(detail, ExtractResultActivity.class);
    }

    @Test
    public void uninstallStartsSystemUninstallAndMainScreenDropsTheApp() throws Exception {
        install("org.zed", "Zed", false, true, 10);
        archive("Zed.apk", "org.zed");
        // The controller is kept so the same activity can later be taken through stop and restart.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        settle(main);
        assertTrue(rows(main, 1).get(0).isInstalled());
        row(main, 0, 1).performClick();
        next(main, AppInfoActivity.class).findViewById(R.id.cv_uninstall_app).performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.zed", uninstall.getDataString());

        // Removing the package after the uninstall intent plays the part of the system completing
        // the uninstall.
        TestSupport.packages().deletePackage("org.zed");
        // Restarting the activity must reload both tabs: the app leaves the first tab, and its
        // archived APK now shows as not installed.
        controller.pause().stop().restart().start().resume();
        assertEquals(asList(main.getString(R.string.app_name)), labels(main, 0));
        assertFalse(rows(main, 1).get(0).isInstalled());
    }

    @Test
    public void installHandsArchivedApkToInstaller() throws Exception {
        File apk = archive("one.apk", "org.one");
        MainActivity main = main();
        // row(main, 1, 0) is the first archived APK on the second tab.
        row(main, 1, 0).performClick();
        AppInfoActivity detail = next(main, AppInfoActivity.class);
        assertEquals(View.GONE, detail.findViewById(R.id.cv_open_app).getVisibility());
        detail.findViewById(R.id.cv_install_app).performClick();
        // The install intent is started through the application context, so it is read from app,
        // not from the detail activity.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void detailDeleteRemovesApkClosesScreenAndShowsResult() throws Exception {
        File apk = archive("one.apk", "org.one");
        MainActivity main = main();
        row(main, 1, 0).performClick();
        AppInfoActivity detail = next(main, AppInfoActivity.class);
        detail.findViewById(R.id.cv_delete_apk).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // settle lets the delete finish before the file and the finishing state are checked.
        settle(detail);
        assertFalse(apk.exists());
        assertTrue(detail.isFinishing());
        next(detail, NormalResultActivity.class);
    }

    @Test
    public void shareSendsApkFileThroughShareSheet() throws Exception {
        install("org.zed", "Zed", false, true, 10);
        MainActivity main = main();
        row(main, 0, 1).findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(app.getCacheDir(), "org.zed.apk")), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAfterConfirmationRemovesFileAndRowAndShowsSize() throws Exception {
        File apk = archive("one.apk", "org.one");
        MainActivity main = main();
        // The size text is read before deletion, because the result screen must repeat it followed
        // by " Deleted!".
        String size = rows(main, 1).get(0).getSizeText();
        // A query that matches nothing is left in place before the tab switch, and the archived
        // row must still be reachable after the switch.
        MainScreenTest.search(main, "x");
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        // 600 ms of fake time lets the page change finish.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(main, 1, 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Cancelling the dialog keeps the file.
        assertTrue(apk.exists());
        row(main, 1, 0).findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(main.getMainLooper()).idle();
        // Right after confirming, the latest dialog is of class a. After settle it is no longer
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof a);
        settle(main);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(apk.exists());
        assertEquals(0, rows(main, 1).size());
        // The empty view appears once the last archived row is removed.
        assertEquals(View.VISIBLE, TestSupport.page(main, 1).findViewById(R.id.lv_empty).getVisibility());
        NormalResultActivity result = next(main, NormalResultActivity.class);
        assertEquals(size + " Deleted!", text(result, R.id.tv_result));
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(0);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Switching back to the first tab does not bring the deleted APK back on the archived tab.
        assertEquals(0, rows(main, 1).size());
    }

    @Test
    public void upArrowGoesBackAndScreensReportToAnalytics() throws Exception {
        // mockStatic intercepts MobclickAgent's static calls on this thread until close, which the
        // finally block runs so later tests see the real class.
        MockedStatic<MobclickAgent> analytics = Mockito.mockStatic(MobclickAgent.class);
        try {
            ActivityController<NormalResultActivity> controller = Robolectric.buildActivity(NormalResultActivity.class).setup();
            // The activity is paused before the up arrow so that onPause has been reported before
            // the verifies.
            final NormalResultActivity result = controller.pause().get();
            shadowOf(result).clickMenuItem(android.R.id.home);
            assertTrue(result.isFinishing());
            final MainActivity main = main();
            main.onBackPressed();
            // Choosing no thanks in the rate dialog is what sends the rate_no_thanks event
            // verified below.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
            analytics.verify(new MockedStatic.Verification() {
                @Override
                public void apply() {
                    MobclickAgent.onResume(result);
                }
            });
            analytics.verify(new MockedStatic.Verification() {
                @Override
                public void apply() {
                    MobclickAgent.onPause(result);
                }
            });
            analytics.verify(new MockedStatic.Verification() {
                @Override
                public void apply() {
                    MobclickAgent.onEvent(main, "rate_no_thanks");
                }
            });
        } finally {
            analytics.close();
        }
    }

    /**
     * Shared with MainScreenTest-style checks in this package. It throws ClassCastException if the
     * view is not a TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
