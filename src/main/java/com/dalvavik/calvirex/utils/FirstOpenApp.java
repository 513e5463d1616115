/*
 * Puts first use behind a privacy-consent dialog. Consent is stored as the boolean "consent" in
 * the private "first_open" preferences, and once it is set, later calls skip the dialog and call
 * consent immediately. The dialog cannot be cancelled, so the user must press agree or refuse.
 * Refusing stores nothing, so the dialog appears again on the next call; data and handler are
 * passed to the listener untouched.
 */
package com.dalvavik.calvirex.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;

import com.dalvavik.calvirex.h5.dsbridge.CompletionHandler;

public class FirstOpenApp {
    public interface FirstOpenAppListener {
        void consent(Object data, CompletionHandler<String> handler);

        void refuse(Object data, CompletionHandler<String> handler);
    }

    public static void showDialog(Object data, CompletionHandler<String> handler, Activity activity, FirstOpenAppListener listener) {
        SharedPreferences preferences = activity.getSharedPreferences("first_open", Activity.MODE_PRIVATE);
        if (preferences.getBoolean("consent", false)) {
            listener.consent(data, handler);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("我们仅为提供服务而使用您的信息。请阅读并同意隐私政策后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    // apply writes to disk asynchronously, but it updates the in-memory value at
                    // once, so a later call in the same process already sees consent.
                    preferences.edit().putBoolean("consent", true).apply();
                    listener.consent(data, handler);
                })
                .setNegativeButton("不同意", (dialog, which) -> listener.refuse(data, handler))
                .show();
    }
}
