/*
 * Checks the audio file picker's source filters, type filter and sort order on four WAV-format
 * files placed in different device folders. Their modification times are set 1 s apart so the
 * default newest-first order is known. The chosen file's absolute path must come back as the
 * picker's result.
 */
package com.dorrevex.videotranslation.translate;

import static com.dorrevex.videotranslation.translate.Home.click;
import static com.dorrevex.videotranslation.TestSupport.clickText;
import static com.dorrevex.videotranslation.TestSupport.text;
import static com.dorrevex.videotranslation.translate.Home.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.view.View;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.db.bean.DocumentDisplayBean;
import com.dorrevex.videotranslation.ui.file.FileSelectActivity;
import com.dorrevex.videotranslation.ui.file.adapter.UpFileListAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FileSelectTest {

    /**
     * Closes every activity the test built so none keeps running into the next test.
     */
    @After
    public void closeScreens() {
        Home.closeAll();
    }

    /**
     * Joins the names the list adapter holds, in adapter order, with commas.
     */
    private static String shown(FileSelectActivity files) {
        StringBuilder names = new StringBuilder();
        for (Object o : Home.adapter(files.getWindow().getDecorView(), UpFileListAdapter.class).getList()) {
            names.append(names.length() == 0 ? "" : ",").append(((DocumentDisplayBean) o).getName());
        }
        return names.toString();
    }

    @Test
    public void pickAnAudioFileWithFiltersAndSort() throws Exception {
        String[] paths = {"Download/WeiXin/a.mp3", "tencent/QQfile_recv/b.wav", "Music/c.wav", "Music/d.amr"};
        for (int i = 0; i < paths.length; i++) {
            // Times rise by 1000 ms per index, so d.amr is newest and the newest-first list reads
            // d,c,b,a.
            Home.wav(paths[i], 1).setLastModified(1_700_000_000_000L + i * 1000L);
        }
        FileSelectActivity files = VoiceTranslationTest.openFileList("13900000020");
        View screen = files.getWindow().getDecorView();
        until(() -> shown(files).equals("d.amr,c.wav,b.wav,a.mp3"));

        // The WeChat source keeps only files under Download/WeiXin, which is a.mp3.
        clickText(screen, "微信");
        until(() -> shown(files).equals("a.mp3"));
        clickText(screen, "全部");
        // After resetting to all sources, the WAV type filter keeps the two .wav names in
        // newest-first order.
        clickText(screen, "WAV");
        until(() -> shown(files).equals("c.wav,b.wav"));
        // Sorting flips the WAV list to oldest first: b.wav, c.wav.
        click(files.findViewById(R.id.tv_sort));
        until(() -> shown(files).equals("b.wav,c.wav"));
        // The other-source filter plus the WAV filter leaves only Music/c.wav, since d.amr fails
        // the type filter.
        clickText(screen, "其他");
        until(() -> shown(files).equals("c.wav") && text(files, R.id.tv_size).equals("1"));

        clickText(screen, "c.wav");
        // Uploading sets the activity result with the file's absolute path under the "fileurl"
        // extra.
        click(files.findViewById(R.id.tv_up_file));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Music/c.wav").getAbsolutePath(),
                shadowOf(files).getResultIntent().getStringExtra("fileurl"));
    }
}
