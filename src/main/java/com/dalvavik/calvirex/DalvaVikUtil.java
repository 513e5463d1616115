/*
 * Builds the WeChat app id, mini-program user name and the two server addresses into a Config,
 * then passes it with the Application to the ZCHelper singleton.
 */
package com.dalvavik.calvirex;

import android.app.Application;

import com.dalvavik.calvirex.utils.open.Config;
import com.dalvavik.calvirex.utils.open.ZCHelper;

public class DalvaVikUtil {
    public static void init(Application application){
        Config config=new Config.Builder()
                .setWxAppId("YOUR_WX_APP_ID")
                .setWxUserName("YOUR_WX_MINI_USERNAME")
                .setServerAddr("https://app.service-portal.example/")
                .setServerAddrUrl("https://app.service-portal.example/web-app")
                .build();

        // PayUtil reads the Application from ZCHelper when its class loads, so run this init
        // before PayUtil is first used.
        ZCHelper.getInstance().init(application,config);
    }
}
