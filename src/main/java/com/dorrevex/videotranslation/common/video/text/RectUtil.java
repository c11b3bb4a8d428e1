package com.dorrevex.videotranslation.common.video.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Geometry helpers for the text stickers.
 */
public class RectUtil {

    /**
     * Moves the rectangle so that its centre is rotated by degrees about (centerX, centerY).
     */
    public static void rotateRect(RectF rect, float centerX, float centerY, float degrees) {
        float x = rect.centerX();
        float y = rect.centerY();
        double radian = Math.toRadians(degrees);
        float newX = (float) ((x - centerX) * Math.cos(radian) - (y - centerY) * Math.sin(radian) + centerX);
        float newY = (float) ((x - centerX) * Math.sin(radian) + (y - centerY) * Math.cos(radian) + centerY);
        rect.offset(newX - x, newY - y);
    }

    /**
     * Stacks a line below the text area: the width grows to the wider one and the bottom moves
     * down by the line's height (at least minHeight) plus padding.
     */
    public static void rectAddV(Rect srcRect, Rect addRect, int padding, int minHeight) {
        if (srcRect == null || addRect == null) {
            return;
        }
        int right = Math.max(srcRect.right, srcRect.left + addRect.width());
        int bottom = srcRect.bottom + Math.max(addRect.height(), minHeight) + padding;
        srcRect.set(srcRect.left, srcRect.top, right, bottom);
    }

    /**
     * Scales the rectangle about its centre.
     */
    public static void scaleRect(RectF rect, float scale) {
        float w = rect.width();
        float h = rect.height();
        float dw = (scale * w - w) / 2;
        float dh = (scale * h - h) / 2;
        rect.set(rect.left - dw, rect.top - dh, rect.right + dw, rect.bottom + dh);
    }

    /**
     * Rotates the point in place by degrees about (centerX, centerY).
     */
    public static void rotatePoint(Point point, float centerX, float centerY, float degrees) {
        double radian = Math.toRadians(degrees);
        float x = point.x - centerX;
        float y = point.y - centerY;
        point.set((int) (x * Math.cos(radian) - y * Math.sin(radian) + centerX),
                (int) (x * Math.sin(radian) + y * Math.cos(radian) + centerY));
    }
}
