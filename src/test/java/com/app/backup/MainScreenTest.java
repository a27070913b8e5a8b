/*
 * Tests the splash hand-off and the main screen. They cover what each tab lists and in what order,
 * search and filter narrowing the first tab, menu items hiding on tab switch, the rate and share
 * menu items, and the rate dialog on back. Packages and archived APKs are set up before main()
 * builds the screen, so the first load reflects that state. Later package changes show only after
 * a refresh or restart.
 */
package com.app.backup;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.activity.SplashActivity;
import com.app.backup.util.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

import static com.app.backup.TestSupport.archive;
import static com.app.backup.TestSupport.install;
import static com.app.backup.TestSupport.installStore;
import static com.app.backup.TestSupport.labels;
import static com.app.backup.TestSupport.main;
import static com.app.backup.TestSupport.next;
import static com.app.backup.TestSupport.page;
import static com.app.backup.TestSupport.row;
import static com.app.backup.TestSupport.rows;
import static com.app.backup.TestSupport.settle;
import static com.app.backup.TestSupport.toolbar;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the two tabs, search, filter, tab switch, the menu and the rate dialog on back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void splashOpensMainAtOnceOnTapOrAfterCountdown() throws Exception {
        // A tap on the splash container skips the wait and opens the main screen at once.
        SplashActivity tapped = Robolectric.buildActivity(SplashActivity.class).setup().get();
        tapped.findViewById(R.id.lv_container).performClick();
        assertTrue(tapped.isFinishing());
        next(tapped, MainActivity.class);

        SplashActivity waiting = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Right after setup nothing has been started, so the splash is still waiting.
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        // Settles up to 300 times until the countdown finishes the activity. The cap stops the
        // loop if it never does, and next then fails the test.
        for (int i = 0; i < 300 && !waiting.isFinishing(); i++) settle(waiting);
        next(waiting, MainActivity.class);
    }

    @Test
    public void installedTabListsLauncherAppsByLabelAndRefreshes() throws Exception {
        install("org.zed", "Zed", false, true, 2048);
        // The third argument marks a system app, as the filter test shows. The unfiltered tab
        // still lists it.
        install("org.beta", "Beta", true, true, 850);
        // With the fourth argument false the app has no launcher entry, and it is left off the
        // list.
        install("org.service", "Service", false, false, 10);
        // Deleting the source file of an installed package keeps Ghost off the list.
        new File(install("org.ghost", "Ghost", false, true, 10).applicationInfo.publicSourceDir).delete();
        MainActivity main = main();
        String self = main.getString(R.string.app_name);
        // This app comes first, followed by the others in label order.
        assertEquals(asList(self, "Beta", "Zed"), labels(main, 0));
        View beta = row(main, 0, 1);
        // 850 bytes is under 1024, so formatFileSize shows the exact count.
        assertEquals("850 B", ((TextView) beta.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("org.beta", ((TextView) beta.findViewById(R.id.tv_pkg_name)).getText().toString());
        assertEquals(View.VISIBLE, beta.findViewById(R.id.tv_extract).getVisibility());
        assertEquals(View.GONE, beta.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, page(main, 0).findViewById(R.id.lv_empty).getVisibility());
        // With nothing archived, only the second tab shows its empty view.
        assertEquals(View.VISIBLE, page(main, 1).findViewById(R.id.lv_empty).getVisibility());

        install("org.mid", "Mid", false, true, 10);
        TestSupport.packages().deletePackage("org.zed");
        SwipeRefreshLayout refresh = page(main, 0).findViewById(R.id.srl_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        settle(main);
        // After the refresh the newly installed Mid appears and the removed Zed is gone.
        assertEquals(asList(self, "Beta", "Mid"), labels(main, 0));
    }

    @Test
    public void archivedTabListsApksUnderBackupFolderWithInstallState() throws Exception {
        install("org.beta", "Beta", false, true, 10);
        archive("one.apk", "org.one");
        // APKs in subfolders are found, and each label is the file name without ".apk".
        archive("old/Two.apk", "org.beta");
        // A folder whose name starts with a dot is not scanned.
        archive(".thumb/skipped.apk", "org.skip");
        MainActivity main = main();
        assertEquals(asList("one", "Two"), labels(main, 1));
        View two = row(main, 1, 1);
        // Two holds org.beta, which is installed, so it reads "Installed".
        assertEquals("Installed", ((TextView) two.findViewById(R.id.tv_not_installed)).getText().toString());
        assertEquals("Not installed", ((TextView) row(main, 1, 0).findViewById(R.id.tv_not_installed)).getText().toString());
        assertEquals(View.VISIBLE, two.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.tv_share).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.tv_extract).getVisibility());
        assertEquals(View.GONE, page(main, 1).findViewById(R.id.lv_empty).getVisibility());
    }

    @Test
    public void searchFiltersShownTabByLabelIgnoringCaseAndSpaces() throws Exception {
        install("org.zed", "Zed", false, true, 10);
        install("org.beta", "Beta", false, true, 10);
        MainActivity main = main();
        // Case and surrounding spaces are ignored, so " ZE " still matches Zed.
        search(main, " ZE ");
        assertEquals(asList("Zed"), labels(main, 0));
        search(main, "");
        // An empty query restores all three rows, this app included.
        assertEquals(3, labels(main, 0).size());
    }

    @Test
    public void filterDialogShowsUserApps() throws Exception {
        install("org.zed", "Zed", true, true, 10);
        install("org.beta", "Beta", false, true, 10);
        MainActivity main = main();
        toolbar(main).getMenu().performIdentifierAction(R.id.menu_filter, 0);
        // Picking user apps closes the dialog and drops Zed, which was installed as a system app.
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_user_app).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(asList(main.getString(R.string.app_name), "Beta"), labels(main, 0));
    }

    @Test
    public void tabSwitchHidesSearchAndRestoresFullList() throws Exception {
        install("org.zed", "Zed", false, true, 10);
        install("org.beta", "Beta", false, true, 10);
        MainActivity main = main();
        search(main, "ze");
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(1);
        // 600 ms of looper time lets the page change and the menu update finish.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        Menu menu = toolbar(main).getMenu();
        assertFalse(menu.findItem(R.id.menu_search).isVisible());
        assertFalse(menu.findItem(R.id.menu_filter).isVisible());
        // The first tab is back to all three rows, although the "ze" search was active before the
        // switch.
        assertEquals(3, rows(main, 0).size());

        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(0);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The filter item shows again once the first tab is current.
        assertTrue(menu.findItem(R.id.menu_filter).isVisible());
    }

    @Test
    public void menuRatesAndSharesTheApp() throws Exception {
        installStore();
        MainActivity main = main();
        toolbar(main).getMenu().performIdentifierAction(R.id.menu_rate_us, 0);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());
        // The store intent is pinned to the Play Store app package.
        assertEquals("com.android.vending", store.getPackage());

        toolbar(main).getMenu().performIdentifierAction(R.id.menu_share_us, 0);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the store link part is checked, so the rest of the invite text can change freely.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + main.getPackageName()));
    }

    @Test
    public void backShowsRateDialogAndNoThanksCountsAndExits() throws Exception {
        MainActivity main = main();
        // The first back press opens the rate dialog instead of finishing.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(main.isFinishing());
        // The no-thanks tap stores user_times as 1, read back through the preference helper.
        assertEquals(1, Preferences.getIntPreference("user_times", 0));
    }

    /**
     * Sets the query without submitting it, so these tests depend on the list filtering as the
     * text changes.
     */
    static void search(MainActivity main, String query) {
        ((SearchView) toolbar(main).getMenu().findItem(R.id.menu_search).getActionView()).setQuery(query, false);
    }
}
