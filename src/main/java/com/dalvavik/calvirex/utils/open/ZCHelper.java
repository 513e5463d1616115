/*
 * Process-wide holder for the Application and the Config, created eagerly. The getters return null
 * until init runs, and a later init replaces both values; the tests use this to point the Config
 * at a local server.
 */
package com.dalvavik.calvirex.utils.open;

import android.app.Application;

public class ZCHelper {
    private static final ZCHelper INSTANCE = new ZCHelper();
    private Application application;
    private Config config;

    public static ZCHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Config config) {
        this.application = application;
        this.config = config;
    }

    public Application getApplication() {
        return application;
    }

    public Config getConfig() {
        return config;
    }
}
