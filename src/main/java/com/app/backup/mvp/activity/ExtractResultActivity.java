/*
 * Shows a result screen: the toolbar title and the message come from the name and info extras.
 * After a 200 ms delay an image slides in, and when its animation ends the message text follows.
 * On each resume the screen checks, in a fixed order, which of several promoted packages has no
 * launch intent. It shows a card for the first such package and keeps that package name for the
 * click handler.
 */
package com.app.backup.mvp.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.backup.binding.ResultAdBinding;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.util.FileUtils;
import com.app.backup.mvp.activity.base.BaseActivity;

public class ExtractResultActivity extends BaseActivity<ResultAdBinding> {
    private String title;
    private String info;
    /**
     * The package the ad card opens; showAppAd overwrites it on every resume, before the card can
     * be clicked.
     */
    private String adPackage = "com.wifimanager.wifianalyzer.wifibooster.speedtest";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_result;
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
        showAppAd();
    }

    private void showAppAd() {
        // The packages are checked in order, and the third is checked only on API 15 to 25. The
        // first package without a launch intent gets the card, and if every checked package has
        // one the card is hidden. For example, on API 28 with the first two installed, the third
        // check is skipped and the card is hidden.
        if (!FileUtils.hasLaunchIntent(this, "com.wifimanager.wifianalyzer.wifibooster.speedtest")) {
            binding.cvAppAd.setVisibility(View.VISIBLE);
            binding.tvAdContent.setText(R.string.wifi_detect);
            adPackage = "com.wifimanager.wifianalyzer.wifibooster.speedtest";
        } else if (!FileUtils.hasLaunchIntent(this, "com.junkcleaner.emptyfoldercleaner.largefiles.trashcleaner")) {
            binding.cvAppAd.setVisibility(View.VISIBLE);
            binding.tvAdContent.setText(R.string.junk_cleaner);
            adPackage = "com.junkcleaner.emptyfoldercleaner.largefiles.trashcleaner";
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            if (!FileUtils.hasLaunchIntent(this, "com.cachecleaner.cleancache.clearcache.cachecleaner.cacheddata")) {
                binding.cvAppAd.setVisibility(View.VISIBLE);
                binding.tvAdContent.setText(R.string.cache_cleaner);
                adPackage = "com.cachecleaner.cleancache.clearcache.cachecleaner.cacheddata";
            } else {
                binding.cvAppAd.setVisibility(View.GONE);
            }
        } else {
            binding.cvAppAd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    public void onAppAdClick(View view) {
        FileUtils.openApp(this, adPackage);
    }

    private void showResult() {
        // A null or empty info leaves the text the layout already has.
        if (!TextUtils.isEmpty(info)) binding.tvResult.setText(info);
        // new Handler() uses the calling thread's looper, so this has to be called on the UI
        // thread for the animation to run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                animateInImage();
            }
        }, 200);
    }

    private void animateInImage() {
        binding.imResult.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_left_alpha_in);
        binding.imResult.startAnimation(anim);
        // The listener is attached after startAnimation, but in the same UI-thread pass before any
        // frame draws the animation, so onAnimationEnd still fires and starts the text animation.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateInText();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void animateInText() {
        binding.tvResult.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_right_alpha_in);
        binding.tvResult.startAnimation(anim);
    }
}
