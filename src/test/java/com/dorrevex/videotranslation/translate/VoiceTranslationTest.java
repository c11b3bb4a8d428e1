/*
 * openFileList drives home tile 2 through the AIGC notice and the example page to the audio upload
 * screen's file list. The test writes a 2-second WAV under Download/WeiXin first, so the list
 * finds it. Picking the file returns to the upload screen, which prices it at 1 point. After the
 * cost is confirmed, the record must appear on the voice records list with a status of at most 1
 * and a .wav source URL.
 */
package com.dorrevex.videotranslation.translate;

import static com.dorrevex.videotranslation.translate.Home.click;
import static com.dorrevex.videotranslation.TestSupport.text;
import static com.dorrevex.videotranslation.translate.Home.until;
import static org.junit.Assert.assertTrue;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.db.bean.VideoTanslationRecordBean;
import com.dorrevex.videotranslation.ui.file.FileSelectActivity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.record.adapter.VoiceTranslationRecordAdapter;
import com.dorrevex.videotranslation.ui.video.VideoUploadSuccessActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationActivity;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationExampleActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VoiceTranslationTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    /** Home tile 2 through the AIGC notice and the example page to the audio upload screen's file list. */
    static FileSelectActivity openFileList(String phone) throws Exception {
        MainActivity main = Home.open(phone);
        Home.tap(main, 2);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_agreeement));
        VoiceTranslationExampleActivity example = Home.next(main, VoiceTranslationExampleActivity.class);
        click(example.findViewById(R.id.tv_submit));
        VoiceTranslationActivity upload = Home.next(example, VoiceTranslationActivity.class);
        // The source-language label fills once language data loads; the list is opened only after
        // that.
        until(() -> !text(upload, R.id.tv_language_from).isEmpty());
        click(upload.findViewById(R.id.ll_local_video_item));
        return Home.next(upload, FileSelectActivity.class);
    }

    @Test
    public void translateAnAudioFile() throws Exception {
        // The file has to exist before the list scans storage.
        Home.wav("Download/WeiXin/talk.wav", 2);
        FileSelectActivity files = openFileList("13900000012");
        // Home.below gives the activity under the file list, the upload screen that will receive
        // the pick.
        VoiceTranslationActivity upload = (VoiceTranslationActivity) Home.below(files);
        // tv_size counts the files found; 1 means only talk.wav was listed.
        until(() -> text(files, R.id.tv_size).equals("1"));
        // The row is found by its visible name, not by position.
        TestSupport.clickText(files.getWindow().getDecorView(), "talk.wav");
        // Confirming the choice closes the list, and Home.back returns to the upload screen.
        click(files.findViewById(R.id.tv_up_file));
        Home.back(upload, files);
        // The 2-second WAV costs 1 point, while the 2-second video in the video test costs 2.
        until(() -> text(upload, R.id.tv_points).equals("消耗积分：1"));

        click(upload.findViewById(R.id.tv_submit));
        // This accepts the cost dialog; without it nothing is uploaded.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        until(upload::isFinishing);
        VideoUploadSuccessActivity done = Home.next(upload, VideoUploadSuccessActivity.class);
        click(done.findViewById(R.id.tv_submit));
        Home.returnTo(Home.main);
        // The record list fills asynchronously, so its size is polled before the first row is
        // read.
        until(() -> Home.records(VoiceTranslationRecordAdapter.class).size() == 1);
        VideoTanslationRecordBean record = Home.records(VoiceTranslationRecordAdapter.class).get(0);
        assertTrue(record.getStatus() <= 1); // recognising, or waiting for the user to confirm the text
        assertTrue(record.getSourceUrl().endsWith(".wav"));
    }
}
