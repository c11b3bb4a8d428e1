/*
 * Gives JavaScript in a web page two native calls through @JavascriptInterface: one finishes the
 * hosting activity, the other sends an app-wide broadcast with the MainBroadcast action and an
 * integer type extra of 2. mWebView is stored but neither method reads it.
 */
package com.dorrevex.videotranslation.ui.web.javascript;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import timber.log.Timber;

public class JavaScriptLocalObj {

    Activity activity;
    WebActivity mWebView;

    public JavaScriptLocalObj(Activity activity, WebActivity mWebView) {
        this.activity = activity;
        this.mWebView = mWebView;
    }

    @JavascriptInterface
    public void pageFinish() {//关闭当前页面
        Timber.e("pageFinish");
        // JavaScript bridge calls arrive on a WebView background thread rather than the UI thread.
        activity.finish();
    }

    @JavascriptInterface
    public void updateUserInfo() {//更新用户信息
        Intent intent = new Intent();
        intent.setAction("com.dorrevex.videotranslation.ui.main.MainActivity.MainBroadcast");
        intent.putExtra("type", 2);
        PhoneApplication.getInstance().sendBroadcast(intent);
    }

}
