/*
 * Draws a white filled circle centred in its own bounds; the given layout params are set at
 * construction so it can go straight into a RecyclerView.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A transition marker between two clips in the preview panels' thumbnail strip.
 */
public class VideoTranView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoTranView(Context context, RecyclerView.LayoutParams layoutParams) {
        super(context);
        setLayoutParams(layoutParams);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is a quarter of the shorter side: a 40 by 60 view gets a circle of radius 10
        // at (20, 30).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 4f, paint);
    }
}
