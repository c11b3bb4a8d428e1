/*
 * Checks the About screen reached from the Me tab and the screens it leads to. Each test signs in
 * with its own phone through startOnMe, opens About by clicking its label, and follows each
 * started activity with TestSupport.next. The checks cover the version label, the contact dialog
 * and its dial intent, the ICP and agreement pages, the algorithm filing list, and the
 * personal-information list with its range picker. opened checks a web screen's title and turns
 * its loaded URL into a path, so the asserts do not depend on the base address.
 */
package com.dorrevex.videotranslation.me;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.AboutActivity;
import com.dorrevex.videotranslation.ui.me.AlgorithmFilingActivity;
import com.dorrevex.videotranslation.ui.me.PrivacyCollectionActivity;
import com.dorrevex.videotranslation.ui.me.PrivacyCollectionInfoActivity;
import com.dorrevex.videotranslation.ui.web.WebViewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Distinct phone numbers per test keep each test's account separate on the server.
     */
    private static AboutActivity openAbout(String phone) {
        MainActivity main = TestSupport.startOnMe(phone);
        TestSupport.clickText(main.getWindow().getDecorView(), "关于我们");
        return TestSupport.next(main, AboutActivity.class);
    }

    /** The web page the screen opened: its title and, once known, the address it loads. */
    private static String opened(Activity from, String title) {
        // Takes the activity that from started and checks its top bar title before looking at the
        // page.
        WebViewsActivity web = TestSupport.next(from, WebViewsActivity.class);
        assertEquals(title, text(web, R.id.top_content));
        WebView view = web.findViewById(R.id.webView);
        // The address is loaded after the screen starts, so the shadow's last URL is awaited
        // rather than read at once.
        waitUntil(() -> shadowOf(view).getLastLoadedUrl() != null);
        // If the base address ends with a slash, base + "rule/icp.html" becomes "/rule/icp.html",
        // the form the tests compare against.
        return shadowOf(view).getLastLoadedUrl().replace(PhoneApplication.getInstance().baseUrl, "/");
    }

    @Test
    public void aboutShowsVersionDialsContactAndOpensIcpAndAgreement() {
        AboutActivity about = openAbout("13900000501");
        assertEquals("当前版本1.0.0", text(about, R.id.tv_version));

        RecyclerView contacts = about.findViewById(R.id.rv_list);
        // The contact rows arrive from the server after the screen opens, so the row is awaited
        // before it is clicked.
        waitUntil(() -> TestSupport.withText(contacts, "客服电话") != null);
        TestSupport.clickText(contacts, "客服电话");
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals("4000000000", ((TextView) call.findViewById(R.id.tv_contact)).getText().toString());
        assertEquals("立即联系", ((TextView) call.findViewById(R.id.tv_sure)).getText().toString());
        call.findViewById(R.id.tv_sure).performClick();
        // Confirming the dialog starts an ACTION_DIAL intent with a tel: URI built from the shown
        // number.
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        TextView icp = about.findViewById(R.id.tv_icp);
        // The ICP row is hidden until its text has loaded, which is why visibility is awaited.
        waitUntil(() -> icp.getVisibility() == View.VISIBLE);
        assertEquals("开发环境未备案", icp.getText().toString());
        icp.performClick();
        assertEquals("/rule/icp.html", opened(about, "ICP备案号"));

        about.findViewById(R.id.cl_user_xy).performClick();
        assertEquals("/rule/user.html", opened(about, "用户协议"));
    }

    @Test
    public void algorithmFilingListsRecordsAndOpensItsPage() {
        AboutActivity about = openAbout("13900000511");
        View entry = about.findViewById(R.id.ll_sfba);
        // The filing entry on About becomes visible only after loading, like the ICP row.
        waitUntil(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        AlgorithmFilingActivity filing = TestSupport.next(about, AlgorithmFilingActivity.class);
        TextView link = filing.findViewById(R.id.tv_no);
        waitUntil(() -> link.getVisibility() == View.VISIBLE);
        assertEquals("算法备案公示", link.getText().toString());
        View list = filing.findViewById(R.id.rv_list);
        // Both the algorithm name and its record text must appear in the list, so the second check
        // runs only after the first has loaded.
        waitUntil(() -> TestSupport.withText(list, "语音识别与翻译算法") != null);
        assertNotNull(TestSupport.withText(list, "开发环境未备案"));

        link.performClick();
        assertEquals("/rule/algorithm.html", opened(filing, "算法备案公示"));
    }

    @Test
    public void privacyListOpensCategoryDetailAndPicksRange() {
        AboutActivity about = openAbout("13900000521");
        about.findViewById(R.id.ll_grxxsjqd).performClick();
        PrivacyCollectionActivity menu = TestSupport.next(about, PrivacyCollectionActivity.class);
        menu.findViewById(R.id.tv_sbsxxx).performClick();
        PrivacyCollectionInfoActivity info = TestSupport.next(menu, PrivacyCollectionInfoActivity.class);
        assertEquals("设备信息", text(info, R.id.tv_info));
        RecyclerView list = info.findViewById(R.id.rv_list);
        // The nine rows exist at once, but their text is bound later, so a row's text is still
        // awaited.
        assertEquals(9, list.getAdapter().getItemCount());
        waitUntil(() -> TestSupport.withText(list, "硬件型号(Model)") != null);

        info.findViewById(R.id.tv_data).performClick();
        ListView ranges = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Picking item 1 of the dialog's list selects the second range, and the tv_data label
        // shows that choice.
        shadowOf(ranges).performItemClick(1);
        assertEquals("近一个月", text(info, R.id.tv_data));
    }
}
