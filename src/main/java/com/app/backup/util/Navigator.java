/*
 * Builds explicit intents for the app's screens and starts them. Data is passed through
 * string-keyed extras that the target activities read back.
 */
package com.app.backup.util;

import android.content.Context;
import android.content.Intent;

import com.app.backup.data.ApkModel;
import com.app.backup.mvp.activity.AppInfoActivity;
import com.app.backup.mvp.activity.ExtractResultActivity;
import com.app.backup.mvp.activity.MainActivity;
import com.app.backup.mvp.activity.NormalResultActivity;
import com.app.backup.mvp.activity.base.BaseActivity;

public class Navigator {

    public static void openMainScreen(Context ctx) {
        Intent intent = new Intent(ctx, MainActivity.class);
        ctx.startActivity(intent);
    }

    /**
     * Started with request code 0 so the calling activity receives a result in onActivityResult.
     * The model goes in under "info", and putExtra accepts it only because ApkModel is Parcelable
     * or Serializable.
     */
    public static void openAppInfo(BaseActivity act, ApkModel model, boolean showAppInfo) {
        Intent intent = new Intent(act, AppInfoActivity.class);
        intent.putExtra("info", model);
        intent.putExtra("show_app_info", showAppInfo);
        act.startActivityForResult(intent, 0);
    }

    /**
     * Both result screens receive their text under the same "name" and "info" keys.
     */
    public static void openNormalResult(Context ctx, String name, String info) {
        Intent intent = new Intent(ctx, NormalResultActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("info", info);
        ctx.startActivity(intent);
    }

    public static void openExtractResult(Context ctx, String name, String info) {
        Intent intent = new Intent(ctx, ExtractResultActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("info", info);
        ctx.startActivity(intent);
    }
}
