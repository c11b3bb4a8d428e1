/*
 * Walks the gallery picker opened from home tile 5 with two one-second videos. One video is ticked
 * by its grid checkbox, and the other is opened in the preview and ticked there. Confirming from
 * the preview closes both screens, and the main screen's next intent must open the montage screen
 * with both paths, newer first.
 */
package com.dorrevex.videotranslation.translate;

import static com.dorrevex.videotranslation.translate.Home.click;
import static com.dorrevex.videotranslation.TestSupport.text;
import static com.dorrevex.videotranslation.translate.Home.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.callavio.imagepreview.ui.PhotoPreview2Activity;
import com.callavio.imagepreview.ui.PhotoSelectActivity;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.montage.VideoMontageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MediaPickTest {

    @After
    public void closeScreens() {
        Home.closeAll();
    }

    @Test
    public void pickVideosOneThroughThePreview() throws Exception {
        File older = Home.video("older.mp4", 1);
        File newer = Home.video("newer.mp4", 1);
        Home.indexVideos(older, newer);
        MainActivity main = Home.open("13900000019");
        Home.tap(main, 5);
        PhotoSelectActivity picker = Home.next(main, PhotoSelectActivity.class);
        GridView grid = picker.findViewById(R.id.gridview);
        // Two videos give three grid children. Child 0 is not a video cell, so the videos sit at 1
        // and 2.
        until(() -> grid.getChildCount() == 3);
        // A one-second clip is shown as 00:01.
        assertEquals("00:01", ((TextView) grid.getChildAt(1).findViewById(R.id.video_duration)).getText().toString());

        click(grid.getChildAt(1).findViewById(R.id.checked));
        // Tapping the cell itself, not its checkbox, opens the preview on that item, so the
        // counter reads 2/2.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        PhotoPreview2Activity preview = Home.next(picker, PhotoPreview2Activity.class);
        assertEquals("2/2", text(preview, R.id.top_content));
        // Ticking here adds to the grid's pick, so the confirm label counts 2.
        click(preview.findViewById(R.id.iv_select));
        assertEquals("确定(2)", text(preview, R.id.top_rightText));
        click(preview.findViewById(R.id.top_rightLy));
        Home.back(picker, preview);

        until(picker::isFinishing);
        Home.back(main, picker);
        // This reads what the main screen started once the picker returned its result.
        Intent montage = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoMontageActivity.class.getName(), montage.getComponent().getClassName());
        assertArrayEquals(new String[]{newer.getPath(), older.getPath()}, montage.getStringArrayExtra("url"));
    }
}
