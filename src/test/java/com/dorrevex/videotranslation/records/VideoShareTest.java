/*
 * Runs a video translation to status 3 on the server, opens it from the records tab and checks the
 * share screen's all-files access gate, its download and its share buttons. A second part stores a
 * local cut video as a type 6 record. It checks that saving copies the file, that WeChat and QQ
 * report the app missing, and that Moments uploads the file behind a progress dialog. Server
 * results are saved under the MD5 of their source address, and local ones under their own file
 * name.
 */
package com.dorrevex.videotranslation.records;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.main.RecordFragment;
import com.dorrevex.videotranslation.ui.record.VideoExtractRecordFragment;
import com.dorrevex.videotranslation.ui.record.VideoTranslationRecordFragment;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class VideoShareTest {

    @Test
    public void saveAndShareTranslatedAndLocalVideo() throws IOException {
        AppSession s = AppSession.login("13800000311");
        byte[] data = "video-311".getBytes(StandardCharsets.US_ASCII);
        String url = AppSession.upload("v311.mp4", data);
        s.submit("video", url, 30);
        // Status 1 means the text awaits confirmation; confirming it unchanged moves the record on
        // to status 3, which the test needs before opening it.
        TestPhoneApplication.waitUntil(() -> s.statuses("video").equals("1"));
        s.confirmText("video", s.ids("video").get(0));
        TestPhoneApplication.waitUntil(() -> s.statuses("video").equals("3"));
        MainActivity main = AppSession.startApp();
        // Only the ordinary storage permissions are granted here; all-files access is held back so
        // that the share screen asks for it.
        AppSession.grantStorage(false);
        RecordFragment records = AppSession.openRecords(main);
        VideoTranslationRecordFragment page = AppSession.openTab(records, 0);
        TestPhoneApplication.waitUntil(() -> page.rv_list.getAdapter().getItemCount() == 1);
        AppSession.itemAt(page.rv_list, 0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();

        // all-files access refused: the screen closes; granted: it shows the result
        VideoShareActivity refused = Robolectric.buildActivity(VideoShareActivity.class, open).setup().get();
        // On creation the screen sends the user to the system page for all-files access and acts
        // on the result.
        Intent ask = shadowOf(refused).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.getAction());
        // A cancelled result, with the permission still missing, makes the screen finish.
        shadowOf(refused).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(refused.isFinishing());
        // The same intent builds a fresh screen. The permission is granted before the OK result is
        // delivered, so the screen finds it and shows the result.
        VideoShareActivity share = Robolectric.buildActivity(VideoShareActivity.class, open).setup().get();
        AppSession.grantStorage(true);
        shadowOf(share).receiveResult(shadowOf(share).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals("转译结果", ((TextView) share.findViewById(R.id.top_content)).getText().toString());

        share.findViewById(R.id.ll_download).performClick();
        // The file name is the MD5 of the source address, so each address maps to one file name.
        String path = ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(url) + ".mp4";
        // The download is asynchronous, and the toast that carries the path arrives when it is
        // done.
        waitUntil(20, () -> ("文件保存路径：" + path).equals(ShadowToast.getTextOfLatestToast()));
        assertArrayEquals(data, Files.readAllBytes(new File(path).toPath()));
        // the web link goes to the share SDK, whose stand-in finds no app to send it to
        for (int id : new int[]{R.id.ll_wx, R.id.ll_qq, R.id.ll_wxzone, R.id.ll_qqzone}) {
            share.findViewById(id).performClick();
        }
        // No intent is left after the four taps.
        assertNull(shadowOf(share).getNextStartedActivity());

        // a local tool result: saved by copying, sent to WeChat and QQ by intent
        File cut = new File(ContentValue.VIDEO_PATH, "cut-311.mp4");
        // The parent folders are created first, since VIDEO_PATH may not exist yet in a fresh
        // environment.
        cut.getParentFile().mkdirs();
        Files.write(cut.toPath(), data);
        RecordEntity entity = new RecordEntity();
        entity.setUrl(cut.getPath());
        entity.setType(6);
        // Typed 6, the row appears on tab 5 next to the results of the cut tool.
        PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().insert(entity);
        VideoExtractRecordFragment local = AppSession.openTab(records, 5);
        waitUntil(20, () -> local.rv_list.getAdapter().getItemCount() == 1);
        AppSession.itemAt(local.rv_list, 0).performClick();
        // The row tap only records the started intent, so the share screen is built from that
        // intent here.
        VideoShareActivity file = Robolectric.buildActivity(VideoShareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        file.findViewById(R.id.ll_download).performClick();
        // A local file keeps its own name in the download folder instead of an MD5 name.
        assertEquals("文件保存路径：" + ContentValue.DOWNLOAD_PATH + "cut-311.mp4", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(data, Files.readAllBytes(new File(ContentValue.DOWNLOAD_PATH, "cut-311.mp4").toPath()));
        file.findViewById(R.id.ll_wx).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        file.findViewById(R.id.ll_qq).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // Moments takes a link: the file is uploaded first, then handed to the share SDK
        file.findViewById(R.id.ll_wxzone).performClick();
        Dialog uploading = ShadowDialog.getLatestDialog();
        // The dialog stays up while the file uploads. Once it closes, the link has gone to the SDK
        // and no intent has been started.
        waitUntil(20, () -> !uploading.isShowing());
        assertNull(shadowOf(file).getNextStartedActivity());
    }
}
