/*
 * Hosts the two-tab main screen, with installed apps and archived APKs each shown in a
 * BaseAppListFragment inside a ViewPager. The toolbar adds search, a filter dialog for the
 * installed list, and rate and share items, and a rate dialog may appear on back. Search text goes
 * to the fragment on the current page. Switching pages collapses search, shows search and filter
 * only on the first tab, and reloads the other tab after a delay. onStart reads the uninstall
 * markers that AppInfoActivity sets in BackupApplication, updates both fragments and clears the
 * markers. onStart, the filter dialog and onPageSelected all rely on the list order: index 0 is
 * installed, index 1 is archived.
 */
package com.app.backup.mvp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.backup.BackupApplication;
import com.app.backup.binding.MainTabBinding;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.util.Preferences;
import com.app.backup.util.Toasts;
import com.app.backup.util.FileUtils;
import com.app.backup.mvp.activity.contract.PresenterContract;
import com.app.backup.mvp.activity.base.BaseActivity;
import com.app.backup.mvp.adapter.MainPagerAdapter;
import com.app.backup.mvp.fragment.ApksFragment;
import com.app.backup.mvp.fragment.AppsFragment;
import com.app.backup.mvp.fragment.base.BaseAppListFragment;
import com.app.backup.mvp.presenter.MainPresenterImpl;
import com.app.backup.mvp.presenter.contract.MainPresenterContract;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainTabBinding> implements ViewPager.OnPageChangeListener, SearchView.OnQueryTextListener, PresenterContract {
    private MainPresenterContract presenter;
    private MainPagerAdapter pagerAdapter;
    private List<BaseAppListFragment> fragments;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    private MenuItem filterMenuItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.app_name);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This is the root screen, so the up arrow is turned off.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        presenter = new MainPresenterImpl();
        presenter.bindView(this);
        setupPager();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both markers must be present. The installed tab gets true and the archived tab false,
        // and clearing the markers right away keeps a later return to this screen from repeating
        // the update.
        if (BackupApplication.getInstance().isUninstallStarted() && !TextUtils.isEmpty(BackupApplication.getInstance().getUninstalledPackage())) {
            fragments.get(0).updateUninstalledEntry(true);
            fragments.get(1).updateUninstalledEntry(false);
            BackupApplication.getInstance().setUninstallStarted(false);
            BackupApplication.getInstance().setUninstalledPackage(null);
        }
    }

    private void setupPager() {
        fragments = new ArrayList<>();
        fragments.add(new AppsFragment());
        fragments.add(new ApksFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.tab_installed));
        titles.add(getString(R.string.tab_archived));
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments, titles);
        binding.vpMain.setAdapter(pagerAdapter);
        binding.tabMain.setupWithViewPager(binding.vpMain);
        binding.vpMain.addOnPageChangeListener(this);
        // With two pages, a limit of 2 keeps both fragments created while the user switches
        // between tabs.
        binding.vpMain.setOffscreenPageLimit(2);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_menu, menu);
        // These fields are set only once the menu is inflated, and onPageSelected uses them, so it
        // relies on the menu existing first.
        searchMenuItem = menu.findItem(R.id.menu_search);
        filterMenuItem = menu.findItem(R.id.menu_filter);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search");
        searchView.setIconifiedByDefault(true);
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                showFilterDialog();
                return true;
            case R.id.menu_rate_us:
                FileUtils.openRatePage(this);
                return true;
            case R.id.menu_share_us:
                FileUtils.shareInvite(this);
                return true;
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onBackPressed() {
        if (!showRateDialog())
            super.onBackPressed();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, because filtering already happens on each text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Queries go only to the visible tab's fragment.
        int pos = binding.vpMain.getCurrentItem();
        fragments.get(pos).searchApps(newText);
        return true;
    }

    private void showFilterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = LayoutInflater.from(this).inflate(R.layout.view_filter_menu, null);
        builder.setTitle("Filter App");
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();
        RadioGroup radioGroup = view.findViewById(R.id.rg_app_filter);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The filter codes are 1 for all apps, 2 for user apps and 3 for system apps. Only
                // the installed tab at index 0 is filtered, and the dialog closes once a choice is
                // made.
                switch (checkedId) {
                    case R.id.rb_all_app:
                        ((AppsFragment) fragments.get(0)).setFilter(1);
                        dialog.dismiss();
                        break;
                    case R.id.rb_user_app:
                        ((AppsFragment) fragments.get(0)).setFilter(2);
                        dialog.dismiss();
                        break;
                    case R.id.rb_system_app:
                        ((AppsFragment) fragments.get(0)).setFilter(3);
                        dialog.dismiss();
                        break;
                }
            }
        });
    }

    private boolean showRateDialog() {
        // user_times decides whether back shows the dialog. The value 100 means the user chose to
        // rate, 2 means two refusals, and 103 or more also skips it; any other count shows the
        // dialog instead of leaving. For example, count 0 shows it and No stores 1; count 1 shows
        // it again and No stores 2; after that, back leaves directly.
        int times = Preferences.getIntPreference("user_times", 0);
        if (times == 100 || times == 2 || times >= 103) return false;
        Preferences.putIntPreference("user_times", times);
        // Show the rate-us dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate_us_guide, null);
        builder.setView(view);
        final Dialog dialog = builder.create();
        dialog.show();

        TextView tvNo = view.findViewById(R.id.tv_no);
        final TextView tvSure = view.findViewById(R.id.tv_sure);
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MainActivity.this, "rate_no_thanks");
                // Stores the count read when the dialog opened plus one, then closes the whole
                // activity, not just the dialog.
                Preferences.putIntPreference("user_times", times + 1);
                dialog.dismiss();
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rate us on GooglePlay
                Preferences.putIntPreference("user_times", 100);
                MobclickAgent.onEvent(MainActivity.this, "rate_sure");
                dialog.dismiss();
                // Open the app's Google Play page
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Limiting the intent to the Play Store package makes resolveActivity return null
                // when that app is absent, which leads to the not-found toast.
                intent.setPackage("com.android.vending");
                intent.setData(Uri.parse("market://details?id=com.app.backup.apkextractor.backupandrestore"));
                try {
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        // The hint toast is posted 3 s ahead, so it shows after the store page has
                        // been launched.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toasts.showShortToast(R.string.scrolling_up_to_rating);
                            }
                        }, 3000);
                        startActivity(intent);
                    } else {
                        Toasts.showShortToast(R.string.google_play_not_found);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Returning true keeps the activity open while the dialog shows, because onBackPressed
        // then skips super.
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        // Waits 300 ms for the page change to settle. setIconified(true) is called twice because,
        // when the query is not empty, the first call only clears the text and the second
        // collapses the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                searchView.setIconified(true);
                searchView.setIconified(true);
            }
        }, 300);
        // Each page change reloads the other tab, e.g. selecting tab 0 refreshes tab 1, and
        // selecting tab 1 refreshes tab 0.
        if (position == 0) {
            searchMenuItem.setVisible(true);
            filterMenuItem.setVisible(true);
            // Refresh archived application fragment
            refreshFragment(1);
        } else {
            searchMenuItem.setVisible(false);
            filterMenuItem.setVisible(false);
            refreshFragment(0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void refreshFragment(final int position) {
        // Fires 500 ms after the page change, after the 300 ms search collapse, and then calls
        // showAllApps on the given tab.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragments.get(position).showAllApps();
            }
        }, 500);
    }
}
