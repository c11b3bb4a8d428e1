/*
 * Plays one audio source from a URL or path through a single MediaPlayer held by a lazily created
 * singleton. play() stops and resets the current playback, then prepares the new source
 * asynchronously. It reports start and completion through the caller's listener. An error frees
 * the player, and release() tears it down, so the next play() builds a fresh one. Because every
 * caller shares one player, starting a new clip cuts off the previous one.
 */
package com.dorrevex.videotranslation.common;

import android.media.AudioManager;
import android.media.MediaPlayer;

import timber.log.Timber;

public class TalkTranslateAudioPlayUtils {
    private MediaPlayer mediaPlayer;
    /**
     * This is the process-wide instance, so every caller drives the same mediaPlayer field.
     */
    private static TalkTranslateAudioPlayUtils utils;
    public static TalkTranslateAudioPlayUtils getInstance(){
        if(utils == null){
            synchronized (TalkTranslateAudioPlayUtils.class){
                utils = new TalkTranslateAudioPlayUtils();
            }
        }
        return utils;
    }
    public void stop() {
        // Only a playing player is stopped. A paused or still-preparing one is left as it is, and
        // play() resets it anyway.
        if (mediaPlayer != null&&mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void play(String url,OnTalkTranslateAudioPlayListener listener) {
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset() returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once. Playback starts in onPrepared, not here.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The listener is notified just before start(), so onPlayStart comes before
                    // any audio is heard.
                    if(listener!=null)
                        listener.onPlayStart();
                    mp.start();
                }
            });

            mediaPlayer.setScreenOnWhilePlaying(true);

            //设置在网络影音的缓冲情况。
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                }
            });

            //播放错误监听事件
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Timber.e("mediaplayer error what: " + what + " , extra: " + extra);
                    mediaPlayer.release();
                    mediaPlayer = null;
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion. The nulled field makes the next play() create a new player.
                    return true;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if(listener!=null)
                        listener.onPlayComplement();

                }
            });

        } catch (Exception e) {
            // Failures from setDataSource or prepareAsync are only printed, and the listener gets
            // no callback.
            e.printStackTrace();
        }
    }
    public interface OnTalkTranslateAudioPlayListener{
        void onPlayStart();
        void onPlayComplement();
    }
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            // A released MediaPlayer cannot be reused, so the field is cleared to force a new
            // player on the next play().
            mediaPlayer = null;
        }
    }
}
