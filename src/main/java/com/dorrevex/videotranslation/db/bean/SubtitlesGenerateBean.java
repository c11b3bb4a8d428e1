/*
 * Holds a subtitle generation result: a record id and its text entries, behind getters and
 * setters.
 */
package com.dorrevex.videotranslation.db.bean;

import java.util.List;

public class SubtitlesGenerateBean {

    private int recordId;
    /**
     * Has no initial value, unlike the list fields in other beans, so it stays null until
     * setTextList is called.
     */
    private List<SubtitlesGenerateTextBean> textList;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public List<SubtitlesGenerateTextBean> getTextList() {
        return textList;
    }

    public void setTextList(List<SubtitlesGenerateTextBean> textList) {
        this.textList = textList;
    }
}
