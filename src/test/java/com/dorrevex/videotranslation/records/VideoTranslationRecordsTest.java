/*
 * Runs the video records tab end to end on Robolectric against the test backend. It seeds many
 * failing submissions plus one real upload and confirms the real one's text. It then opens the
 * records tab, pages the list, filters it by status, opens the share screen from a finished row
 * and bulk-deletes failed rows. Each step waits on the shown adapter's live data list or on the
 * server's status string from AppSession.statuses.
 */
package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.view.smartrefresh.PreRefreshLayout;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.record.VideoTranslationRecordFragment;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTranslationRecordsTest {

    @Test
    public void recordsPageFilterOpenAndDelete() {
        AppSession s = AppSession.login("13800000261");
        // These 21 submissions point at files the server lacks. With the real upload that makes 22
        // records: one full page of 20, then 2 more on load-more.
        for (int i = 0; i < 21; i++) {
            s.submit("video", TestSupport.url() + "/files/gone-" + i + ".mp4", 30);
        }
        String video = AppSession.upload("v261.mp4", new byte[]{1, 2, 3});
        s.submit("video", video, 30);
        // The first status character must reach 1 before that record's text can be confirmed. The
        // confirmed id is ids().get(0), the same first record.
        TestPhoneApplication.waitUntil(() -> s.statuses("video").startsWith("1"));
        s.confirmText("video", s.ids("video").get(0));
        // Waits until no record is still at status 2, so every row has settled before the app is
        // opened.
        TestPhoneApplication.waitUntil(() -> !s.statuses("video").contains("2"));

        MainActivity main = AppSession.startApp();
        RecordFragment records = AppSession.openRecords(main);
        VideoTranslationRecordFragment page = AppSession.openTab(records, 0);
        List<VideoTanslationRecordBean> shown = ((BaseQuickAdapter) page.rv_list.getAdapter()).getData();
        // The first page holds 20 rows, and the real, confirmed record leads it with status 3.
        TestPhoneApplication.waitUntil(() -> shown.size() == 20);
        assertEquals(3, shown.get(0).getStatus());

        // the next page comes when the list is pulled up at its end
        ((PreRefreshLayout) page.getView().findViewById(R.id.smartrefreshlayout)).autoLoadMore();
        // Loading more appends the last 2 records: 20 + 2 = 22.
        TestPhoneApplication.waitUntil(() -> shown.size() == 22);

        // The success filter leaves only the one real record, so row 0 below is that record.
        AppSession.pick(page.tv_state, "转译成功");
        TestPhoneApplication.waitUntil(() -> shown.size() == 1);
        assertEquals("转译成功", page.tv_state.getText().toString());
        AppSession.itemAt(page.rv_list, 0).performClick();
        // A finished video row opens the share screen, with the uploaded url, the row's id and
        // functionId 1.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(video, share.getStringExtra("url"));
        assertEquals(shown.get(0).getId(), share.getLongExtra("recordId", 0));
        assertEquals(1, share.getIntExtra("functionId", 0));

        AppSession.pick(page.tv_state, "转译失败");
        // The failure filter matches the 21 seeded records, but only the first page of 20 loads,
        // each at status 4.
        TestPhoneApplication.waitUntil(() -> shown.size() == 20 && shown.get(0).getStatus() == 4);
        // Failed rows show their fail reason in tv_text.
        TextView reason = AppSession.itemAt(page.rv_list, 0).findViewById(R.id.tv_text);
        assertEquals(View.VISIBLE, reason.getVisibility());
        assertEquals(shown.get(0).getFailReason(), reason.getText().toString());
        // Select-all covers only the 20 loaded rows. 21 − 20 leaves 1 failed row shown, and the
        // server keeps the success plus that failure, hence "34".
        records.getView().findViewById(R.id.tv_manage).performClick();
        records.getView().findViewById(R.id.iv_select_all).performClick();
        records.getView().findViewById(R.id.tv_delete).performClick();
        TestPhoneApplication.waitUntil(() -> shown.size() == 1);
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        // After deleting, the manage bar is hidden again.
        assertEquals(View.GONE, records.getView().findViewById(R.id.rl_Manage).getVisibility());
        assertEquals("34", s.statuses("video"));
    }
}
