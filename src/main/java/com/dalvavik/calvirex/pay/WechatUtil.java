/*
 * Launches a WeChat mini program through the Open SDK, taking the app id and the default mini
 * program user name from the Config held by ZCHelper. ZCHelper.init must have run first, or
 * getConfig returns null and every method throws. The constructor registers the app id on its own
 * API object, while the static helpers create a new, unregistered one on each call.
 */
package com.dalvavik.calvirex.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.dalvavik.calvirex.utils.open.ZCHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatUtil {
    private final IWXAPI api;

    public WechatUtil(Activity activity) {
        api = createApi(activity);
        api.registerApp(ZCHelper.getInstance().getConfig().getWxAppId());
    }

    public static IWXAPI createApi(Context context) {
        return WXAPIFactory.createWXAPI(context, ZCHelper.getInstance().getConfig().getWxAppId(), false);
    }

    public static boolean isWechatInstalled(Context context) {
        return createApi(context).isWXAppInstalled();
    }

    public void doPayMini(String userName, String path, int type) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // A null or empty userName falls back to the configured default, so "" becomes
        // getWxUserName().
        req.userName = TextUtils.isEmpty(userName) ? ZCHelper.getInstance().getConfig().getWxUserName() : userName;
        req.path = path;
        req.miniprogramType = type;
        api.sendReq(req);
    }
}
