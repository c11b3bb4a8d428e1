/*
 * Drives the about row of the Me tab into the web screen and checks that its page loads the app's
 * base address. It then plays the page's script side: it renames the account through the HTTP API
 * with the saved token, and calls the JavaScript bridge registered under WebActivity.JS_NAME.
 * Calling updateUserInfo must refresh the name on the Me tab without closing the web screen, and
 * pageFinish must then close it.
 */
package com.dorrevex.videotranslation.me;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.web.WebActivity;
import com.dorrevex.videotranslation.ui.web.javascript.JavaScriptLocalObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void h5PageLoadsAndItsBridgeUpdatesUserAndCloses() {
        MainActivity main = TestSupport.startOnMe("13900000531");
        View me = TestSupport.meView(main);
        // ll_paradise becoming visible is taken as the sign that the Me tab has loaded, so its
        // list row can be clicked.
        waitUntil(() -> me.findViewById(R.id.ll_paradise).getVisibility() == View.VISIBLE);
        TestSupport.clickText(me.findViewById(R.id.rv_list), "关于本服务");
        WebActivity web = TestSupport.next(main, WebActivity.class);
        WebView page = web.findViewById(R.id.webView);
        assertEquals(PhoneApplication.getInstance().baseUrl, shadowOf(page).getLastLoadedUrl());

        // the page changes the account on the server, then calls the bridge as its script would
        TestSupport.http("PUT", "/api/appUser", ValueUtils.getPrefsString("token"), "{\"name\":\"网页改名\"}");
        // Robolectric's shadow keeps the objects passed to addJavascriptInterface, so the bridge
        // is fetched by its registered name and called directly in place of page script.
        JavaScriptLocalObj bridge = (JavaScriptLocalObj) shadowOf(page).getJavascriptInterface(WebActivity.JS_NAME);
        bridge.updateUserInfo();
        TextView name = me.findViewById(R.id.tv_name);
        waitUntil(() -> "网页改名".contentEquals(name.getText()));
        // This is checked before pageFinish, so the finish below is known to come from that call
        // and not from updateUserInfo.
        assertFalse(web.isFinishing());

        bridge.pageFinish();
        assertTrue(web.isFinishing());
    }
}
