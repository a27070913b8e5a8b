/*
 * Loads apps or APK files into a swipe-refreshable list, then derives search and filter views from
 * the master list. initData sets up refresh, builds the adapter and the master SortedList, and
 * starts the first load. Each list delivered by the scan is added to the master list, and the
 * completion or error callback stops the spinner. Search and filters copy matches into fresh
 * SortedLists handed to the adapter, so the master list stays complete and showAllApps can restore
 * it.
 */
package com.app.backup.mvp.fragment.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.util.SortedListAdapterCallback;

import com.app.backup.BackupApplication;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.binding.AppListBinding;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.adapter.ApkListAdapter;
import com.app.backup.scan.ApkScanner;

import io.reactivex.disposables.Disposable;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class BaseAppListFragment extends BaseFragment<AppListBinding> {
    protected ApkListAdapter adapter;
    /**
     * Master list of everything loaded; search and filters copy from it, and loads always add to
     * it, even while the adapter shows a derived list.
     */
    protected SortedList<ApkModel> apps;
    private Disposable disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Refresh and recycler have to be ready before loadData, which turns on the spinner and
        // adds to the list the adapter holds.
        setupRefresh();
        setupRecycler();
        loadData();
    }

    @Override
    protected void initListeners() {

    }

    private void setupRecycler() {
        // The adapter is created before the sorted list because the list's callback is built
        // around the adapter field.
        adapter = new ApkListAdapter(activity, isApkSource());
        apps = createSortedList();
        adapter.setApks(apps);

        binding.rlvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlvApps.setEmptyView(binding.lvEmpty);
        binding.rlvApps.setAdapter(adapter);
    }

    public void searchApps(String query) {
        SortedList<ApkModel> searchApps = createSortedList();

        // Matching is a case-insensitive substring test on the label with the query trimmed, so "
        // MAP " matches "City Maps" and an empty query keeps every app.
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getLabel().toLowerCase().contains(query.toLowerCase().trim())) {
                searchApps.add(apps.get(i));
            }
        }

        adapter.setApks(searchApps);
        binding.rlvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlvApps.setAdapter(adapter);
    }

    public void showAllApps() {
        // Reference comparison: nothing happens when the master list is already shown.
        if (apps != adapter.getApks()) {
            adapter.setApks(apps);
            binding.rlvApps.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.rlvApps.setAdapter(adapter);
        }
    }

    private SortedList<ApkModel> createSortedList() {
        // Items sort by compareByLabel and count as the same entry when package names match, so an
        // entry with the same label and package name as an existing one replaces it instead of
        // being added twice.
        return new SortedList<>(ApkModel.class, new SortedListAdapterCallback<ApkModel>(adapter) {
            @Override
            public int compare(ApkModel o1, ApkModel o2) {
                return o1.compareByLabel(o2);
            }

            @Override
            public boolean areContentsTheSame(ApkModel oldItem, ApkModel newItem) {
                return oldItem.getPackageName().equals(newItem.getPackageName());
            }

            @Override
            public boolean areItemsTheSame(ApkModel item1, ApkModel item2) {
                return item1.getPackageName().equals(item2.getPackageName());
            }
        });
    }

    private void setupRefresh() {
        binding.srlRefresh.setColorSchemeColors(activity.getResources().getColor(R.color.light_red));
        binding.srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    public void loadData() {
        // The spinner is turned off only by the completion or error callback below.
        binding.srlRefresh.setRefreshing(true);
        // A reload starts from an empty master list, so entries gone since the last load go too.
        apps.clear();
        adapter.notifyDataSetChanged();
        disposable = (isApkSource() ? ApkScanner.scan(false).buffer(getPageSize()) :
                ApkScanner.scanInstalled().buffer(getPageSize())).subscribeWith(new DisposableSubscriber<List<ApkModel>>() {
            @Override
            public void onNext(List<ApkModel> apkModels) {
                addApks(apkModels);
            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
                activity.hideProgress();
                binding.srlRefresh.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                activity.hideProgress();
                binding.srlRefresh.setRefreshing(false);
            }

            void addApks(List<ApkModel> apkModels) {
                apps.addAll(apkModels);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) disposable.dispose();
    }

    /**
     * Default page size handed to the scanner; both subclasses shown override it with 10.
     */
    protected int getPageSize() {
        return 25;
    }

    /**
     * True scans APK files, false scans installed apps; the value also sets the adapter's row
     * mode.
     */
    protected boolean isApkSource() {
        return true;
    }

    public void filterBySystem(boolean isSystem) {
        SortedList<ApkModel> filteredApps = createSortedList();

        for (int i = 0; i < apps.size(); i++) {
            // Keeps entries whose system flag equals the argument, so false yields user apps and
            // true yields system apps.
            if (apps.get(i).isSystem() == isSystem) {
                filteredApps.add(apps.get(i));
            }
        }

        adapter.setApks(filteredApps);
        binding.rlvApps.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rlvApps.setAdapter(adapter);
    }

    public void updateUninstalledEntry(boolean delete) {
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).getPackageName().equals(BackupApplication.getInstance().getUninstalledPackage())) {
                // With delete the matching entry is removed; otherwise it stays in the list but is
                // marked not installed.
                if (delete) {
                    apps.removeItemAt(i);
                } else {
                    apps.get(i).setInstalled(false);
                }

                adapter.notifyDataSetChanged();
            }
        }
    }
}
