/*
 * Feeds the link-extraction screen from home tile 3 three inputs. An empty field and an
 * unresolvable link each give a toast and leave the screen open. A link to a file put on the
 * server, wrapped in chat text, finishes the screen and stores one record of type 3. The share
 * screen's download must then write the same bytes under a name built from the record URL's MD5.
 */
package com.dorrevex.videotranslation.translate;

import static com.dorrevex.videotranslation.translate.Home.click;
import static com.dorrevex.videotranslation.translate.Home.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.common.frame.common.MD5;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.extract.VideoExtractActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoExtractTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    @Test
    public void extractAVideoFromALink() throws Exception {
        MainActivity main = Home.open("13900000013");
        // The clip's bytes are kept so the downloaded copy can be compared byte for byte.
        byte[] video = Files.readAllBytes(Home.video("shared.mp4", 1).toPath());
        // The link points at the server's /files/ route, under the key putObject returns.
        String link = TestSupport.url() + "/files/" + Home.putObject("shared.mp4", video);
        Home.tap(main, 3);
        VideoExtractActivity extract = Home.next(main, VideoExtractActivity.class);
        EditText field = extract.findViewById(R.id.et_video_url);

        click(extract.findViewById(R.id.tv_submit));
        assertEquals("分享链接不能够为空", ShadowToast.getTextOfLatestToast());
        field.setText("https://v.example/share/unknown");
        click(extract.findViewById(R.id.tv_submit));
        // Resolving goes over the network, so the toast is polled for, not read at once.
        until(() -> "无法解析该链接".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(extract.isFinishing());

        // The URL is wrapped in ordinary words, so the screen has to pick it out of the text.
        field.setText("看看这个视频 " + link + " 复制打开");
        click(extract.findViewById(R.id.tv_submit));
        until(extract::isFinishing);
        // Exactly one record must be written to the local database by the extraction.
        List<RecordEntity> records = PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().loadAll();
        assertEquals(1, records.size());
        assertEquals(3, records.get(0).getType());
        VideoShareActivity share = Home.next(extract, VideoShareActivity.class);
        click(share.findViewById(R.id.ll_download));
        // The expected file is DOWNLOAD_PATH + MD5 of the record's URL + ".mp4", the same path the
        // toast must name.
        File saved = new File(ContentValue.DOWNLOAD_PATH + MD5.GetMD5Code(records.get(0).getUrl()) + ".mp4");
        until(() -> ShadowToast.getTextOfLatestToast().equals("文件保存路径：" + saved.getPath()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
    }
}
