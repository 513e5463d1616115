/*
 * Starts a WeChat mini-program payment and reports its outcome through a broadcast. doWechatPay
 * reads the target mini-program user and path from a JSON order and launches it through
 * WechatUtil. The result comes back separately: the receiver set up by registerPayReceiver listens
 * for ACTION_PAY and turns the ErrorCode in the "result" extra into a success or error callback.
 * Register the receiver before paying so the broadcast is caught, and unregister it with the
 * activity's lifetime.
 */
package com.dalvavik.calvirex.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dalvavik.calvirex.utils.VersionUtil;
import com.dalvavik.calvirex.utils.open.ZCHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.json.JSONObject;

public class PayUtil {
    /**
     * Built once when the class loads, by prefixing the package name, so only broadcasts using
     * this exact action reach the receiver.
     */
    public static final String ACTION_PAY = VersionUtil.getPackageName(ZCHelper.getInstance().getApplication()) + ".ACTION_PAY";
    private BroadcastReceiver broadcastReceiver;
    private Activity activity;
    private WechatUtil wechatUtil;

    public PayUtil(Activity activity) {
        this.activity = activity;
        this.wechatUtil = new WechatUtil(activity);
    }

    public void doWechatPay(String orderInfo, OnFinishListener onFinishListener) {
        // Only the missing-WeChat case is reported to this listener. A payment result goes to the
        // listener given to registerPayReceiver.
        if (!WechatUtil.isWechatInstalled(activity)) {
            if (onFinishListener != null) {
                onFinishListener.onError(new ErrorCode(-1, "请安装微信！"));
            }
            return;
        }
        String userId;
        String path;
        try {
            JSONObject order = new JSONObject(orderInfo);
            userId = order.optString("miniuser");
            path = order.optString("minipath");
        } catch (Exception e) {
            userId = null;
            path = null;
        }

        // Returns without waiting. The outcome arrives later as an ACTION_PAY broadcast.
        wechatUtil.doPayMini(userId, path, WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW);
    }

    public void registerPayReceiver(final OnFinishListener onFinishListener) {
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // This default is kept only when the intent itself is null.
                ErrorCode errorInfo = new ErrorCode(-1, "支付失败");
                if (intent != null) {
                    errorInfo = (ErrorCode) intent.getSerializableExtra("result");
                }
                com.alibaba.fastjson.JSONObject payInfo = new com.alibaba.fastjson.JSONObject(); //可填充支付信息字段
                // Code 0 means success, and the listener gets an empty payInfo object. Any other
                // code is passed through unchanged to onError.
                if (errorInfo.getErrorCode() == 0) {
                    Log.i("payByApp", "pay success");
                    if (onFinishListener != null) {
                        onFinishListener.onSuccess(payInfo);
                    }
                } else {
                    Log.i("payByApp", "pay failure for " + errorInfo.getErrorMsg());
                    if (onFinishListener != null) {
                        onFinishListener.onError(errorInfo);
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_PAY);
        // Not exported, so only broadcasts sent from inside this app are delivered.
        ContextCompat.registerReceiver(activity, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    public void unregisterPayReceiver() {
        if (broadcastReceiver != null) {
            try {
                // The exception is ignored, so calling this again, or after the system has dropped
                // the receiver, does nothing.
                activity.unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
            }
        }
    }
}
