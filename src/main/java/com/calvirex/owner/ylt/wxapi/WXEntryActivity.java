/*
 * Places the shared WeChat entry activity in the app's own wxapi package.
 */
package com.calvirex.owner.ylt.wxapi;

public class WXEntryActivity extends com.dalvavik.calvirex.ui.WXEntryActivity {
}
