/*
 * Shows one app's details from an ApkModel passed in the intent and offers actions on it: system
 * settings, store page, launch, uninstall, install, extract, share, or deleting its APK. initViews
 * reads the extras, then initData binds the presenter and fills the views. Which action cards stay
 * visible depends on the model's installed flag and the show_app_info extra. Deleting runs on a
 * background thread and ends by closing this screen and opening a result screen that shows the
 * size text.
 */
package com.app.backup.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.backup.BackupApplication;
import com.app.backup.binding.ApDetailBinding;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.util.Navigator;
import com.app.backup.util.FileUtils;
import com.app.backup.util.PackageHelper;
import com.app.backup.util.extract.ApkExtractor;
import com.app.backup.data.ApkModel;
import com.app.backup.mvp.presenter.AppInfoPresenterImpl;
import com.app.backup.mvp.presenter.contract.AppInfoPresenterContract;
import com.app.backup.mvp.activity.base.BaseActivity;
import com.app.backup.mvp.activity.contract.ViewContract;

public class AppInfoActivity extends BaseActivity<ApDetailBinding> implements ViewContract {
    private ApkModel appModel;
    private boolean showAppInfo;
    private AppInfoPresenterContract presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_info;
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
        // A missing "info" extra leaves appModel null, and showAppDetails would then throw.
        appModel = getIntent().getParcelableExtra("info");
        // Defaults to true, so a caller that omits the extra hides the delete card for installed
        // apps.
        showAppInfo = getIntent().getBooleanExtra("show_app_info", true);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new AppInfoPresenterImpl();
        presenter.bindView(this);
        showAppDetails();
    }

    private void showAppDetails() {
        binding.tvVersionName.setText(appModel.getVersionName());
        binding.tvAppName.setText(appModel.getLabel());
        binding.tvSize.setText(appModel.getSizeText());
        binding.tvPkgName.setText(appModel.getPackageName());
        // loadIcon works on the model's ApplicationInfo, whose source paths the ApkModel
        // constructor pointed at the APK file.
        binding.imHeader.setImageDrawable(appModel.getApplicationInfo().loadIcon(getPackageManager()));

        // For an APK that is not installed, the app info, open, extract and uninstall cards are
        // hidden. For an installed app the install card is hidden, and the delete card is hidden
        // as well unless show_app_info was false.
        if (!appModel.isInstalled()) {
            // Hide app info
            binding.cvAppInfo.setVisibility(View.GONE);
            binding.cvOpenApp.setVisibility(View.GONE);
            binding.cvExtractApk.setVisibility(View.GONE);
            binding.cvUninstallApp.setVisibility(View.GONE);
        } else {
            // Hide install button
            binding.cvInstallApp.setVisibility(View.GONE);
            if (showAppInfo) {
                // Hide delete apk button
                binding.cvDeleteApk.setVisibility(View.GONE);
            }
        }
    }

    public void onAppInfoClick(View view) {
        // Opens the system details page for this app through a package: URI built from the package
        // name.
        Intent intent = new Intent()
                .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", appModel.getPackageName(), null));
        startActivity(intent);
    }

    public void onGooglePlayClick(View view) {
        FileUtils.openMarketPage(this, appModel.getPackageName());
    }

    public void onOpenAppClick(View view) {
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(appModel.getPackageName());
        // getLaunchIntentForPackage returns null for a package without a launcher activity, and in
        // that case the click does nothing.
        if (launchIntent != null) startActivity(launchIntent);
    }

    public void onUninstallAppClick(View view) {
        // Records the package being uninstalled so MainActivity.onStart refreshes both lists on
        // return.
        BackupApplication.getInstance().setUninstallStarted(true);
        BackupApplication.getInstance().setUninstalledPackage(appModel.getPackageName());
        PackageHelper.getInstance().uninstall(appModel);
    }

    public void onInstallAppClick(View view) {
        PackageHelper.getInstance().install(appModel);
    }

    public void onExtractApkClick(View view) {
        ApkExtractor.extractApk(this, appModel);
    }

    public void onShareClick(View view) {
        FileUtils.shareFile(this, PackageHelper.getApkFile(appModel.getPackageInfo()));
    }

    public void onDeleteApkClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(appModel.getLabel() + "\n\n" + getString(R.string.delete_content));
        builder.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Runs only after the user confirms; the Cancel button has a null listener, so it
                // just dismisses the dialog.
                deleteApkInBackground();
            }
        });
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void deleteApkInBackground() {
        // Runs on THREAD_POOL_EXECUTOR rather than the default serial executor, so it does not
        // wait behind other AsyncTasks.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                showProgress();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // onPostExecute runs the same way whatever deleteFile does with the file.
                FileUtils.deleteFile(PackageHelper.getApkFile(appModel.getPackageInfo()), AppInfoActivity.this);
                return null;
            }

            @Override
            protected void onPostExecute(Void nothing) {
                super.onPostExecute(nothing);
                hideProgress();
                // RESULT_OK is set before onBackPressed finishes the activity, so a caller that
                // started this screen for a result receives it.
                setResult(RESULT_OK);
                onBackPressed();
                // Show the deletion result screen
                Navigator.openNormalResult(AppInfoActivity.this, getString(R.string.app_name), appModel.getSizeText());
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
