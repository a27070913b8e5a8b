/*
 * Stand-in for the progress dialog of a library that no registry serves: a Dialog showing an
 * indeterminate spinner, enough for BaseActivity.showProgress and hideProgress.
 */
package com.youdao.material;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class a extends Dialog {

    public a(Context context) {
        super(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
