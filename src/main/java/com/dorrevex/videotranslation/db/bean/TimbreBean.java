/*
 * One voice choice: the id, icon, name and description for display, the voice code and a sample
 * audio address, all read-only.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * 音色 (voice): id, code and sample audio.
 */
public class TimbreBean {

    private int id;
    private String icon;
    private String voice;//音色代码
    private String name;
    private String profile;//简介
    private String testUrl;//试听音频

    public int getId() {
        return id;
    }

    public String getIcon() {
        return icon;
    }

    public String getVoice() {
        return voice;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getTestUrl() {
        return testUrl;
    }
}
