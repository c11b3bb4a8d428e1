/*
 * Stores tool results directly in the local database and checks that the records tab shows them
 * per tool, with type 3 on tab 2 and type 6 on tab 5, newest first. Tapping a row opens the share
 * screen with its path and title. Manage mode deletes the selected row from both the list and the
 * database.
 */
package com.dorrevex.videotranslation.records;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.db.greendao.RecordEntityDao;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.record.VideoExtractRecordFragment;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocalWorkRecordsTest {

    @Test
    public void toolRecordsPerFunctionOpenAndDelete() {
        AppSession.login("13800000301");
        MainActivity main = AppSession.startApp();
        // save reads the user id from the user entity, which is set only once the app has loaded
        // the signed-in user, so saving earlier would throw.
        TestPhoneApplication.waitUntil(() -> PhoneApplication.getInstance().getUserEntity() != null);
        save(3, "/sdcard/extract-1.mp4");
        save(3, "/sdcard/extract-2.mp4");
        save(6, "/sdcard/cut-1.mp4");

        RecordFragment records = AppSession.openRecords(main);
        VideoExtractRecordFragment extract = AppSession.openTab(records, 2);
        List<RecordEntity> shown = ((BaseQuickAdapter) extract.rv_list.getAdapter()).getData();
        waitUntil(20, () -> shown.size() == 2);
        // extract-2 was saved after extract-1, so it leads the newest-first list.
        assertEquals("/sdcard/extract-2.mp4", shown.get(0).getUrl());

        AppSession.itemAt(extract.rv_list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/sdcard/extract-2.mp4", open.getStringExtra("url"));
        assertEquals("提取结果", open.getStringExtra("title"));

        // In manage mode a row tap selects the row instead of opening it, so tapping row 1 marks
        // extract-1 for deletion.
        records.getView().findViewById(R.id.tv_manage).performClick();
        AppSession.itemAt(extract.rv_list, 1).performClick();
        records.getView().findViewById(R.id.tv_delete).performClick();
        assertEquals("删除完成", ShadowToast.getTextOfLatestToast());
        waitUntil(20, () -> shown.size() == 1);
        // Querying the DAO by type confirms that the delete reached the database, not only the
        // adapter.
        List<RecordEntity> left = PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.Type.eq(3)).list();
        assertEquals(1, left.size());
        assertEquals("/sdcard/extract-2.mp4", left.get(0).getUrl());

        // Tab 5 uses the same fragment class, here for the cut tool's type 6 records.
        VideoExtractRecordFragment cut = AppSession.openTab(records, 5);
        List<RecordEntity> cuts = ((BaseQuickAdapter) cut.rv_list.getAdapter()).getData();
        waitUntil(20, () -> cuts.size() == 1);
        assertEquals("/sdcard/cut-1.mp4", cuts.get(0).getUrl());
    }

    /** Keeps a tool's result as the tool screens do. */
    private static void save(int functionId, String url) {
        RecordEntity entity = new RecordEntity();
        entity.setUrl(url);
        // The type is the tool's function id, which picks the records tab the row appears under.
        entity.setType(functionId);
        entity.setUid(PhoneApplication.getInstance().getUserEntity().getUserId());
        // insertInTx writes the row within a single transaction.
        PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insertInTx(entity);
    }
}
