/*
 * Submits an audio file, waits until the server lists its record with status 1, and opens that
 * record's text screen from the records tab. The export dialog must then save a plain-text
 * transcript with the source and translated lines under each timestamp. It must also write a Word
 * export holding the translation only, as RTF, and sharing to WeChat or QQ must report that the
 * app is missing.
 */
package com.dorrevex.videotranslation.records;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.frame.common.ContentValue;
import com.dorrevex.videotranslation.ui.voice.translation.VoiceTranslationTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExportTranscriptTest {

    @Test
    public void exportTxtAndDocThenShare() throws IOException {
        AppSession s = AppSession.login("13800000291");
        s.submit("audio", AppSession.upload("a291.wav", new byte[]{1, 2, 3}), 8);
        // Status 1 is the state in which the record opens on the text screen through the audio
        // page of the records tab.
        TestPhoneApplication.waitUntil(() -> s.statuses("audio").equals("1"));
        VoiceTranslationTextActivity screen = AppSession.openTextScreen(AppSession.startApp());

        screen.findViewById(R.id.iv_daochu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_save_local).performClick();
        // The toast carries the saved path after the 7-character prefix "文件保存路径：", hence
        // substring(7) below.
        String saved = ShadowToast.getTextOfLatestToast();
        assertTrue(saved, saved.startsWith("文件保存路径：" + ContentValue.SDPATH) && saved.endsWith(".txt"));
        // Each segment gives its start as mm:ss, then the recognised line tagged [zh] and its
        // translation tagged [en]. The second segment starts at 00:04.
        assertEquals("00:00\n[zh] line 1\n[en] line 1\n00:04\n[zh] line 2\n[en] line 2\n",
                new String(Files.readAllBytes(new File(saved.substring(7)).toPath()), StandardCharsets.UTF_8));

        // Word, translation only, offered to WeChat and QQ: written, then neither app is installed
        dialog.findViewById(R.id.rb_yiwwen).performClick();
        dialog.findViewById(R.id.ll_export_word).performClick();
        dialog.findViewById(R.id.ll_wx).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.ll_qq).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        // Only .doc files are searched for, so the text file saved above is not picked up.
        File[] docs = new File(ContentValue.SDPATH).listFiles((d, n) -> n.endsWith(".doc"));
        assertTrue(docs.length > 0);
        String doc = new String(Files.readAllBytes(docs[0].toPath()), StandardCharsets.US_ASCII);
        // Each line ends with \par and a newline, and the [zh] lines are absent because only the
        // translation was chosen.
        assertTrue(doc, doc.startsWith("{\\rtf1") && doc.contains("00:00\\par\n[en] line 1\\par\n00:04\\par\n[en] line 2\\par\n"));
    }
}
