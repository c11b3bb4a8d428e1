/*
 * Sets up a WebView with JavaScript, DOM storage and a bridge object, then loads the intent's URL
 * through load(), which enters the loading state that onPageFinished ends with requestSuccess. The
 * title field, read once from the intent, decides whether page titles may replace the screen
 * title. Subclasses change only what gets loaded, reusing webView, title and load().
 */
package com.dorrevex.videotranslation.ui.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.ui.web.javascript.JavaScriptLocalObj;

/**
 * In-app browser for the "url" extra. The title is the "title" extra when given, otherwise the
 * page's own title. Links with a scheme other than http(s) are handed to the system; back goes
 * back in the page history before closing.
 */
public class WebActivity extends BaseActivity {
    // Name under which the page reaches JavaScriptLocalObj (pageFinish, updateUserInfo).
    public static final String JS_NAME = "android";

    /**
     * Set to null in onDestroy, which is why leftClick checks it before use.
     */
    protected WebView webView;
    protected String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initial();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void initView() {
        // Read before the WebView is set up so the chrome client below already knows whether a
        // fixed title was given.
        title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Pages shown here, including any http(s) page reached through a link since those stay in
        // this WebView, reach the bridge object under JS_NAME.
        webView.addJavascriptInterface(new JavaScriptLocalObj(this, this), JS_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true cancels the load in the WebView; openOutside returns false only
                // for http and https.
                return openOutside(request.getUrl());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs for every finished page, including pages reached by links, so
                // requestSuccess can be called many times per screen.
                requestSuccess();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                // With no intent title, each new page's title replaces the screen title; a
                // non-null intent title, even an empty one, stops that.
                if (title == null && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public void initData() {
        load(getIntent().getStringExtra("url"));
    }

    protected void load(String url) {
        // A null or empty URL is ignored, so the loading state is never entered and the page stays
        // blank.
        if (!TextUtils.isEmpty(url)) {
            requestLoading();
            webView.loadUrl(url);
        }
    }

    /**
     * http(s) stays in the WebView; anything else (tel:, weixin:, market: ...) opens outside.
     */
    private boolean openOutside(Uri uri) {
        // Matching ignores case, so "HTTPS" stays inside too; a null scheme fails both checks and
        // is sent out.
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            // A scheme no installed app handles is only logged, and the true below still stops the
            // WebView from trying to load it.
            Log("no app for " + uri);
        }
        return true;
    }

    @Override
    public void leftClick() {
        // Back walks the page history one step at a time and closes the screen only when no
        // earlier page is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy(), and the field is cleared
        // afterwards so leftClick no longer touches it.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
