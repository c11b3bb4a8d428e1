/*
 * Plays a video full screen in a JzvdStd player and, during playback, plays each voice sticker's
 * audio clip as the position enters that sticker's time span. The intent supplies the video url
 * and a JSON list of stickers, both read in init. initView sets up the player and its poster. A
 * Handler runnable then polls the player every 200 ms, comparing the play position with each
 * sticker's start and end times. onPause releases the video and stops all audio, and onDestroy
 * removes the pending poll.
 */
package com.dorrevex.videotranslation.ui.video.letter;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.db.bean.VoiceStickerBean;
import com.dorrevex.videotranslation.ui.BaseActivity;
import com.dorrevex.videotranslation.utils.AudioPlayerManager;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class VideoLetterFullScreenActivity extends BaseActivity {


    String url;
    @BindView(R.id.jz_video)
    JzvdStd jz_video;
    AudioPlayerManager playerManager;

    List<VoiceStickerBean> voiceStickerList = new ArrayList<>();

    /**
     * Records whether the previous poll saw state 5, so stopAll runs once, on the tick that leaves
     * that state, and not on every later tick.
     */
    int playState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_letter_full_screen);
        initial();
    }


    @Override
    public void init() {
        url = getIntent().getStringExtra("url");
        String voiceStickerStr = getIntent().getStringExtra("voiceStickerStr");

        Gson gson = StringUtils.buildGson();
        // The TypeToken keeps the generic element type, so Gson builds VoiceStickerBean objects
        // and not plain maps.
        voiceStickerList = gson.fromJson(voiceStickerStr, new TypeToken<List<VoiceStickerBean>>() {
        }.getType());

        playerManager = AudioPlayerManager.getInstance(activity);
    }

    @Override
    public void initView() {
        ll_head_top.setBackground(null);
        top_leftButton.setImageResource(R.drawable.icon_back_white_btn);
        jz_video.setUp(url, "");
        jz_video.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the url as the poster image so a frame shows before playback; FIT_CENTER
        // keeps that whole frame visible.
        Glide.with(activity).load(url).into(jz_video.posterImageView);

        // Delayed polling starts here only when there is at least one sticker.
        if (voiceStickerList.size() > 0) {
            handler.postDelayed(run, 100);
        }

    }

    /**
     * Created in a field initializer during activity construction, so run executes on the main
     * thread, where the player's fields are read.
     */
    private Handler handler = new Handler();
    private Runnable run = new Runnable() {
        @Override
        public void run() {
            // handler自带方法实现定时器
            if (jz_video.state == 5) {
                playState = 5;
                long currentPosition = jz_video.getCurrentPositionWhenPlaying();
                Timber.e("state:" + jz_video.state + " currentPosition" + currentPosition);
                for (VoiceStickerBean sticker : voiceStickerList
                ) {
                    long startTime = sticker.getStartTime();
                    long endTime = sticker.getEndTime();
                    // A sticker matches when the position lies in (startTime, endTime]; for
                    // example, start 1000 and end 4000 matches positions 1001 through 4000.
                    if (currentPosition > startTime && currentPosition <= endTime) {
                        Timber.e("显示");
                        // Audio plays only in the first 300 ms of the span: with start 1000 it
                        // fires for positions 1001 through 1300. Stickers with no voice path are
                        // skipped.
                        if (currentPosition <= startTime + 300 && StringUtils.isNotEmpty(sticker.getVoicePath())) {
                            playerManager.playAudio(sticker.getVoicePath());
                        }
                    }
                }
            } else if (playState == 5) {
                playState = 0;
                playerManager.stopAll();
            }
            // Reposts itself on every path, so polling continues until onDestroy removes the
            // callback.
            handler.postDelayed(this, 200);

        }
    };

    @Override
    public void initListener() {
        handler.post(run);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the back press itself, and in that case
        // the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
        // Audio is stopped separately because releasing the video does not touch the
        // AudioPlayerManager.
        playerManager.stopAll();
    }

    @Override
    protected void onDestroy() {
        // Without this, the self-reposting runnable keeps firing every 200 ms and keeps a
        // reference to this activity after it is destroyed.
        handler.removeCallbacks(run);
        super.onDestroy();
    }
}
