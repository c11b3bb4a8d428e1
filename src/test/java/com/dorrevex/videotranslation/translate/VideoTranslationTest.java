/*
 * pickVideo drives home tile 1 through the AIGC notice and the example page to the upload screen,
 * then picks the only gallery clip there. A 2-second clip costs 2 points, is confirmed and
 * uploaded, and must appear in the Me tab's translation records and reach status 1. A 360-second
 * clip costs 12 points, which this account's points do not cover. Submitting it instead opens the
 * VIP page with the function id and duration and leaves the server's translation list empty.
 */
package com.dorrevex.videotranslation.translate;

import static com.dorrevex.videotranslation.translate.Home.click;
import static com.dorrevex.videotranslation.TestSupport.text;
import static com.dorrevex.videotranslation.translate.Home.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ValueUtils;
import com.dorrevex.videotranslation.common.frame.dialog.ConfirmAigcDialog;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.me.vip.UpVipActivity;
import com.dorrevex.videotranslation.ui.record.adapter.VideoTranslationRecordAdapter;
import com.dorrevex.videotranslation.ui.video.VideoUploadSuccessActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationActivity;
import com.dorrevex.videotranslation.ui.video.translation.VideoTranslationExampleActivity;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTranslationTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    /** Home tile 1 through the AIGC notice and the example page to the upload screen, a video picked. */
    private static VideoTranslationActivity pickVideo(String phone, File clip) throws Exception {
        // The clip is registered before the main screen opens, so the picker lists it.
        Home.indexVideos(clip);
        MainActivity main = Home.open(phone);
        Home.tap(main, 1);
        Dialog aigc = ShadowDialog.getLatestDialog();
        assertTrue(aigc instanceof ConfirmAigcDialog);
        click(aigc.findViewById(R.id.tv_agreeement));
        VideoTranslationExampleActivity example = Home.next(main, VideoTranslationExampleActivity.class);
        click(example.findViewById(R.id.tv_submit));
        VideoTranslationActivity upload = Home.next(example, VideoTranslationActivity.class);
        // The target-language label fills only when the language data arrives, so the picker is
        // not opened before that.
        until(() -> !text(upload, R.id.tv_language_to).isEmpty());
        click(upload.findViewById(R.id.ll_local_video_item));
        PhotoSelectActivity picker = Home.next(upload, PhotoSelectActivity.class);
        ViewGroup grid = picker.findViewById(R.id.gridview);
        // Child 0 of the grid is not a video, so child 1 is the clip.
        until(() -> grid.getChildCount() > 1);
        click(grid.getChildAt(1).findViewById(R.id.checked));
        click(picker.findViewById(R.id.top_rightLy));
        // This hands control back to the upload screen after the picker closes.
        Home.back(upload, picker);
        return upload;
    }

    @Test
    public void translateAVideoFromTheGallery() throws Exception {
        VideoTranslationActivity upload = pickVideo("13900000011", Home.video("trip.mp4", 2));
        // The cost is derived from the picked clip's length: 2 seconds gives 2 points here.
        until(() -> text(upload, R.id.tv_points).equals("消耗积分：2"));
        // with a voice list kept from an earlier answer, another target language is picked
        ValueUtils.setPrefsString("videoTranslationVoice", "[{\"id\":1,\"voice\":\"xiaoxiao\"},{\"id\":2,\"voice\":\"yunxi\"}]");
        click(upload.findViewById(R.id.ll_language_from));
        // The third entry of the source-language list is picked, which the next line expects to be
        // 日语.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(2);
        assertEquals("日语", text(upload, R.id.tv_language_from));

        click(upload.findViewById(R.id.tv_submit));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog repeats the cost before anything is sent.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_message)).getText().toString().contains("本次将消耗 2 积分"));
        click(confirm.findViewById(R.id.tv_sure));
        // The upload screen finishes only after the upload has gone through, then opens the
        // success page.
        until(upload::isFinishing);
        VideoUploadSuccessActivity done = Home.next(upload, VideoUploadSuccessActivity.class);
        click(done.findViewById(R.id.tv_submit));

        MainActivity main = Home.main;
        Home.returnTo(main);
        // The success page's button returns to the main screen on page 1 of its pager.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.MeViewPage)).getCurrentItem());
        // The new record shows up asynchronously, so its count is polled.
        until(() -> Home.records(VideoTranslationRecordAdapter.class).size() == 1);
        until(() -> {
            Home.leaveAndReturn(main); // the list reloads when the user comes back
            return Home.records(VideoTranslationRecordAdapter.class).get(0).getStatus() == 1; // text awaits confirmation
        });
    }

    @Test
    public void withoutEnoughPointsTheVipPageOpensAndNothingIsUploaded() throws Exception {
        // A 360-second clip is priced at 12 points, more than this fresh account holds.
        VideoTranslationActivity upload = pickVideo("13900000111", Home.video("long.mp4", 360));
        until(() -> text(upload, R.id.tv_points).equals("消耗积分：12"));

        click(upload.findViewById(R.id.tv_submit));
        // Submitting without enough points opens the VIP page. functionId is 1, for tile 1, and
        // fileSecond carries the clip's 360 seconds.
        Intent vip = shadowOf(upload).getNextStartedActivity();
        assertEquals(UpVipActivity.class.getName(), vip.getComponent().getClassName());
        assertEquals(1, vip.getIntExtra("functionId", 0));
        assertEquals(360, vip.getLongExtra("fileSecond", 0));
        assertFalse(upload.isFinishing());
        // No confirm dialog is left showing, so no upload was offered.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The server, asked with the stored token, lists no translations: data is an empty JSON
        // array.
        assertEquals("[]", JsonParser.parseString(TestSupport.http("GET", "/api/video/translation", ValueUtils.getPrefsString("token"), null))
                .getAsJsonObject().get("data").toString());
    }
}
