/*
 * Receives WeChat SDK callbacks from the intent it was started or re-delivered with, and finishes
 * after each one. A mini program response's extMsg is parsed as JSON into an ErrorCode, which is
 * broadcast under PayUtil.ACTION_PAY with the extra "result"; other responses and all requests
 * only close the activity.
 */
package com.dalvavik.calvirex.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvavik.calvirex.pay.ErrorCode;
import com.dalvavik.calvirex.pay.PayUtil;
import com.dalvavik.calvirex.pay.WechatUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtil.createApi(this).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent still returns the first intent, so the new one is handled here explicitly.
        WechatUtil.createApi(this).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof WXLaunchMiniProgram.Resp) {
            ErrorCode result;
            // Any parse failure falls back to code -1. This covers a null or non-JSON extMsg and a
            // missing errorCode or errorMsg key; for example, extMsg "?" gives -1 支付失败.
            try {
                JSONObject msg = new JSONObject(((WXLaunchMiniProgram.Resp) resp).extMsg);
                result = new ErrorCode(msg.getInt("errorCode"), msg.getString("errorMsg"));
            } catch (Exception e) {
                result = new ErrorCode(-1, "支付失败");
            }
            // setPackage limits delivery to this app's own receivers.
            sendBroadcast(new Intent(PayUtil.ACTION_PAY).setPackage(getPackageName()).putExtra("result", result));
        }
        finish();
    }
}
