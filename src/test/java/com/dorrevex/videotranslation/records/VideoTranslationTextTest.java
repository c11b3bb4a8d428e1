/*
 * Checks that a video record waiting for text confirmation opens the text editing screen. An
 * edited target line is submitted, which leads to the submit-success screen, stores the edit on
 * the server and moves the record to status 3.
 */
package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;


import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.db.bean.VideoTranslationTextBean;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.VideoSubmitSuccessActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTranslationTextTest {

    @Test
    public void videoRecordAwaitingTextOpensItAndSubmits() {
        AppSession s = AppSession.login("13800000291");
        s.submit("video", AppSession.upload("v291.mp4", new byte[]{1, 2, 3}), 30);
        // Status "1" for the single record means its text is ready and awaiting confirmation.
        TestPhoneApplication.waitUntil(() -> s.statuses("video").equals("1"));

        MainActivity main = AppSession.startApp();
        VideoTranslationTextActivity screen = AppSession.openTextScreen(main, 0, VideoTranslationTextActivity.class);
        RecyclerView lines = screen.findViewById(R.id.rv_list);
        List<VideoTranslationTextBean> rows = ((BaseQuickAdapter) lines.getAdapter()).getData();
        // The server returns 8 text lines for this record; the edit below touches only the first.
        TestPhoneApplication.waitUntil(() -> rows.size() == 8);
        AppSession.edit(AppSession.itemAt(lines, 0).findViewById(R.id.et_target), "my own words");

        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the text screen, and the next started activity must be the success
        // screen.
        TestPhoneApplication.waitUntil(screen::isFinishing);
        assertEquals(VideoSubmitSuccessActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Reads the text back through the API to prove the edited target line, not the generated
        // one, was saved.
        assertEquals("my own words", TestSupport.api("GET", "/api/video/translation/text?id=" + s.ids("video").get(0), s.token, null)
                .getAsJsonObject("data").getAsJsonArray("textList").get(0).getAsJsonObject().get("targetText").getAsString());
        // The submit also advances the record from 1 to 3.
        TestPhoneApplication.waitUntil(() -> s.statuses("video").equals("3"));
    }
}
