/*
 * Holds one editable line: its timing, a display time text, the source and translated text, and
 * two local flags.
 */
package com.dorrevex.videotranslation.db.bean;

/**
 * One translated line; the edited rows are posted back as they came (textList), id included.
 */
public class VideoTranslationTextBean {

    /**
     * id has no getter or setter here, so it keeps the value it was built with.
     */
    private long id;
    private String startTime;//显示用的时间
    /**
     * start and end are kept apart from startTime. For example, 61500 ms is 1:01.5, but nothing
     * here formats one into the other.
     */
    private long start;//毫秒
    private long end;//毫秒
    private String sourceText;
    private String targetText;
    private boolean expand;
    private boolean save;

    public String getStartTime() {
        return startTime;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public String getSourceText() {
        return sourceText;
    }

    public void setSourceText(String sourceText) {
        this.sourceText = sourceText;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public boolean getExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean getSave() {
        return save;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
