/*
 * Holds the WeChat app id, the default mini program user name, the server address used as the base
 * for update.json, and the URL that LocalFragment loads. The Builder setters write straight into
 * one Config instance, and build returns that same instance. Setting a field after build therefore
 * still changes the built Config, and fields that are never set stay null.
 */
package com.dalvavik.calvirex.utils.open;

public class Config {
    private String wxAppId;
    private String wxUserName;
    private String serverAddr;
    private String serverAddrUrl;

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public String getServerAddrUrl() {
        return serverAddrUrl;
    }

    public static class Builder {
        private final Config config = new Config();

        public Builder setWxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder setWxUserName(String wxUserName) {
            config.wxUserName = wxUserName;
            return this;
        }

        public Builder setServerAddr(String serverAddr) {
            config.serverAddr = serverAddr;
            return this;
        }

        public Builder setServerAddrUrl(String serverAddrUrl) {
            config.serverAddrUrl = serverAddrUrl;
            return this;
        }

        public Config build() {
            return config;
        }
    }
}
