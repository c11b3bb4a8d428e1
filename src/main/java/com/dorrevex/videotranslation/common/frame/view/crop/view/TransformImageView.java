/*
 * Shows a bitmap through one accumulated Matrix. setImageUri decodes the image on a worker thread
 * and hands it back on the main thread. onLayout then calls onImageLaidOut for subclasses and
 * reports the first layout of each bitmap to the listener. postTranslate, postScale and postRotate
 * compose onto mCurrentImageMatrix and push a copy to the view, and the scale and angle getters
 * read their values back from that same matrix.
 */
package com.dorrevex.videotranslation.common.frame.view.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorrevex.videotranslation.common.frame.view.crop.util.BitmapLoadUtils;

/**
 * ImageView drawn through a matrix that can be translated, scaled and rotated. The image is
 * loaded from a Uri off the main thread; the listener hears when it is laid out or failed.
 */
public class TransformImageView extends AppCompatImageView {

    protected final Matrix mCurrentImageMatrix = new Matrix();
    /**
     * Scratch buffer shared by getCurrentScale and getCurrentAngle; each of them refills it before
     * reading.
     */
    private final float[] mMatrixValues = new float[9];
    protected TransformImageListener mTransformImageListener;
    /**
     * Cleared when a new bitmap arrives and set by the first layout that sees it, so
     * onLoadComplete fires once per loaded image while onImageLaidOut runs again on every changed
     * layout.
     */
    protected boolean mBitmapLaidOut = false;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransformImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type makes the ImageView draw with the matrix set by applyMatrix instead of
        // fitting the image itself.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /**
     * Decodes the image in the background, at most about twice the screen size.
     */
    public void setImageUri(final Uri imageUri) throws Exception {
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        // The longest screen side doubled is used for both bounds; on a 1080 by 2340 screen that
        // is 4680 px.
        final int maxSize = Math.max(dm.widthPixels, dm.heightPixels) * 2;
        // The worker thread keeps only the application context, not the view's own context.
        final Context context = getContext().getApplicationContext();
        // Results are posted to the main looper because the view may only be changed on the UI
        // thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap bitmap = BitmapLoadUtils.decodeSampledBitmapFromUri(context, imageUri, maxSize, maxSize);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Resetting the flag before setting the bitmap makes the layout
                            // requested next count as the first layout for this image.
                            mBitmapLaidOut = false;
                            setImageBitmap(bitmap);
                            requestLayout();
                        }
                    });
                } catch (final Exception e) {
                    // Decode failures reach the listener on the main thread; with no listener set
                    // they are dropped.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mTransformImageListener != null) {
                                mTransformImageListener.onLoadFailure(e);
                            }
                        }
                    });
                }
            }
        }).start();
    }

    public Bitmap getViewBitmap() {
        Drawable drawable = getDrawable();
        // Null when no drawable is set or it is not a BitmapDrawable, which onLayout treats as
        // nothing to lay out.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Needs a bitmap and a non-zero size; once a bitmap has been laid out, only layouts whose
        // bounds changed run again.
        if (getViewBitmap() != null && getWidth() > 0 && getHeight() > 0 && (changed || !mBitmapLaidOut)) {
            boolean first = !mBitmapLaidOut;
            mBitmapLaidOut = true;
            onImageLaidOut();
            if (first && mTransformImageListener != null) {
                mTransformImageListener.onLoadComplete();
            }
        }
    }

    /**
     * Called once the bitmap and the view size are both known.
     */
    protected void onImageLaidOut() {
    }

    public float getCurrentScale() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // sqrt(scaleX² + skewY²) stays the scale after rotation: a 2x scale rotated by 90 degrees
        // leaves scaleX near 0 and skewY at 2, giving 2.
        return (float) Math.sqrt(Math.pow(mMatrixValues[Matrix.MSCALE_X], 2) + Math.pow(mMatrixValues[Matrix.MSKEW_Y], 2));
    }

    public float getCurrentAngle() {
        mCurrentImageMatrix.getValues(mMatrixValues);
        // For a rotation by θ the matrix holds skewX = -s·sinθ and scaleX = s·cosθ, so atan2
        // yields -θ and the sign flip returns θ in degrees; after postRotate(90) this reads 90.
        return (float) -(Math.atan2(mMatrixValues[Matrix.MSKEW_X], mMatrixValues[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    protected void applyMatrix() {
        // A copy is handed to the view, so later changes to mCurrentImageMatrix only show once
        // applyMatrix runs again.
        setImageMatrix(new Matrix(mCurrentImageMatrix));
    }

    public void postTranslate(float deltaX, float deltaY) {
        // Zero deltas are skipped so no needless matrix update is pushed.
        if (deltaX != 0 || deltaY != 0) {
            mCurrentImageMatrix.postTranslate(deltaX, deltaY);
            applyMatrix();
        }
    }

    public void postScale(float deltaScale, float px, float py) {
        // deltaScale is a factor: 0 is skipped because it would collapse the image to a point, and
        // the listener gets the resulting total scale, not the factor.
        if (deltaScale != 0) {
            mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
            applyMatrix();
            if (mTransformImageListener != null) {
                mTransformImageListener.onScale(getCurrentScale());
            }
        }
    }

    public void postRotate(float deltaAngle, float px, float py) {
        if (deltaAngle != 0) {
            mCurrentImageMatrix.postRotate(deltaAngle, px, py);
            applyMatrix();
            if (mTransformImageListener != null) {
                // The listener receives the total angle read back from the matrix, not deltaAngle.
                mTransformImageListener.onRotate(getCurrentAngle());
            }
        }
    }

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }
}
