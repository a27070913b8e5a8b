/*
 * Serves as a portrait-only activity base that inflates a data-binding layout and then runs
 * subclass setup in a fixed order: toolbar, initViews, initData, initListeners. Subclasses supply
 * the layout id, the toolbar and its title. The toolbar's up arrow routes to onBackPressed. One
 * lazily created progress dialog is shared through showProgress and hideProgress, which adapters
 * and fragments call around background work.
 */
package com.app.backup.mvp.activity.base;

import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.app.backup.apkextractor.backupandrestore.R;
import com.umeng.analytics.MobclickAgent;
import com.youdao.material.a;

public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity implements
        Toolbar.OnMenuItemClickListener {
    protected T binding;

    protected a progressDialog = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 强制屏幕竖屏显示
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        int layoutId = getLayoutId();
        // -1 marks an activity with no layout: onCreate returns here, so binding stays null and
        // neither the toolbar nor any init hook is set up.
        if(layoutId == -1){
            return;
        }
        binding = DataBindingUtil.setContentView(this, layoutId);

        setupToolbar();

        initViews();
        initData(savedInstanceState);
        initListeners();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    protected abstract Toolbar getToolbar();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract String getTitleText();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            String title = getTitleText();
            // A null or empty title falls back to the app name.
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            }else {
                toolbar.setTitle(R.string.app_name);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setOnMenuItemClickListener(this);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id comes from the up arrow enabled in setupToolbar, so it behaves like the back
        // button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示加载对话框
     */
    public void showProgress() {
        // A new dialog is built only after hideProgress has cleared the field; otherwise the same
        // one is shown again.
        if (null == progressDialog) {
            progressDialog = new a(this);
        }
        progressDialog.show();
    }

    /**
     * 关闭加载对话框
     */
    public void hideProgress() {
        // While the activity is finishing, dismissal is skipped and the field keeps its dialog.
        if (isFinishing()) {
            return;
        }
        if (null != progressDialog) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
