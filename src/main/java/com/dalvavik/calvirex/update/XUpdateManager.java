/*
 * Checks for a newer build by fetching update.json from the configured server address on a
 * background thread. If its VersionCode is greater than this build's VERSION_CODE, a dialog posted
 * to the UI thread shows VersionName and ModifyContent, and its positive button opens DownloadUrl
 * with ACTION_VIEW. Otherwise nothing is shown.
 */
package com.dalvavik.calvirex.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.dalvavik.calvirex.utils.open.ZCHelper;
import com.dalvavik.isezhou.BuildConfig;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class XUpdateManager {
    public static void update(Activity activity) {
        String url = ZCHelper.getInstance().getConfig().getServerAddr() + "update.json";
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                // The \A delimiter makes next() return the whole stream as one token. An empty
                // body throws, which ends up in the catch below.
                JSONObject info = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                // An equal or lower VersionCode shows nothing, and a missing VersionCode key
                // throws JSONException.
                if (info.getInt("VersionCode") <= BuildConfig.VERSION_CODE) {
                    return;
                }
                activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                        .setTitle("发现新版本 " + info.optString("VersionName"))
                        .setMessage(info.optString("ModifyContent"))
                        .setPositiveButton("立即更新", (dialog, which) -> activity.startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(info.optString("DownloadUrl")))))
                        .setNegativeButton("以后再说", null)
                        .show());
            } catch (Exception e) {
                // Network and parse failures are only logged and never shown to the user.
                Log.w("XUpdateManager", "update check failed", e);
            }
        }).start();
    }
}
