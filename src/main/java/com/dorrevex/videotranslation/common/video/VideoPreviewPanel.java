package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

import com.dorrevex.videotranslation.common.VideoCutUtils;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;
import com.dorrevex.videotranslation.common.listener.VideoPanelListener;
import com.dorrevex.videotranslation.common.listener.onTimeChanged;
import com.dorrevex.videotranslation.common.video.text.TextStickerView;
import com.dorrevex.videotranslation.ui.video.montage.entity.VideoMontageEntity;
import com.dorrevex.videotranslation.utils.AudioPlayerManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Subtitle editor timeline: VideoCropPreviewPanel's thumbnail strip and subtitle row without its
 * clip range. Stickers over the video are shown by time and by the subtitle switches, and their
 * voice-overs start as playback reaches them.
 */
public class VideoPreviewPanel extends VideoCropPreviewPanel {

    public VideoPreviewPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateData(MediaPlayer mediaPlayer, String videoPath) {
        updateData(mediaPlayer, new VideoMontageEntity(videoPath));
    }

    @Override
    public void updateData(MediaPlayer mediaPlayer, VideoMontageEntity videoMontageEntity) {
        super.updateData(mediaPlayer, videoMontageEntity);
        mClipView.setVisibility(GONE);
    }

    /**
     * Shows each sticker from 10 ms before its start to its end, unless its subtitle type is
     * switched off, and while playing starts the voice-over of a sticker within its first 300 ms.
     */
    @Override
    public void updateTextSticker(long currentTimeMs) {
        Set<TextStickerView> shown = new HashSet<>(VideoCutUtils.getTextStickerList(textStickerViews));
        boolean playing = mediaPlayer != null && mediaPlayer.isPlaying();
        AudioPlayerManager playerManager = AudioPlayerManager.getInstance(getContext());
        for (TextStickerView textStickerView : textStickerViews) {
            long start = textStickerView.getStartTime();
            long end = textStickerView.getEndTime();
            boolean visible = shown.contains(textStickerView) && currentTimeMs >= start - 10 && currentTimeMs <= end;
            textStickerView.setVisibility(visible ? VISIBLE : GONE);
            if (visible && playing && currentTimeMs > start && currentTimeMs <= start + 300
                    && textStickerView.editTextEvent != null
                    && StringUtils.isNotEmpty(textStickerView.editTextEvent.getVoicePath())) {
                playerManager.playAudio(textStickerView.editTextEvent.getVoicePath());
            }
        }
    }

    public void stopVoiceAll() {
        AudioPlayerManager.getInstance(getContext()).stopAll();
    }

    /**
     * Applies the subtitle show/hide switches to the stickers and rebuilds the subtitle row.
     */
    public void updateDisplay() {
        mEffectPreview.size = -1;
        updateEffect();
        if (mediaPlayer != null) {
            updateTextSticker(mediaPlayer.getCurrentPosition());
        }
    }

    /** Also hands the subtitle row's edits and taps on to the listener. */
    @Override
    public void setOnScrollChanged(VideoPanelListener onScrollChanged) {
        super.setOnScrollChanged(onScrollChanged);
        mEffectPreview.setOnTimeChanged(new onTimeChanged() {
            @Override
            public void onSubtitlesDelete(int position) {
                listener.onSubtitlesDelete(position);
            }

            @Override
            public void onTimeChanged(long start_time, long end_time) {
                listener.timeChanged(start_time, end_time);
            }

            @Override
            public void onSelectClick() {
                listener.selectClick();
            }

            @Override
            public void onTextClick(TextStickerView textStickerView) {
                listener.textClick(textStickerView);
            }

            @Override
            public void onDisplay(int type, boolean display) {
                listener.onDisplay(type, display);
            }
        });
    }
}
