/*
 * Runs the launch path under Robolectric and prints the main screen as text instead of asserting.
 * SplashActivity is set up and polled until it starts an activity, and that intent then builds
 * MainActivity. After a further wait for loading, each tab's rows are read from its adapter. They
 * are printed with label, size and package name, and tab 1 adds whether the package is installed.
 */
package com.app.backup;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.util.SortedList;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.activity.SplashActivity;
import com.app.backup.mvp.adapter.ApkListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: does the launcher's part under Robolectric (the app from the
 * manifest, SplashActivity, its countdown, the activity it starts) and prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Polls at most 100 times, 50 ms apart (about 5 s): the sleep gives the countdown real
        // time, and idling the main looper runs what was posted to it, including the start of the
        // next activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Built from the splash's own intent, so MainActivity gets whatever extras the start
        // passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Twenty rounds of 50 ms give the background loading of both lists about 1 s before the
        // rows are read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Toolbar: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tab_main);
        ViewPager pager = main.findViewById(R.id.vp_main);
        for (int t = 0; t < tabs.getTabCount(); t++) {
            System.out.println("Tab " + t + ": " + tabs.getTabAt(t).getText());
            Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(t);
            RecyclerView list = fragment.getView().findViewById(R.id.rlv_apps);
            SortedList<ApkModel> rows = ((ApkListAdapter) list.getAdapter()).getApks();
            for (int i = 0; i < rows.size(); i++) {
                ApkModel row = rows.get(i);
                System.out.println("  " + row.getLabel() + " | " + row.getSizeText() + " | " + row.getPackageName()
                        + (t == 1 ? " | " + (row.isInstalled() ? "Installed" : "Not installed") : ""));
            }
            // An empty tab still prints a line, so the output shows every tab.
            if (rows.size() == 0) System.out.println("  (nothing to show)");
        }
    }
}
