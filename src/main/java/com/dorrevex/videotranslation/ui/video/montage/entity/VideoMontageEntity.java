/*
 * Mutable state for one segment in the montage editor. The source path is fixed at construction,
 * while the time range, handle positions, output path and frame size are filled in as editing goes
 * on.
 */
package com.dorrevex.videotranslation.ui.video.montage.entity;

/**
 * One video segment being edited. startTime/endTime are seconds (both 0 = whole file);
 * left/right are the clip handles in pixels (both 0 = uncut); outPath stays null until clipped.
 */
public class VideoMontageEntity {

    /**
     * Set only by the constructor and with no setter, so a segment refers to the same source file
     * for its whole life.
     */
    private String path;
    private String outPath;
    /**
     * Seconds as floats, so a cut can fall between whole seconds; for example 1.5 to 4.25 keeps
     * 2.75 seconds.
     */
    private float startTime;
    private float endTime;
    /**
     * Pixels, kept apart from the seconds above; nothing here converts one into the other or keeps
     * the two pairs in step.
     */
    private int left;
    private int right;
    /**
     * Both stay 0 until set, so a ratio such as width over height only means something once both
     * have been filled.
     */
    private int videoWidth;
    private int videoHeight;

    public VideoMontageEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getOutPath() {
        return outPath;
    }

    public void setOutPath(String outPath) {
        this.outPath = outPath;
    }

    public float getStartTime() {
        return startTime;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }

    public float getEndTime() {
        return endTime;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
}
