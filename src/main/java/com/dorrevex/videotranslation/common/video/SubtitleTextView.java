/*
 * A bare View whose constructors pass straight to View and whose onDraw adds nothing to View's
 * default drawing.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class SubtitleTextView extends View {

    public SubtitleTextView(Context context) {
        super(context);
    }

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Only schedules a redraw through invalidate; the text passed in is neither stored nor drawn.
     */
    public void setText(String text) {
        invalidate();
    }
}
