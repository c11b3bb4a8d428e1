package com.dorrevex.videotranslation.db.model;

/**
 * An image being uploaded: local path, the URL it got, and upload progress.
 */
public class FileEntity {

    private String localpath;//本地路径
    private String netpath;//上传后的网址
    private int progress;

    public String getLocalpath() {
        return localpath;
    }

    public void setLocalpath(String localpath) {
        this.localpath = localpath;
    }

    public String getNetpath() {
        return netpath;
    }

    public void setNetpath(String netpath) {
        this.netpath = netpath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
