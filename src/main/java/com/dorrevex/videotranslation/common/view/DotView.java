/*
 * Draws a filled, anti-aliased circle centred in the view, with a colour and radius that can be
 * changed.
 */
package com.dorrevex.videotranslation.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorrevex.videotranslation.common.frame.common.DensityUtil;

public class DotView extends View {
    private Paint paint;
    private int dotColor = Color.RED;
    /**
     * This value is replaced by 10dp in init(), so the default radius depends on screen density.
     */
    private float dotRadius = 5.0f;

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dotColor);
        paint.setStyle(Paint.Style.FILL);
        dotRadius = DensityUtil.dip2px(getContext(), 10);
    }

    /**
     * The paint itself must be updated, because onDraw reads the colour only from paint.
     */
    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
        paint.setColor(dotColor);
        invalidate();
    }

    /**
     * The radius is in pixels and is not converted from dp; invalidate() redraws with the new
     * size.
     */
    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot is centred on the view's current size; a radius larger than half the width or
        // height gets clipped at the edges.
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, dotRadius, paint);
    }
}
