/*
 * Opens the login-method screen and taps both agreement links. Each link must open the web screen
 * on the URL that the server's rule endpoint returns for Android, under the matching title.
 */
package com.dorrevex.videotranslation.login;

import static com.dorrevex.videotranslation.TestSupport.api;
import static com.dorrevex.videotranslation.login.Accounts.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.ui.login.LoginMethodActivity;
import com.dorrevex.videotranslation.ui.web.WebViewsActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Test
    public void theLinksShowThePoliciesTheServerNames() {
        LoginMethodActivity login = Robolectric.buildActivity(LoginMethodActivity.class).setup().get();
        // The expected URLs come straight from the server, so the test holds for whatever URLs the
        // server currently names.
        JsonObject rule = api("GET", "/api/rule?type=0&platformType=android", null, null).getAsJsonObject("data");

        tap(login.findViewById(R.id.tv_userxy));
        assertShows(shadowOf(login).getNextStartedActivity(), "用户协议", rule.get("userPolicy").getAsString());
        tap(login.findViewById(R.id.tv_ysxy));
        assertShows(shadowOf(login).getNextStartedActivity(), "隐私协议", rule.get("privacyPolicy").getAsString());
    }

    /**
     * Builds the web screen from the started intent and waits for its WebView to load, since the
     * URL may be set after setup. It then compares the loaded URL and the top title.
     */
    private static void assertShows(Intent intent, String title, String url) {
        assertEquals(WebViewsActivity.class.getName(), intent.getComponent().getClassName());
        WebViewsActivity page = Robolectric.buildActivity(WebViewsActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        TestPhoneApplication.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(title, ((TextView) page.findViewById(R.id.top_content)).getText().toString());
    }
}
