/*
 * Shows a deletion result screen. The toolbar title comes from the name extra, and a non-empty
 * info extra is shown with " Deleted!" appended. After 200 ms the icon slides in from one side,
 * and when that animation ends the message slides in from the other, so the two appear one after
 * the other.
 */
package com.app.backup.mvp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.backup.binding.ResultBinding;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.mvp.activity.base.BaseActivity;

public class NormalResultActivity extends BaseActivity<ResultBinding> {
    private String title;
    private String info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result;
    }

    @Override
    protected Toolbar getToolbar() {
        return binding.viewTitle.toolbar;
    }

    @Override
    protected String getTitleText() {
        // Read here: the base class sets the toolbar title before initViews runs.
        return getIntent().getStringExtra("name");
    }

    @Override
    protected void initViews() {
        title = getIntent().getStringExtra("name");
        info = getIntent().getStringExtra("info");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showResult();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showResult() {
        if (!TextUtils.isEmpty(info))
            binding.tvResult.setText(info + " Deleted!");

        // new Handler() takes the calling thread's looper, so the delayed animation runs on the UI
        // thread that called showResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateInIcon();
            }
        }, 200);
    }

    private void animateInIcon() {
        binding.imResult.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.imResult.startAnimation(anim);
        // Chaining in onAnimationEnd ties the message to the end of the icon's animation rather
        // than to a fixed delay.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateInMessage();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateInMessage() {
        binding.tvResult.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.tvResult.startAnimation(anim);
    }
}
