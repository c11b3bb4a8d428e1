package com.dorrevex.videotranslation.db.bean;

/**
 * A dubbed sticker's audio and its time span (ms), passed as JSON in "voiceStickerStr".
 */
public class VoiceStickerBean {

    private String voicePath;
    private long startTime;
    private long endTime;

    public String getVoicePath() {
        return voicePath;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
