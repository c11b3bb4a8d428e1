/*
 * Draws a horizontal progress track with a filled blue segment, a dot at the current position and
 * a white rounded bubble below the dot that shows a caption. init() converts the dp sizes to
 * pixels and builds the paints once. setProgress and setMax store new values and call
 * invalidate(), and onDraw recomputes every position from progress, max and the view width on each
 * pass.
 */
package com.dorrevex.videotranslation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorrevex.videotranslation.common.frame.common.DensityUtil;

public class CustomProgressBar extends View {
    private int progress = 50;
    private String text = "";

    private int max = 100;

    /**
     * Stroke paints draw the track and the filled part; fill paints draw the dot, the bubble and
     * its pointer, and the caption text.
     */
    private Paint backgroundPaint, progressPaint, circlePaint, bubblePaint, textPaint;
    /**
     * bubbleHeight stays in raw pixels, while init() replaces bubblePadding with 10dp.
     */
    private int bubbleWidth = 100, bubbleHeight = 50, bubblePadding = 20;

    public CustomProgressBar(Context context) {
        super(context);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Pixel height of the track area, set to 9dp in init(); the line is drawn at height / 2, using
     * integer division.
     */
    int height = 0;
    /**
     * Caption size in pixels, also used to size the bubble in onDraw.
     */
    int textSize = 0;

    private void init() {
        height = DensityUtil.dip2px(getContext(), 9);
        bubblePadding = DensityUtil.dip2px(getContext(), 10);
        textSize = DensityUtil.dip2px(getContext(), 11);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#FFFFFF"));
        backgroundPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 3));
        backgroundPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#1B76FD"));
        progressPaint.setStrokeWidth(DensityUtil.dip2px(getContext(), 3));
        progressPaint.setStyle(Paint.Style.STROKE);

        circlePaint = new Paint();
        circlePaint.setColor(Color.parseColor("#1B76FD"));
        circlePaint.setStyle(Paint.Style.FILL);

        bubblePaint = new Paint();
        bubblePaint.setColor(Color.WHITE);
        bubblePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#1B76FD"));
        textPaint.setTextSize(DensityUtil.dip2px(getContext(), 11));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Draw background line
        int width = getWidth();
        canvas.drawLine(0, height / 2, width, height / 2, backgroundPaint);

        // Draw progress line
        float progressX = (float) progress / max * width;
        canvas.drawLine(0, height / 2, progressX, height / 2, progressPaint);

        // Draw circle
        canvas.drawCircle(progressX, height / 2, 10, circlePaint);

        // Draw speech bubble
        canvas.drawRoundRect(new RectF(progressX - textSize / 2 - textSize * text.length() / 2, height / 2 + bubblePadding,
                        textSize / 2 + progressX + textSize * text.length() / 2, height / 2 + bubbleHeight + bubblePadding),
                10, 10, bubblePaint);

        // 绘制气泡三角形
        Path path = new Path();
        path.moveTo(progressX - 10, height / 2 + bubblePadding);
        path.lineTo(progressX, height / 2 + bubblePadding - 10);
        path.lineTo(progressX + 10, height / 2 + bubblePadding);
        path.close();
        canvas.drawPath(path, bubblePaint);
        // The baseline is 10px below the bubble's vertical middle, so the text looks roughly
        // centred.
        canvas.drawText(text, progressX, height / 2 + bubblePadding + bubbleHeight / 2 + 10, textPaint);
    }

    /**
     * text is read with length() in onDraw, so passing null throws there on the next draw.
     */
    public void setProgress(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }
}
