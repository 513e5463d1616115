/*
 * Runs DalvaVikUtil.init with this application once the base onCreate has finished.
 */
package com.dalvavik.isezhou;

import android.app.Application;

import com.dalvavik.calvirex.DalvaVikUtil;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DalvaVikUtil.init(this);
    }
}
