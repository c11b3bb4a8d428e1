package com.dorrevex.videotranslation.common.frame.dialog.entity;

/**
 * A file-source or file-type filter entry: id (0 = all), name and icon (drawable id, 0 = none).
 */
public class SourceEntity {
    public int id;
    public String name;
    public int pic;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(int pic) {
        this.pic = pic;
    }
}
