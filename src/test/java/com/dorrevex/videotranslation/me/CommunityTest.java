/*
 * Checks the community entry on the Me tab against the server's counters for community "1". While
 * the tab is shown, three seconds bring exactly one more report at index 1; nine seconds on
 * another tab add none. Clicking an item adds one at index 0 and opens a web screen on the base
 * URL. Counts are compared with a snapshot taken first, so earlier reports do not matter.
 */
package com.dorrevex.videotranslation.me;

import static com.dorrevex.videotranslation.TestPhoneApplication.server;
import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    @Test
    public void communityReportsExposureWhileShownAndClickOpensLink() {
        MainActivity main = TestSupport.startOnMe("13900000401");
        View me = TestSupport.meView(main);
        waitUntil(() -> me.findViewById(R.id.ll_paradise).getVisibility() == View.VISIBLE);
        assertEquals("推荐", ((TextView) me.findViewById(R.id.tv_syly)).getText().toString());
        // Snapshot of both counters; every later check is relative to it.
        int[] before = server.communityCounts("1");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of virtual time while the tab is shown must produce exactly one more
        // report.
        waitUntil(() -> server.communityCounts("1")[1] == before[1] + 1);
        // another tab shown: the reports stop
        main.findViewById(R.id.DistinguishView).performClick();
        // Nine seconds on another tab; the check after the click shows that index 1 is still only
        // one above the snapshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        main.findViewById(R.id.MeView).performClick();

        TestSupport.clickText(me.findViewById(R.id.rv_list), "使用帮助");
        waitUntil(() -> server.communityCounts("1")[0] == before[0] + 1);
        assertEquals(before[1] + 1, server.communityCounts("1")[1]);
        WebActivity web = TestSupport.next(main, WebActivity.class);
        String base = PhoneApplication.getInstance().baseUrl;
        // The web screen loads exactly the base address.
        assertEquals(base, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
