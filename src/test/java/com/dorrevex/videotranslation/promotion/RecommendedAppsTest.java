/*
 * Follows the home screen's more entry to the recommended-apps wall and checks that its banner and
 * both lists hold three entries each. It then opens one entry as a web page and another as an app
 * detail screen. A download from the detail screen must end in an install intent for an APK whose
 * saved size matches the file the server hands out.
 */
package com.dorrevex.videotranslation.promotion;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.TestSupport.*;
import static com.dorrevex.videotranslation.feedback.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.popularize.PopularizeActivity;
import com.dorrevex.videotranslation.ui.popularize.PopularizeDetailsActivity;
import com.dorrevex.videotranslation.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class RecommendedAppsTest {

    @Test
    public void homeMoreListsAppsAndDownloadsOneForTheInstaller() throws Exception {
        MainActivity main = startApp("13900002301");
        View more = main.findViewById(R.id.iv_main_more);
        // The more icon shows only once the home screen has its data, so its visibility is the
        // signal to go on.
        waitUntil(() -> more.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_main_more).getVisibility());
        more.performClick();
        PopularizeActivity wall = next(main, PopularizeActivity.class);
        ConvenientBanner<?> banner = wall.findViewById(R.id.cb_pic);
        RecyclerView mid = wall.findViewById(R.id.rv_horizontal_list);
        RecyclerView bottom = wall.findViewById(R.id.rv_vertical_list);
        // The banner's first child is its ViewPager, whose adapter is set only once the banner
        // images arrive. All three parts are polled together because they load independently.
        waitUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null && mid.getAdapter().getItemCount() == 3
                && bottom.getAdapter().getItemCount() == 3);
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        row(bottom, "使用帮助").performClick();
        // The help row opens a WebActivity, and its url extra is kept to find the server's address
        // below.
        Intent web = started(wall, WebActivity.class);

        row(bottom, "配音工具").performClick();
        PopularizeDetailsActivity details = next(wall, PopularizeDetailsActivity.class);
        assertEquals("把文字变成自然的配音，多种音色可选。", ((TextView) details.findViewById(R.id.tv_content)).getText().toString());
        details.findViewById(R.id.tv_download).performClick();
        // The download runs in the background, so the install intent is awaited instead of being
        // read at once.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent install = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] served;
        // The trailing slash is stripped so that a base ending in "/" does not yield "//files" in
        // the joined address.
        try (InputStream in = new URL(web.getStringExtra("url").replaceAll("/$", "") + "/files/app-2.apk").openStream()) {
            served = in.readAllBytes();
        }
        // The saved file is named after the last path segment of the install intent's URI, so
        // equal lengths show that the whole file was written.
        File saved = new File(ContentValue.DOWNLOAD_PATH, install.getData().getLastPathSegment());
        assertEquals(served.length, saved.length());
    }
}
