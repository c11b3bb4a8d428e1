/*
 * Takes a finished audio record from the records tab to its share screen. The test plays the
 * dubbed track, downloads it and taps each share button. The record is driven to status 3 through
 * the server first. The intent the row click starts is then used to build the share activity
 * directly, so its extras are exactly what the list produced.
 */
package com.dorrevex.videotranslation.records;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.record.VoiceTranslationRecordFragment;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VoiceShareTest {

    @Test
    public void playSaveAndShareDubbedAudio() throws IOException {
        AppSession s = AppSession.login("13800000321");
        s.submit("audio", AppSession.upload("a321.wav", new byte[]{1, 2, 3}), 30);
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("1"));
        s.confirmText("audio", s.ids("audio").get(0));
        // Status 3 is needed because only finished audio rows open the share screen.
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("3"));
        MainActivity main = AppSession.startApp();
        // Storage permission is granted up front so the later download can write its file.
        AppSession.grantStorage(true);
        VoiceTranslationRecordFragment page = AppSession.openTab(AppSession.openRecords(main), 1);
        TestPhoneApplication.waitUntil(() -> page.rv_list.getAdapter().getItemCount() == 1);
        AppSession.itemAt(page.rv_list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        String url = open.getStringExtra("url");
        // the phone's player reads the 30 s dubbed track
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(30000, 0));
        VoiceShareActivity share = Robolectric.buildActivity(VoiceShareActivity.class, open).setup().get();
        TextView time = share.findViewById(R.id.tv_voice_time);
        assertEquals("00:00/00:30", time.getText().toString());
        share.findViewById(R.id.iv_voice_play).performClick();
        // Playback must move the elapsed part off "00:00"; up to 20 looper rounds are allowed.
        waitUntil(20, () -> !time.getText().toString().startsWith("00:00/"));

        share.findViewById(R.id.ll_download).performClick();
        // The saved file is named by the MD5 of the url plus ".wav" inside the app's download
        // directory, and the toast quotes this path.
        String path = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(url) + ".wav";
        waitUntil(20, () -> ("文件保存路径：" + path).equals(ShadowToast.getTextOfLatestToast()));
        byte[] saved = Files.readAllBytes(new File(path).toPath());
        // The file must start with a RIFF header and exceed 30 × 8000 = 240000 bytes.
        assertTrue(new String(saved, 0, 4, StandardCharsets.US_ASCII).equals("RIFF") && saved.length > 30 * 8000);
        // the web link goes to the share SDK, whose stand-in finds no app to send it to
        for (int id : new int[]{R.id.ll_wx, R.id.ll_qq, R.id.ll_wxzone, R.id.ll_qqzone}) {
            share.findViewById(id).performClick();
        }
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
