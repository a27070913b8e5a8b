/*
 * Binds app or APK file entries from a label-sorted list to rows showing icon, label, size and
 * package name, and wires each row's actions. The showApkFiles flag picks the mode: APK-file rows
 * show install state and a delete button, installed-app rows an extract button. Deleting asks for
 * confirmation, removes the file on a thread-pool AsyncTask behind the activity's progress dialog,
 * then drops the entry and opens a result screen. The owning fragment builds the SortedList and
 * swaps it in through setApks.
 */
package com.app.backup.mvp.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.base.BaseActivity;
import com.app.backup.util.FileUtils;
import com.app.backup.util.Navigator;
import com.app.backup.util.PackageHelper;
import com.app.backup.util.extract.ApkExtractor;

public class ApkListAdapter extends RecyclerView.Adapter {
    private Context context;
    private PackageManager packageManager;
    /**
     * True for APK files (the fragment passes isApkSource), false for installed apps; it also
     * decides which buttons each row shows.
     */
    private boolean showApkFiles;
    /**
     * Owned and replaced by the fragment; it stays null until setApks is called, and getItemCount
     * then reports zero.
     */
    private SortedList<ApkModel> apks;
    /**
     * The first list set, the fragment's master list; a delete removes the entry there too.
     */
    private SortedList<ApkModel> allApks;
    private int clickedPosition;

    public ApkListAdapter(Context context, boolean showApkFiles) {
        this.context = context;
        this.packageManager = context.getPackageManager();
        this.showApkFiles = showApkFiles;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_list_item, parent, false);
        return new AppViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AppViewHolder viewHolder = (AppViewHolder) holder;
        final ApkModel apk = apks.get(position);

        // All three views are set in both branches because a recycled holder keeps the visibility
        // from its previous row.
        if (showApkFiles) {
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            viewHolder.extractView.setVisibility(View.GONE);
            viewHolder.installStateView.setVisibility(View.VISIBLE);

            if (!apk.isInstalled()) {
                viewHolder.installStateView.setText(R.string.not_install);
            } else {
                viewHolder.installStateView.setText(R.string.installed);
            }
        } else {
            viewHolder.installStateView.setVisibility(View.GONE);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.extractView.setVisibility(View.VISIBLE);
        }

        if (apk != null) {
            viewHolder.titleView.setText(apk.getLabel());
            viewHolder.sizeView.setText(apk.getSizeText());
            viewHolder.pkgNameView.setText(apk.getPackageName());
            viewHolder.iconView.setImageDrawable(apk.getApplicationInfo().loadIcon(packageManager));
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedPosition = position;
                // Passes !showApkFiles, which is true for installed apps and false for APK files.
                Navigator.openAppInfo((BaseActivity) viewHolder.itemView.getContext(), apk, !showApkFiles);
            }
        });

        viewHolder.shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the file that PackageHelper resolves from the entry's package info.
                FileUtils.shareFile(viewHolder.itemView.getContext(), PackageHelper.getApkFile(apk.getPackageInfo()));
            }
        });

        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(viewHolder.itemView.getContext());
                // The confirmation puts the app label above the delete warning, separated by a
                // blank line.
                builder.setMessage(apk.getLabel() + "\n\n" + viewHolder.itemView.getContext().getString(R.string.delete_content));
                builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteApk(apk, (BaseActivity) viewHolder.itemView.getContext());
                    }
                });
                // A null listener makes Cancel just close the dialog.
                builder.setNegativeButton(R.string.cancel, null);
                builder.show();
            }
        });

        viewHolder.extractView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the adapter's construction context, which therefore has to be a
                // BaseActivity.
                ApkExtractor.extractApk((BaseActivity) context, apk);
            }
        });
    }

    @Override
    public int getItemCount() {
        return apks == null ? 0 : apks.size();
    }

    public void setApks(SortedList<ApkModel> apks) {
        if (allApks == null) allApks = apks;
        this.apks = apks;
    }

    public SortedList<ApkModel> getApks() {
        return apks;
    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView sizeView;
        private TextView pkgNameView;
        private TextView installStateView;
        private TextView shareView;
        private TextView deleteView;
        private TextView extractView;

        /**
         * Looks up every child view once per holder so that binding a row does not repeat
         * findViewById.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            sizeView = itemView.findViewById(R.id.tv_size);
            pkgNameView = itemView.findViewById(R.id.tv_pkg_name);
            iconView = itemView.findViewById(R.id.im_header);
            shareView = itemView.findViewById(R.id.tv_share);
            deleteView = itemView.findViewById(R.id.tv_delete);
            extractView = itemView.findViewById(R.id.tv_extract);
            installStateView = itemView.findViewById(R.id.tv_not_installed);
        }
    }

    /**
     * The file delete runs off the main thread, while onPreExecute and onPostExecute run on the
     * main thread, so the progress dialog and the SortedList are only touched there.
     * THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks rather than queueing
     * behind them on the serial default.
     */
    private void deleteApk(final ApkModel apk, final BaseActivity activity) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                activity.showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                FileUtils.deleteFile(PackageHelper.getApkFile(apk.getPackageInfo()), activity);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                activity.hideProgress();
                apks.remove(apk);
                allApks.remove(apk);
                notifyDataSetChanged();

                // The result screen gets the app name as its title text and the deleted entry's
                // size text.
                Navigator.openNormalResult(activity, activity.getString(R.string.app_name), apk.getSizeText());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
