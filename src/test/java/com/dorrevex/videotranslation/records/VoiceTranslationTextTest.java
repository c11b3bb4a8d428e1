/*
 * Drives the audio text screen: one line's target is edited by hand and another line's source is
 * edited to trigger retranslation. After submitting, the server holds both edits and the record
 * reaches 3. Closing the submit-success screen then has to bring the main screen to the records
 * page and its audio tab.
 */
package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.video.VideoSubmitSuccessActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationTextActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTextTest {

    @Test
    public void editRetranslateAndSubmitText() {
        AppSession s = AppSession.login("13800000281");
        s.submit("audio", AppSession.upload("a281.wav", new byte[]{1, 2, 3}), 30);
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("1"));

        MainActivity main = AppSession.startApp();
        VoiceTranslationTextActivity screen = AppSession.openTextScreen(main);
        RecyclerView lines = screen.findViewById(R.id.rv_list);
        List<VideoTranslationTextBean> rows = ((BaseQuickAdapter) lines.getAdapter()).getData();
        assertEquals(8, rows.size());
        assertEquals("[zh] line 1", rows.get(0).getSourceText());
        assertEquals("[en] line 1", rows.get(0).getTargetText());

        AppSession.edit(AppSession.itemAt(lines, 0).findViewById(R.id.et_target), "my own words");
        // Editing a source line retranslates it, so row 1's target becomes "[en] second line". A
        // hand-edited target, like row 0's, stays as typed.
        AppSession.edit(AppSession.itemAt(lines, 1).findViewById(R.id.et_source), "second line");
        TestPhoneApplication.waitUntil(() -> "[en] second line".equals(rows.get(1).getTargetText()));
        assertEquals("my own words", rows.get(0).getTargetText());

        screen.findViewById(R.id.tv_submit).performClick();
        TestPhoneApplication.waitUntil(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoSubmitSuccessActivity.class.getName(), next.getComponent().getClassName());
        JsonArray saved = TestSupport.api("GET", "/api/audio/translation/text?id=" + s.ids("audio").get(0), s.token, null)
                .getAsJsonObject("data").getAsJsonArray("textList");
        assertEquals("my own words", saved.get(0).getAsJsonObject().get("targetText").getAsString());
        assertEquals("second line", saved.get(1).getAsJsonObject().get("sourceText").getAsString());
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("3"));

        // back on the home tab; closing the success screen leads to the audio records
        main.findViewById(R.id.DistinguishView).performClick();
        TestSupport.fragment(main, RecordFragment.class).setCurrentItem(0);
        // Builds the success screen from the very intent the text screen started.
        VideoSubmitSuccessActivity done = Robolectric.buildActivity(VideoSubmitSuccessActivity.class, next).setup().get();
        done.findViewById(R.id.tv_submit).performClick();
        assertTrue(done.isFinishing());
        // The outer pager at 1 is the records page, and the inner pager at 1 is its audio tab.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.MeViewPage)).getCurrentItem());
        assertEquals(1, ((ViewPager) TestSupport.fragment(main, RecordFragment.class).getView().findViewById(R.id.view_pager)).getCurrentItem());
    }
}
