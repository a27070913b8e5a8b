/*
 * Pages a fixed list of app-list fragments in a view pager, pairing each position with the title
 * at the same index in a parallel list.
 */
package com.app.backup.mvp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.app.backup.mvp.fragment.base.BaseAppListFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseAppListFragment> fragments;
    private List<String> titles;

    public MainPagerAdapter(FragmentManager fm, List<BaseAppListFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same position as fragments, so the titles list needs an entry for
        // every fragment.
        return titles == null ? null : titles.get(position);
    }
}
