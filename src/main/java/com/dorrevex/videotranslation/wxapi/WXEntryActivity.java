/*
 * Receives WeChat callbacks through behavior inherited entirely from WXCallbackActivity.
 */
package com.dorrevex.videotranslation.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
