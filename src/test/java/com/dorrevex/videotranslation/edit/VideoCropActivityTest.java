/*
 * Drives the crop screen end to end, from the signed-in home screen through function tile 6 and
 * the gallery picker, on a generated 4-second clip. The first test sets a range with the ClipView
 * handles and saves it twice: once to keep it, and once, on tab 1, to drop it. The second test
 * uses the split tab (2): it moves the thumbnail strip and places a mark, then splits. Each test
 * checks output lengths with ffprobe and reads the saved records back from the greenDAO table.
 * setUp must run before any screen is built, so that the players report lengths and sizes.
 */
package com.dorrevex.videotranslation.edit;

import static com.dorrevex.videotranslation.edit.EditTestSupport.allFilesAccess;
import static com.dorrevex.videotranslation.edit.EditTestSupport.clip;
import static com.dorrevex.videotranslation.edit.EditTestSupport.drag;
import static com.dorrevex.videotranslation.TestSupport.duration;
import static com.dorrevex.videotranslation.edit.EditTestSupport.find;
import static com.dorrevex.videotranslation.edit.EditTestSupport.fmt;
import static com.dorrevex.videotranslation.edit.EditTestSupport.layout;
import static com.dorrevex.videotranslation.edit.EditTestSupport.openTileWithVideos;
import static com.dorrevex.videotranslation.edit.EditTestSupport.signedInHome;
import static com.dorrevex.videotranslation.TestSupport.started;
import static com.dorrevex.videotranslation.edit.EditTestSupport.surfaceReady;
import static com.dorrevex.videotranslation.edit.EditTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.TestPhoneApplication;
import com.dorrevex.videotranslation.common.video.ClipView;
import com.dorrevex.videotranslation.db.entity.RecordEntity;
import com.dorrevex.videotranslation.db.greendao.RecordEntityDao;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.crop.VideoCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoCropActivityTest {

    @Before
    public void setUp() {
        EditTestSupport.playersKnowFiles();
    }

    @Test
    public void keptAndRemovedRangesHaveTheirLengths() throws Exception {
        String video = clip("long.mp4", 4);
        MainActivity main = signedInHome("13900000601");
        VideoCropActivity crop = openTileWithVideos(main, 6, VideoCropActivity.class, video);
        surfaceReady(crop, R.id.glsurfaceview);
        layout(crop);
        allFilesAccess(crop);

        // range 1 s to 2 s: start handle one second on, end handle two seconds back
        ClipView range = find(crop.findViewById(R.id.rl_video_preview_panel), ClipView.class);
        // The track between the two handles spans the whole 4-second clip, so each second is a
        // quarter of the width left after both handle widths.
        float perSecond = (range.getWidth() - 2 * ClipView.DRAG_BTN_WIDTH) / 4f;
        float y = range.getHeight() / 2f;
        float start = ClipView.DRAG_BTN_WIDTH / 2f;
        drag(range, start, y, start + perSecond, y, false);
        // Centre of the end handle: past the start handle's full width and the whole 4-second
        // track, plus half a handle. It is taken from the original layout, because only the start
        // handle has moved so far.
        float end = ClipView.DRAG_BTN_WIDTH * 1.5f + 4 * perSecond;
        drag(range, end, y, end - 2 * perSecond, y, false);

        tap(crop.findViewById(R.id.tv_sure));
        Intent kept = started(crop, VideoShareActivity.class);
        // fmt rounds to one decimal place, so small encoder drift still matches; for example, 0.98
        // s and 1.04 s both read "1.0".
        assertEquals(fmt(1), fmt(duration(kept.getStringExtra("url"))));

        // Tab 1 saves the clip without the 1–2 s range, so the output should be 4 − 1 = 3 seconds.
        tab(crop, 1);
        tap(crop.findViewById(R.id.tv_sure));
        String removed = started(crop, VideoShareActivity.class).getStringExtra("url");
        assertEquals(fmt(3), fmt(duration(removed)));
        // Ordered by id, so records come back in save order and the removal result is the second
        // one.
        List<RecordEntity> records = records();
        assertEquals(2, records.size());
        assertEquals(removed, records.get(1).getUrl());
    }

    @Test
    public void splitRefusesMarksWithinASecondOfTheEnds() throws Exception {
        String video = clip("parts.mp4", 4);
        MainActivity main = signedInHome("13900000602");
        VideoCropActivity crop = openTileWithVideos(main, 6, VideoCropActivity.class, video);
        surfaceReady(crop, R.id.glsurfaceview);
        layout(crop);
        allFilesAccess(crop);
        tab(crop, 2);

        // The playhead starts at 0 s, which is within a second of the start, so the mark is
        // refused with the start-of-video toast.
        tap(crop.findViewById(R.id.tv_video_mark));
        assertEquals("不能在视频开头附近添加标记", ShadowToast.getTextOfLatestToast());
        // 3.6 s is 0.4 s from the 4-second end, so this mark is refused with the end-of-video
        // toast.
        scrollTimeline(crop, 3.6f);
        tap(crop.findViewById(R.id.tv_video_mark));
        assertEquals("不能在视频结尾附近添加标记", ShadowToast.getTextOfLatestToast());
        // 3.6 − 1.6 puts the playhead at 2.0 s, at least a second from both ends, so this mark is
        // accepted.
        scrollTimeline(crop, -1.6f);
        tap(crop.findViewById(R.id.tv_video_mark));

        tap(crop.findViewById(R.id.tv_video_split));
        RecyclerView parts = crop.findViewById(R.id.rv_video_list);
        TestPhoneApplication.waitUntil(() -> parts.getVisibility() == View.VISIBLE);
        tap(crop.findViewById(R.id.tv_sure));
        List<RecordEntity> records = records();
        assertEquals(2, records.size());
        double first = duration(records.get(0).getUrl());
        // The cut may not land exactly on 2.0 s, so only a range is checked for the first part.
        // The sum check below shows that the two parts together still make up the whole clip.
        assertTrue(String.valueOf(first), first > 1.4 && first < 2.6);
        assertEquals(fmt(4), fmt(first + duration(records.get(1).getUrl())));
        assertTrue(crop.isFinishing());
    }

    /** Drags the thumbnail strip under the centre line by the given seconds (60 dp a second). */
    private static void scrollTimeline(VideoCropActivity crop, float seconds) {
        RecyclerView strip = find(crop.findViewById(R.id.rl_video_preview_panel), RecyclerView.class);
        float px = seconds * 60 * crop.getResources().getDisplayMetrics().density;
        // The strip only scrolls once the finger has moved past the touch slop, so the slop is
        // added in the drag's direction to make the scrolled distance equal px.
        float slop = Math.signum(px) * ViewConfiguration.get(crop).getScaledTouchSlop();
        float x = strip.getWidth() / 2f;
        float y = strip.getHeight() / 2f;
        // A positive value drags the finger leftwards to move later in the clip; a negative value
        // drags it rightwards. At density 1.0, 3.6 s is a 216 px drag plus the slop.
        drag(strip, x + (px > 0 ? px + slop : 0), y, x + (px > 0 ? 0 : -px - slop), y, false);
    }

    private static void tab(VideoCropActivity crop, int index) {
        // The tab list must be laid out first, or findViewHolderForAdapterPosition returns null.
        layout(crop);
        ((RecyclerView) crop.findViewById(R.id.rv_video_tab)).findViewHolderForAdapterPosition(index).itemView.performClick();
        // Lays out again so the panel the tab shows has its size before the test touches it.
        layout(crop);
    }

    private static List<RecordEntity> records() {
        // Type 6 matches the crop tile's function id, so only records saved by this screen are
        // counted.
        return PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.Type.eq(6)).orderAsc(RecordEntityDao.Properties.Id).list();
    }
}
