package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the stickers shown over the video: each one is visible from startTime to endTime (ms)
 * and is identified by its timeStamp.
 */
public abstract class BaseView extends View {

    public long startTime = 0;
    public long endTime = 0;
    protected long timeStamp = 0;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public abstract void setText(String text);

    public abstract String getText();
}
