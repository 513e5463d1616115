/*
 * Robolectric tests for PayUtil that record each callback outcome in results, as "0" for success
 * and "code message" for errors, and then compare the whole list. The first test checks that
 * doWechatPay reports an error while WeChat is absent. It then checks that, once WeChat is
 * installed, the mini program is launched with the user name and path from the order JSON, falling
 * back to the configured user name. The second test feeds responses to the wxapi WXEntryActivity
 * and checks that the receiver registered by registerPayReceiver turns them into callbacks.
 */
package com.dalvavik.calvirex.pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.calvirex.owner.ylt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.BaseCursor;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class PayUtilTest implements OnFinishListener {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    /**
     * The PayUtil is built on a plain Activity that has been taken through setup.
     */
    private final PayUtil payUtil = new PayUtil(Robolectric.buildActivity(Activity.class).setup().get());
    private String[] launchArgs;

    @Override
    public void onSuccess(JSONObject payInfo) {
        results.add("0");
    }

    @Override
    public void onError(ErrorCode error) {
        results.add(error.getErrorCode() + " " + error.getErrorMsg());
    }

    @Test
    public void launchesMiniProgramFromOrderOnlyWithWechat() {
        payUtil.doWechatPay("{}", this);
        // While the WeChat package is not installed, the call fails at once with -1 and never
        // reaches the SDK.
        assertEquals("[-1 请安装微信！]", results.toString());

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        // This cursor records the selectionArgs of the query that the SDK makes on launch, so the
        // test can read the launch parameters.
        shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
            @Override
            public void setQuery(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                launchArgs = selectionArgs;
            }

            @Override
            public void close() {
            }
        });
        payUtil.doWechatPay("{\"miniuser\":\"gh_shop\",\"minipath\":\"pay?id=7\"}", this);
        // The first four arguments are the app id, miniuser, minipath and mini program type 2.
        assertEquals("[YOUR_WX_APP_ID, gh_shop, pay?id=7, 2]", Arrays.asList(launchArgs).subList(0, 4).toString());
        payUtil.doWechatPay("{}", this);
        // An order without miniuser gets the configured default user name.
        assertEquals("YOUR_WX_MINI_USERNAME", launchArgs[1]);
    }

    @Test
    public void resultReachesRegisteredReceiver() {
        payUtil.registerPayReceiver(this);
        for (String extMsg : new String[]{"{\"errorCode\":0,\"errorMsg\":\"\"}", "{\"errorCode\":3,\"errorMsg\":\"余额不足\"}", "?"}) {
            WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
            resp.extMsg = extMsg;
            Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp);
            // Draining the main looper delivers the broadcast to the receiver before the next
            // response is sent.
            shadowOf(getMainLooper()).idle();
        }
        // Code 0 maps to onSuccess, code 3 keeps its message, and the unparsable "?" becomes -1
        // 支付失败.
        assertEquals("[0, 3 余额不足, -1 支付失败]", results.toString());
    }
}
