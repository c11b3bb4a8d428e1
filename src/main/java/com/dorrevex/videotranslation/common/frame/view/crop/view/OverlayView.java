/*
 * Dims everything outside a crop area and marks that area with a grid and a frame. setCropViewRect
 * copies in the rectangle and rebuilds an inscribed oval from it, and the public setters change
 * the colour and the switches; each of these redraws the view. onDraw first dims through a clip
 * that leaves out the rectangle or the oval, then draws the grid and the frame on top. Nothing is
 * drawn until a non-empty rectangle arrives.
 */
package com.dorrevex.videotranslation.common.frame.view.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws over the crop image: a dimmed layer outside the crop rectangle (or oval), the frame of the
 * rectangle and a 3 x 3 grid inside it.
 */
public class OverlayView extends View {

    /**
     * Filled by copying the values in setCropViewRect, so the caller's RectF can be reused
     * afterwards.
     */
    private final RectF mCropViewRect = new RectF();
    /**
     * Used only when the oval dimming is on.
     */
    private final Path mCirclePath = new Path();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDimmedColor = Color.parseColor("#8c000000");
    private boolean mOvalDimmedLayer = false;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke widths are in dp. At density 2, for example, the frame is 2 px wide and the grid
        // 1 px.
        float density = getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(density);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setColor(Color.parseColor("#80FFFFFF"));
        mGridPaint.setStrokeWidth(density / 2);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        mOvalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
        invalidate();
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
        invalidate();
    }

    void setCropViewRect(RectF cropViewRect) {
        mCropViewRect.set(cropViewRect);
        // Without this reset, each call would add one more oval to the path.
        mCirclePath.reset();
        mCirclePath.addOval(mCropViewRect, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        // save and restore keep the DIFFERENCE clip to the dimming only, so the grid and frame can
        // draw inside the area.
        canvas.save();
        if (mOvalDimmedLayer) {
            canvas.clipPath(mCirclePath, Region.Op.DIFFERENCE);
        } else {
            canvas.clipRect(mCropViewRect, Region.Op.DIFFERENCE);
        }
        canvas.drawColor(mDimmedColor);
        canvas.restore();

        if (mShowCropGrid) {
            // For a 300 x 150 rectangle at (0, 0), the vertical lines fall at x 100 and 200 and
            // the horizontal ones at y 50 and 100. Because i runs only over 1 and 2, the edges are
            // left to the frame.
            float w = mCropViewRect.width() / 3f;
            float h = mCropViewRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mCropViewRect.left + w * i, mCropViewRect.top, mCropViewRect.left + w * i, mCropViewRect.bottom, mGridPaint);
                canvas.drawLine(mCropViewRect.left, mCropViewRect.top + h * i, mCropViewRect.right, mCropViewRect.top + h * i, mGridPaint);
            }
        }
        // The frame is always a rectangle, even when the dimming is oval.
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mFramePaint);
        }
    }
}
