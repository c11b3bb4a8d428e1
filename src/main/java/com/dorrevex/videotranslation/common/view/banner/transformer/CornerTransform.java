/*
 * A Glide BitmapTransformation that rounds the corners of an image. It copies the whole source
 * into a bitmap of the same size, taken from Glide's pool when possible. It paints the copy as a
 * rounded rectangle whose corner radius is converted from dp to pixels once, in the constructor.
 */
package com.dorrevex.videotranslation.common.view.banner.transformer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * <pre>
 *     @desc : 圆角矩形
 * </pre>
 */

public class CornerTransform extends BitmapTransformation {

    /**
     * Per instance, so each construction sets the radius used by that instance only.
     */
    private float radius = 0f;

    public CornerTransform(Context context) {
        this(context, 4);
    }


    public CornerTransform(Context context, int dp) {
        // Uses the system display density, not the passed context. Example: the default 4 dp on a
        // device with density 3 gives a radius of 12 px.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result always matches the source's size.
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // Falls back to a new bitmap when the pool has none of that size and config.
        if (result == null) result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP tiling with a shader the same size as the rectangle maps each source pixel
        // straight onto the canvas, so only the corners outside the rounded shape are left
        // transparent.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
