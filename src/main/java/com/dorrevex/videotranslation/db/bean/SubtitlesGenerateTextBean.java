/*
 * Holds one recognised line with its time span, its translation, and local fields that tie it to a
 * sticker shown on screen.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * One recognised subtitle line (textList of /api/subtitles/generate); times in milliseconds.
 */
public class SubtitlesGenerateTextBean {

    private String text;
    /**
     * Stored as int milliseconds: start_time 1500 and end_time 4000 span 1.5 s to 4 s.
     */
    private int start_time;
    private int end_time;
    private String targetText;//译文

    // 本地字段
    private int id;//对应 TextStickerView 的 id
    /**
     * type, expand and save have setters here but no getters in this class.
     */
    private int type;//1 原文贴纸，2 译文贴纸
    private boolean expand;
    private boolean save;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
