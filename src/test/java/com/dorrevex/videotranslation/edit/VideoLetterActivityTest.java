/*
 * Robolectric tests that drive the subtitle editor screen, opened from home tile 4, the way a user
 * does, then check what it exports, saves and charges. Each test signs in, opens the screen with a
 * generated clip, waits for its GL surface and then works through taps on the real views. The
 * helpers at the bottom do most of this work: addStyledText builds on tab and item, and both of
 * those lay the screen out first so list rows and tab widths exist before any click or touch is
 * sent.
 */
package com.dorrevex.videotranslation.edit;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.edit.EditTestSupport.clip;
import static com.dorrevex.videotranslation.edit.EditTestSupport.dialogWith;
import static com.dorrevex.videotranslation.TestSupport.duration;
import static com.dorrevex.videotranslation.edit.EditTestSupport.fmt;
import static com.dorrevex.videotranslation.edit.EditTestSupport.idle;
import static com.dorrevex.videotranslation.edit.EditTestSupport.keyboard;
import static com.dorrevex.videotranslation.edit.EditTestSupport.layout;
import static com.dorrevex.videotranslation.edit.EditTestSupport.openTileWithVideos;
import static com.dorrevex.videotranslation.edit.EditTestSupport.points;
import static com.dorrevex.videotranslation.edit.EditTestSupport.signedInHome;
import static com.dorrevex.videotranslation.TestSupport.started;
import static com.dorrevex.videotranslation.edit.EditTestSupport.surfaceReady;
import static com.dorrevex.videotranslation.edit.EditTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestSupport;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.db.greendao.RecordEntityDao;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoLetterActivityTest {

    /**
     * Runs before every test in the class, so each test starts with the players prepared and the
     * download service bound.
     */
    @Before
    public void setUp() {
        EditTestSupport.playersKnowFiles();
        TestSupport.bindDownloadService();
    }

    @Test
    public void styledSubtitlesAreExportedSavedReportedAndShared() throws Exception {
        String video = clip("letter.mp4", 2);
        MainActivity main = signedInHome("13900000401");
        // Balance read before any editing; the export is expected to lower it by exactly one
        // point, which is checked further down.
        int points = points();
        // Tile 4 opens this screen; the export later saves a record of type 4, which the query
        // below filters on.
        VideoLetterActivity letter = openTileWithVideos(main, 4, VideoLetterActivity.class, video);
        surfaceReady(letter, R.id.glsurfaceview);

        // The numeric arguments are rows in the colour, stroke and alignment lists: the first text
        // picks colour 2, stroke 1 and align 1, the second picks colour 3, stroke 2 and align 2.
        TextStickerView first = addStyledText(letter, "Hello", 2, 1, 1);
        TextStickerView second = addStyledText(letter, "World", 3, 2, 2);
        // Colour row 2 is expected to give #D8001B, stroke row 1 a frame colour of #262735, and
        // alignment row 2 the stored value 2.
        assertEquals(Color.parseColor("#D8001B"), first.editTextEvent.getColor());
        assertEquals(Color.parseColor("#262735"), first.editTextEvent.getFarmeColor());
        assertEquals(2, second.editTextEvent.getAlign());

        // The top-right button exports and is expected to open the share screen with the output
        // path in its url extra.
        letter.findViewById(R.id.top_rightLy).performClick();
        Intent share = started(letter, VideoShareActivity.class);
        String out = share.getStringExtra("url");
        // Durations are compared through fmt, so the check is that the subtitles keep the clip's
        // formatted length, not that the seconds match exactly.
        assertEquals(fmt(duration(video)), fmt(duration(out)));
        List<RecordEntity> records = PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.Type.eq(4)).list();
        // Exactly one record of type 4 is expected, so a second save of the same export fails
        // here.
        assertEquals(1, records.size());
        assertEquals(out, records.get(0).getUrl());
        // The balance may drop only after the share screen opens, so it is polled; any exception
        // from points() is rethrown unchecked and ends the wait.
        TestPhoneApplication.waitUntil(() -> {
            try {
                return points() == points - 1;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // The editor closes itself after a successful export.
        assertTrue(letter.isFinishing());
    }

    @Test
    public void aiSubtitlesWithTranslationLandOnTheTimeline() throws Exception {
        String video = clip("speech.mp4", 5);
        MainActivity main = signedInHome("13900000402");
        VideoLetterActivity letter = openTileWithVideos(main, 4, VideoLetterActivity.class, video);
        surfaceReady(letter, R.id.glsurfaceview);

        // Generating first asks for confirmation in a cost dialog whose message must mention 1,
        // then opens a language dialog where a second language is chosen.
        letter.findViewById(R.id.tv_subtitles_generate).performClick();
        Dialog cost = dialogWith(R.id.tv_sure);
        assertTrue(((TextView) cost.findViewById(R.id.tv_message)).getText().toString().contains("1"));
        cost.findViewById(R.id.tv_sure).performClick();
        Dialog languages = dialogWith(R.id.tv_subtitle_two_language);
        languages.findViewById(R.id.ll_subtitle_two_language).performClick();
        ListView choices = dialogWith(R.id.lv_select).findViewById(R.id.lv_select);
        // Clicks list position 2 with id 2 and no row view; that entry is expected to be English
        // (英语).
        choices.performItemClick(null, 2, 2);
        assertEquals("英语", ((TextView) languages.findViewById(R.id.tv_subtitle_two_language)).getText().toString());
        languages.findViewById(R.id.tv_confirm).performClick();

        TextView title = letter.findViewById(R.id.tv_subtitles_generate_title);
        // Generation runs asynchronously; the result bar becoming visible signals that it has
        // finished.
        TestPhoneApplication.waitUntil(() -> letter.findViewById(R.id.ll_subtitles_generate).getVisibility() == View.VISIBLE);
        // The title reads "2 subtitles in total", matching the two lines spoken in the 5-second
        // clip.
        assertEquals("共2条字幕", title.getText().toString());
        letter.findViewById(R.id.tv_subtitles_generate_use).performClick();
        // Idles the screen so the cues are placed on the preview before they are read.
        idle(2100);

        ViewGroup preview = letter.findViewById(R.id.fl_view_preview);
        List<String> cues = new ArrayList<>();
        // Only sticker children count and other children of the preview are skipped; each cue is
        // recorded as its type, its start-end in ms and its text.
        for (int i = 0; i < preview.getChildCount(); i++) {
            if (preview.getChildAt(i) instanceof TextStickerView) {
                TextStickerView cue = (TextStickerView) preview.getChildAt(i);
                // Each cue's text must sit inside the video preview panel's view tree, not
                // elsewhere on the screen.
                assertTrue(isInside(cue.getTextView(), letter.findViewById(R.id.rl_video_preview_panel)));
                cues.add(cue.getType() + " " + cue.getStartTime() + "-" + cue.getEndTime() + " " + cue.getText());
            }
        }
        // Type 1 is the recognised line and type 2 its English translation; each spoken line
        // yields one of each with the same times, the first line covering 0 to 4000 ms and the
        // second 4000 ms to the clip's 5000 ms end.
        assertEquals(Arrays.asList("1 0-4000 [auto] line 1", "2 0-4000 [en] line 1", "1 4000-5000 [auto] line 2",
                "2 4000-5000 [en] line 2"), cues);
    }

    @Test
    public void aiDubbingDownloadsTheVoiceAndMixesItIn() throws Exception {
        String video = clip("dub.mp4", 2);
        MainActivity main = signedInHome("13900000403");
        VideoLetterActivity letter = openTileWithVideos(main, 4, VideoLetterActivity.class, video);
        surfaceReady(letter, R.id.glsurfaceview);

        // Adds one text, opens the dubbing tab (index 2) and switches to voice category 1, which
        // narrows the voice list from 4 entries to 2.
        tap(letter.findViewById(R.id.tv_subtitles_add));
        keyboard(letter, true);
        ((EditText) letter.findViewById(R.id.et_subtitles)).setText("Hello");
        tab(letter, 2);
        RecyclerView categories = letter.findViewById(R.id.rv_tvoice_title);
        RecyclerView voices = letter.findViewById(R.id.rv_subtitles_voice);
        assertEquals(4, voices.getAdapter().getItemCount());
        item(letter, R.id.rv_tvoice_title, 1);
        TestPhoneApplication.waitUntil(() -> voices.getAdapter().getItemCount() == 2);
        // Lays the screen out again so the refreshed voice list has a holder at position 0.
        layout(letter);
        View soft = voices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("女声·温柔", ((TextView) soft.findViewById(R.id.tv_name)).getText().toString());
        soft.findViewById(R.id.tv_use).performClick();

        ViewGroup preview = letter.findViewById(R.id.fl_view_preview);
        // The sticker just added is the last child of the preview.
        TextStickerView sticker = (TextStickerView) preview.getChildAt(preview.getChildCount() - 1);
        // String.valueOf turns a still-null voice path into the text "null", which names no file,
        // so the wait keeps polling instead of throwing.
        waitUntil(20, () -> new File(String.valueOf(sticker.editTextEvent.getVoicePath())).isFile());
        assertEquals("female-soft", sticker.editTextEvent.getVoice());
        // The downloaded voice for "Hello" is expected to last 1.25 s, within 0.01.
        assertEquals(1.25, duration(sticker.editTextEvent.getVoicePath()), 0.01);

        // Confirms the text before exporting; the output file's name must start with out_ and keep
        // the input's formatted length.
        tap(letter.findViewById(R.id.iv_sure));
        letter.findViewById(R.id.top_rightLy).performClick();
        String out = started(letter, VideoShareActivity.class).getStringExtra("url");
        assertTrue(new File(out).getName().startsWith("out_"));
        assertEquals(fmt(duration(video)), fmt(duration(out)));
    }

    /**
     * Walks up the parent chain from view and counts view itself as inside; the loop stops once a
     * parent is not a View (such as the window root) or is null.
     */
    private static boolean isInside(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** Adds a text with the "add subtitle" button, types it, picks colour, stroke and alignment. */
    static TextStickerView addStyledText(VideoLetterActivity letter, String text, int colour, int stroke, int align) {
        tap(letter.findViewById(R.id.tv_subtitles_add));
        keyboard(letter, true);
        ((EditText) letter.findViewById(R.id.et_subtitles)).setText(text);
        // Opens the style tab, which also closes the keyboard opened above; that is why the text
        // is set before switching.
        tab(letter, 1);
        item(letter, R.id.rv_text_color, colour);
        item(letter, R.id.rv_text_stroke, stroke);
        item(letter, R.id.rv_text_align, align);
        ViewGroup preview = letter.findViewById(R.id.fl_view_preview);
        // Taken before confirming, because the newest sticker is the preview's last child.
        TextStickerView sticker = (TextStickerView) preview.getChildAt(preview.getChildCount() - 1);
        tap(letter.findViewById(R.id.iv_sure));
        // A short idle lets the confirm tap be processed before the text is checked.
        idle(100);
        assertEquals(text, sticker.getText());
        return sticker;
    }

    /** Taps a tab of the font / style / dubbing switch; the keyboard closes. */
    static void tab(VideoLetterActivity letter, int index) {
        View tabs = letter.findViewById(R.id.stb_font_rank);
        // Layout comes first so that getWidth is not zero.
        layout(letter);
        // Down and up share one timestamp and one point, which the tab strip treats as a tap.
        long now = SystemClock.uptimeMillis();
        // This is the centre of tab index among three equal tabs, at y 5 near the top; for
        // example, a 900 px strip with index 1 gives 900 * 1.5 / 3 = 450.
        float x = tabs.getWidth() * (index + 0.5f) / 3;
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        keyboard(letter, false);
        layout(letter);
    }

    /**
     * Clicks the row at position in the list with id listId. The screen is laid out first so rows
     * exist, and when the row has no holder (off-screen, or in a list of zero height) the
     * assertion reports the list's height.
     */
    static void item(VideoLetterActivity letter, int listId, int position) {
        layout(letter);
        RecyclerView list = letter.findViewById(listId);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not laid out, list height " + list.getHeight(), row);
        row.itemView.performClick();
    }
}
