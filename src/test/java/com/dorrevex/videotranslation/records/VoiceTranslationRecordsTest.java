/*
 * Checks that an audio records row opens different screens by status and that manage mode deletes
 * one row. Three uploads give one record each of failed, awaiting-text and finished. A row click
 * starts the text screen for awaiting, the share screen for finished, and nothing for failed.
 * Server statuses are compared before and after the delete.
 */
package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.record.VoiceTranslationRecordFragment;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceShareActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationRecordsTest {

    @Test
    public void recordsOpenByStatusAndDelete() {
        AppSession s = AppSession.login("13800000271");
        String done = AppSession.upload("a271.wav", new byte[]{1, 2, 3});
        s.submit("audio", done, 30);
        s.submit("audio", AppSession.upload("b271.wav", new byte[]{1, 2, 3}), 30);
        // This url names a missing file, so that record ends failed with status 4.
        s.submit("audio", TestSupport.url() + "/files/gone-271.wav", 30);
        // "411" puts the last submission, the failing one, first. The list is newest first, so
        // ids().get(2) is the first upload.
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("411"));
        s.confirmText("audio", s.ids("audio").get(2));
        // Confirming index 2 turns the oldest record to 3, giving failed, awaiting, finished as
        // rows 0, 1, 2.
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("413"));

        MainActivity main = AppSession.startApp();
        RecordFragment records = AppSession.openRecords(main);
        VoiceTranslationRecordFragment page = AppSession.openTab(records, 1);
        List<VideoTanslationRecordBean> shown = ((BaseQuickAdapter) page.rv_list.getAdapter()).getData();
        TestPhoneApplication.waitUntil(() -> shown.size() == 3);

        // Row 1 is awaiting text, so it opens the text screen with the whole record bean as a
        // serializable extra.
        AppSession.itemAt(page.rv_list, 1).performClick();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceTranslationTextActivity.class.getName(), text.getComponent().getClassName());
        assertEquals(shown.get(1).getId(), ((VideoTanslationRecordBean) text.getSerializableExtra("VideoTanslationRecordBean")).getId());

        AppSession.itemAt(page.rv_list, 2).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(VoiceShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(shown.get(2).getTargetUrl(), share.getStringExtra("url"));
        assertEquals(shown.get(2).getId(), share.getLongExtra("recordId", 0));
        // Audio rows pass functionId 2, where video rows pass 1.
        assertEquals(2, share.getIntExtra("functionId", 0));

        // Row 0 is the failed record, and clicking it starts nothing.
        AppSession.itemAt(page.rv_list, 0).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        // In manage mode a row click selects the row instead of opening it. Deleting removes the
        // failed record and leaves "13" on the server.
        records.getView().findViewById(R.id.tv_manage).performClick();
        AppSession.itemAt(page.rv_list, 0).performClick();
        records.getView().findViewById(R.id.tv_delete).performClick();
        TestPhoneApplication.waitUntil(() -> shown.size() == 2);
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        assertEquals("13", s.statuses("audio"));
    }
}
