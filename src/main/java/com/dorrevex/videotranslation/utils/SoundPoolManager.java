/*
 * Keeps one SoundPool, limited to five simultaneous streams, for short sound resources. loadSound
 * must run for a resource before playSound, which looks up the sample ID stored under that
 * resource ID and returns 0 if none exists. Each nonzero stream ID is recorded so that pauseAll
 * can pause it. clearAll releases the pool and builds a fresh, empty one, so every resource must
 * then be loaded again.
 */
package com.dorrevex.videotranslation.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundPoolManager {
    private static volatile SoundPoolManager instance;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    private ArrayList<Integer> streamIds = new ArrayList<Integer>();

    private Context context;

    private SoundPoolManager(Context context) {
        this.context = context.getApplicationContext();
        initSoundPool();
    }

    public static SoundPoolManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SoundPoolManager.class) {
                if (instance == null) {
                    instance = new SoundPoolManager(context);
                }
            }
        }
        return instance;
    }

    private void initSoundPool() {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)  // 使用媒体类型的音频
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)  // 内容类型为音乐
                .build();
        soundPool = new SoundPool.Builder()
                .setMaxStreams(5)
                .setAudioAttributes(audioAttributes)
                .build();
    }

    // 加载资源
    public int loadSound(int resId) {
        // SoundPool.load returns a sample ID and decodes asynchronously, so a play issued
        // immediately afterwards may produce no sound and return 0.
        int streamId = soundPool.load(context, resId, 1);
        soundMap.put(resId, streamId);
        return streamId;
    }
    public int playSound(int resId) {
        // Uses full volume on both channels and no looping.
        return playSound(resId, 1, 0);
    }
    public int playSound(int resId, float volume, int loop) {
        Integer soundId = soundMap.get(resId);
        if (soundId == null) return 0;

        // loop is passed through unchanged: 0 plays once and -1 repeats indefinitely. Priority 1
        // and rate 1.0 are fixed.
        int streamId = soundPool.play(soundId, volume, volume, 1, loop, 1.0f);
        if(streamId != 0){
            // Entries stay until clearAll, even after a stream ends, and pausing an ended stream
            // has no effect.
            streamIds.add(streamId);
        }
        return streamId;
    }
    // 暂停所有音效
    public void pauseAll() {
        for(int streamId: streamIds){
            soundPool.pause(streamId);
        }
    }

    // 释放所有资源
    public void clearAll() {
        streamIds.clear();
        soundMap.clear();
        soundPool.release();
        // Rebuilt so the singleton stays usable after clearing.
        initSoundPool();
    }
}
