/*
 * Robolectric test of the montage screen, opened from home tile 5 with a 3-second and a 2-second
 * clip. It trims the first clip by one second on the range view, drags that clip behind the second
 * in the clip list, exports, and checks the output's length and the saved record of type 5. Both
 * drags are computed from view sizes, so the screen is laid out before each measurement.
 */
package com.dorrevex.videotranslation.edit;

import static com.dorrevex.videotranslation.edit.EditTestSupport.allFilesAccess;
import static com.dorrevex.videotranslation.edit.EditTestSupport.clip;
import static com.dorrevex.videotranslation.edit.EditTestSupport.dialogWith;
import static com.dorrevex.videotranslation.edit.EditTestSupport.drag;
import static com.dorrevex.videotranslation.TestSupport.duration;
import static com.dorrevex.videotranslation.edit.EditTestSupport.find;
import static com.dorrevex.videotranslation.edit.EditTestSupport.fmt;
import static com.dorrevex.videotranslation.edit.EditTestSupport.layout;
import static com.dorrevex.videotranslation.edit.EditTestSupport.openTileWithVideos;
import static com.dorrevex.videotranslation.edit.EditTestSupport.signedInHome;
import static com.dorrevex.videotranslation.TestSupport.started;
import static com.dorrevex.videotranslation.edit.EditTestSupport.surfaceReady;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrevex.videotranslation.PhoneApplication;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.video.ClipView;
import com.dorrevex.videotranslation.db.greendao.RecordEntityDao;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.VideoShareActivity;
import com.dorrevex.videotranslation.ui.video.montage.VideoMontageActivity;
import com.dorrevex.videotranslation.ui.video.montage.adapter.VideoMontageAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoMontageActivityTest {

    @Before
    public void setUp() {
        EditTestSupport.playersKnowFiles();
    }

    @Test
    public void twoVideosTrimmedReorderedAndJoined() throws Exception {
        String first = clip("first.mp4", 3);
        String second = clip("second.mp4", 2);
        MainActivity main = signedInHome("13900000501");
        VideoMontageActivity montage = openTileWithVideos(main, 5, VideoMontageActivity.class, first, second);
        surfaceReady(montage, R.id.glsurfaceview);
        layout(montage);

        // the first video's end handle moved back by one second of thumbnails
        ClipView range = find(montage.findViewById(R.id.rl_video_preview_panel), ClipView.class);
        // The track between the two drag handles spans the first clip's 3 seconds; for example, a
        // 700 px view with 50 px handles gives 600 / 3 = 200 px per second.
        float perSecond = (range.getWidth() - 2 * ClipView.DRAG_BTN_WIDTH) / 3f;
        // This is the centre of the end handle: the left handle's full width, then three seconds
        // of track, then half the right handle; with the numbers above that is 75 + 600 = 675, and
        // the handle is dragged to 475.
        float end = ClipView.DRAG_BTN_WIDTH * 1.5f + 3 * perSecond;
        drag(range, end, range.getHeight() / 2f, end - perSecond, range.getHeight() / 2f, false);

        // the first video dragged behind the second
        RecyclerView videos = montage.findViewById(R.id.rv_video_list);
        layout(montage);
        View a = videos.getChildAt(0);
        View b = videos.getChildAt(1);
        float y = a.getTop() + a.getHeight() / 2f;
        // Drags the first row from its centre to 2 px past the second row's right edge, so it
        // drops after that row.
        drag(videos, a.getLeft() + a.getWidth() / 2f, y, b.getRight() + 2, y, true);
        assertEquals(second, ((VideoMontageAdapter) videos.getAdapter()).getItem().getPath());

        // All-files access is granted before the export, and the confirm dialog is then accepted.
        allFilesAccess(montage);
        montage.findViewById(R.id.tv_sure).performClick();
        dialogWith(R.id.tv_message).findViewById(R.id.tv_sure).performClick();
        Intent share = started(montage, VideoShareActivity.class);
        String out = share.getStringExtra("url");
        // Expected length: the first clip trimmed from 3 s to 2 s, plus the 2-second second clip.
        assertEquals(fmt(2 + 2), fmt(duration(out)));
        // Record type 5 matches the tile the screen was opened from; the first such record must
        // hold the output path.
        assertEquals(out, PhoneApplication.getInstance().getDaoSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.Type.eq(5)).list().get(0).getUrl());
    }
}
