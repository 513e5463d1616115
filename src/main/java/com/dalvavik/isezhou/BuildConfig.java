package com.dalvavik.isezhou;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calvirex.owner.asez";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Pro";
  public static final int VERSION_CODE = 121;
  public static final String VERSION_NAME = "1.1.10";
  public static final String wechat_appId = "YOUR_WX_APP_ID";
  public static final String wechat_userName = "YOUR_WX_MINI_USERNAME";
  public static final String serverAddr = "https://app.service-portal.example/";
  public static final String serverAddrUrl = "https://app.service-portal.example/web-app";
  public static final Boolean isAARMode = false;
}
