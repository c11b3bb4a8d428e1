/*
 * Plain mutable holder for one browser row; FileDetailAdapter reads the name, fold flag, display
 * strings, MIME type and checked flag when it binds a row.
 */
package com.callavio.imagepreview.adapter;

/**
 * One row of the file browser: a folder or a file with its size, time and selection state.
 */
public class FileEntity {
    private String path;
    private String name;
    private boolean fold;
    /**
     * The raw time and size sit beside their display strings, and nothing here keeps a pair in
     * step; the adapter shows only the strings, so both must be set.
     */
    private long modifiedtime;
    private String modifiedtimeString;
    private long size;
    private String sizeString;
    /**
     * Read by FileDetailAdapter.getIcon, which matches only the prefixes "audio/" and "video/";
     * null is allowed and gives the generic icon unless the list type forces one.
     */
    private String minetype;
    private boolean checked;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFold() {
        return fold;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }

    public long getModifiedtime() {
        return modifiedtime;
    }

    public void setModifiedtime(long modifiedtime) {
        this.modifiedtime = modifiedtime;
    }

    public String getModifiedtimeString() {
        return modifiedtimeString;
    }

    public void setModifiedtimeString(String modifiedtimeString) {
        this.modifiedtimeString = modifiedtimeString;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSizeString() {
        return sizeString;
    }

    public void setSizeString(String sizeString) {
        this.sizeString = sizeString;
    }

    public String getMinetype() {
        return minetype;
    }

    public void setMinetype(String minetype) {
        this.minetype = minetype;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
