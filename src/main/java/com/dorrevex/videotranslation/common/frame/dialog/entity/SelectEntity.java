package com.dorrevex.videotranslation.common.frame.dialog.entity;

/**
 * One row of a selection list: its id, compared with the adapter's selectId, and the row text.
 */
public class SelectEntity {

    private int id;
    private String content;

    public SelectEntity(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
