/*
 * Checks that a subtitled preview made on the subtitle screen (tile 4) opens full screen and plays
 * in the JZ video player. The test adds a caption and taps full screen. It then builds the
 * full-screen activity from the started intent and provides the surface and decoder events a
 * device would supply. Finally it checks that pausing the screen releases the decoder.
 */
package com.dorrevex.videotranslation.edit;

import static com.dorrevex.videotranslation.TestPhoneApplication.waitUntil;
import static com.dorrevex.videotranslation.edit.EditTestSupport.clip;
import static com.dorrevex.videotranslation.TestSupport.duration;
import static com.dorrevex.videotranslation.edit.EditTestSupport.fmt;
import static com.dorrevex.videotranslation.edit.EditTestSupport.keyboard;
import static com.dorrevex.videotranslation.edit.EditTestSupport.openTileWithVideos;
import static com.dorrevex.videotranslation.edit.EditTestSupport.signedInHome;
import static com.dorrevex.videotranslation.TestSupport.started;
import static com.dorrevex.videotranslation.edit.EditTestSupport.surfaceReady;
import static com.dorrevex.videotranslation.edit.EditTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.widget.EditText;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.ui.main.MainActivity;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterActivity;
import com.dorrevex.videotranslation.ui.video.letter.VideoLetterFullScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoFullScreenTest {

    @Before
    public void setUp() {
        EditTestSupport.playersKnowFiles();
    }

    @Test
    public void subtitledPreviewOpensFullScreenAndPlays() throws Exception {
        String video = clip("preview.mp4", 2);
        MainActivity main = signedInHome("13900000701");
        VideoLetterActivity letter = openTileWithVideos(main, 4, VideoLetterActivity.class, video);
        surfaceReady(letter, R.id.glsurfaceview);
        tap(letter.findViewById(R.id.tv_subtitles_add));
        // Typing happens with the window shrunk as if the soft keyboard were open, and the
        // keyboard closes again after the caption is confirmed.
        keyboard(letter, true);
        ((EditText) letter.findViewById(R.id.et_subtitles)).setText("Preview");
        tap(letter.findViewById(R.id.iv_sure));
        keyboard(letter, false);

        tap(letter.findViewById(R.id.iv_fullscreen));
        Intent preview = started(letter, VideoLetterFullScreenActivity.class);
        // The preview file must be as long as the source clip; it is compared at one decimal
        // place.
        assertEquals(fmt(duration(video)), fmt(duration(preview.getStringExtra("url"))));

        ActivityController<VideoLetterFullScreenActivity> controller =
                Robolectric.buildActivity(VideoLetterFullScreenActivity.class, preview).setup();
        VideoLetterFullScreenActivity screen = controller.get();
        JzvdStd player = screen.findViewById(R.id.jz_video);
        player.startButton.performClick();
        // the surface the player's texture view gets on a device
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 160, 120);
        waitUntil(20, () -> player.state == Jzvd.STATE_PREPARED);
        MediaPlayer decoder = ((JZMediaSystem) player.mediaInterface).mediaPlayer;
        // The shadow decoder must be playing before the player reports STATE_PLAYING, so this is
        // checked first.
        assertTrue(shadowOf(decoder).isReallyPlaying());
        // the first frame on screen, as the device's decoder reports it
        shadowOf(decoder).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        waitUntil(20, () -> player.state == Jzvd.STATE_PLAYING);
        assertEquals(preview.getStringExtra("url"), player.jzDataSource.getCurrentUrl().toString());
        controller.pause();
        // Pausing the activity must leave the player without a decoder.
        assertEquals(null, ((JZMediaSystem) player.mediaInterface).mediaPlayer);
    }
}
