/*
 * Plays audio files from paths and lets several overlap, but refuses a path already requested
 * until stopAll clears the record. Each playAudio call builds a MediaPlayer, prepares it
 * asynchronously and starts it at 1.3x speed once prepared, as long as it is still tracked. The
 * completion and error listeners remove and release it. mediaPlayers is guarded by the singleton's
 * lock, so the listener callbacks, pauseAll and stopAll see a consistent list. pauseAll and
 * stopAll iterate over a copy taken under that lock.
 */
package com.dorrevex.videotranslation.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerManager {
    private static AudioPlayerManager instance;

    private List<MediaPlayer> mediaPlayers = new ArrayList<MediaPlayer>();
    private List<String> pathList = new ArrayList<String>();
    private final Context context;

    private AudioPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AudioPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioPlayerManager(context);
        }
        return instance;
    }

    public void playAudio(final String path) {
        // Completion does not remove the path, so a finished clip cannot replay until stopAll
        // clears pathList.
        if(pathList.contains(path)){
            return;
        }
        pathList.add(path);
        MediaPlayer mediaPlayer = new MediaPlayer();

        try {

            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();

            // The contains check stops a player already dropped by stopAll or an error from ever
            // starting.
            mediaPlayer.setOnPreparedListener(mp -> {
                synchronized (AudioPlayerManager.this) {
                    if(mediaPlayers.contains(mp)){
                        // PlaybackParams needs API 23, so older devices play at normal speed.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            PlaybackParams params = mp.getPlaybackParams();
                            params.setSpeed(1.3f);  // 在这里设置倍速
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                // On API 29 and above, a speed the device cannot render makes
                                // playback fail instead of falling back.
                                params.setAudioFallbackMode(PlaybackParams.AUDIO_FALLBACK_MODE_FAIL);
                            }
                            mp.setPlaybackParams(params);
                        }
                        mp.start();  // 准备完成后开始播放
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                removeMediaPlayer(mp);
            });
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                // 处理播放错误，移除无效的MediaPlayer
                removeMediaPlayer(mp);
                // Returning false makes MediaPlayer also invoke the completion listener, whose
                // removeMediaPlayer call then does nothing because the player is already gone.
                return false;
            });
            // The player is tracked only after setup succeeds, so onPrepared ignores a
            // half-configured player.
            synchronized (this) {
                mediaPlayers.add(mediaPlayer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            // Forgetting the path lets a later call retry it.
            pathList.remove(path);
        }
    }

    // 安全地移除MediaPlayer
    private void removeMediaPlayer(MediaPlayer mp) {
        synchronized (this) {
            // Releasing only when remove returns true means the second of the error and completion
            // callbacks does not release the player again.
            if (mediaPlayers.remove(mp)) {
                mp.release();
            }
        }
    }

    // 批量暂停播放
    public void pauseAll() {
        List<MediaPlayer> players;
        synchronized (this) {
            players = new ArrayList<>(mediaPlayers);
        }
        for (MediaPlayer mp : players) {
            if (mp.isPlaying()) {
                mp.pause();
            }
        }
    }

    // 批量释放资源
    public void stopAll() {
        pathList.clear();
        List<MediaPlayer> players;
        synchronized (this) {
            players = new ArrayList<>(mediaPlayers);
            mediaPlayers.clear();
        }
        for (MediaPlayer mp : players) {
            mp.stop();
            mp.release();
        }
    }
}
