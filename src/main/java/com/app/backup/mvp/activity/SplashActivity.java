/*
 * Shows a splash screen for a short countdown, then opens the main screen and finishes; a tap on
 * the container skips straight there. A Timer ticks on a background thread and passes each tick to
 * the UI thread, so the counter and the flag change only on the UI thread. The timer is cancelled
 * when leaving for the main screen and again in onDestroy.
 */
package com.app.backup.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.app.backup.binding.ContainerBinding;
import com.app.backup.apkextractor.backupandrestore.R;
import com.app.backup.util.Navigator;
import com.app.backup.mvp.activity.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<ContainerBinding> implements View.OnClickListener {
    private Timer timer;
    private int countdown = 3;
    private boolean skipRequested = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected Toolbar getToolbar() {
        return null;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        binding.lvContainer.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setupWindow();
        startCountdown();
    }

    private void startCountdown() {
        timer = new Timer();
        // The first tick comes at 100 ms and then one every 500 ms. countdown goes from 3 to 2, 1
        // and 0, so goToMain runs on the third tick, about 1.1 s after start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        countdown--;
                        // When skipRequested is set, that tick is used up and the count restarts
                        // at 4, so goToMain comes four ticks, about 2 s, later.
                        if (skipRequested) {
                            skipRequested = false;
                            countdown = 4;
                            return;
                        }
                        if (countdown < 1) {
                            goToMain();
                        }
                    }
                });
            }
        }, 100, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    private void cancelCountdown() {
        if (timer != null) timer.cancel();
    }

    private void goToMain() {
        Navigator.openMainScreen(this);
        // Cancelling stops the timer from scheduling further ticks once the main screen has been
        // opened.
        cancelCountdown();
        finish();
    }

    @Override
    public void onClick(View view) {
        goToMain();
    }

    private void setupWindow() {
    }
}
