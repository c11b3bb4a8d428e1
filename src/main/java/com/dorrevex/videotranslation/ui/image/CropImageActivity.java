/*
 * Lets the user pan and zoom an image inside a crop frame and writes the cropped region back as a
 * JPEG, with rotation turned off. The input and output Uris, plus an optional aspect ratio and
 * maximum result size, come from the launching Intent. initView configures the crop views from
 * them, and addListener wires the load listener and the two buttons. Once the image has loaded, a
 * fade-in reveals the crop area. Confirming crops, saves and returns the output Uri, while a
 * failure is reported through a result Intent carrying the Throwable.
 */
package com.dorrevex.videotranslation.ui.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.view.crop.util.BitmapLoadUtils;
import com.dorrevex.videotranslation.common.frame.view.crop.view.GestureCropImageView;
import com.dorrevex.videotranslation.common.frame.view.crop.view.OverlayView;
import com.dorrevex.videotranslation.common.frame.view.crop.view.TransformImageView;
import com.dorrevex.videotranslation.common.frame.view.crop.view.UCropView;
import com.dorrevex.videotranslation.ui.BaseActivity;

import java.io.OutputStream;

public class CropImageActivity extends BaseActivity {
    @BindView(R.id.cropView)
    UCropView cropView;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.tv_sure)
    TextView tv_sure;
    /**
     * Both are taken from cropView in initView, and later methods use them without null checks, so
     * initView must run before addListener.
     */
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    /**
     * Destination of the saved JPEG; it is kept from the Intent so that cropAndSaveImage and
     * setResultUri can use it later.
     */
    private Uri mOutputUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field already holds false while the base class's
        // onCreate runs.
        isStatusBar = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        // initView fills mGestureCropImageView, which addListener dereferences, so this order must
        // stay.
        initView();
        addListener();
    }

    @Override
    public void initView() {
        mGestureCropImageView = cropView.getCropImageView();
        mOverlayView = cropView.getOverlayView();
        // The overlay starts hidden and is made visible only in the fade-in that onLoadComplete
        // starts, so the frame appears together with the loaded image.
        mOverlayView.setVisibility(View.GONE);
        mGestureCropImageView.setScaleEnabled(true);
        mGestureCropImageView.setRotateEnabled(false);
        mOverlayView.setDimmedColor(Color.parseColor("#AA000000"));
        mOverlayView.setOvalDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setShowCropGrid(false);
        Intent intent = getIntent();
        Uri inputUri = intent.getParcelableExtra("com.dorrevex.videotranslation.InputUri");
        mOutputUri = intent.getParcelableExtra("com.dorrevex.videotranslation.OutputUri");
        // Both Uris are required. If either is missing, or loading the input throws, the caller
        // gets an error result and the activity finishes.
        if (inputUri != null && mOutputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri);
            } catch (Exception e) {
                setResultException(e);
                finish();
            }
        } else {
            setResultException(new NullPointerException("Both input and output Uri must be specified"));
            finish();
        }
        if (intent.getBooleanExtra("com.dorrevex.videotranslation.AspectRatioSet", false)) {
            float aspectRatioX = intent.getFloatExtra("com.dorrevex.videotranslation.AspectRatioX", 0);
            float aspectRatioY = intent.getFloatExtra("com.dorrevex.videotranslation.AspectRatioY", 0);
            // Only a strictly positive pair is turned into a ratio; for example, 16 and 9 give
            // 1.777.... A zero or negative side passes 0 instead.
            if (aspectRatioX > 0 && aspectRatioY > 0) {
                mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
            } else {
                mGestureCropImageView.setTargetAspectRatio(0);
            }
        }
        if (intent.getBooleanExtra("com.dorrevex.videotranslation.MaxSizeSet", false)) {
            int maxSizeX = intent.getIntExtra("com.dorrevex.videotranslation.MaxSizeX", 0);
            int maxSizeY = intent.getIntExtra("com.dorrevex.videotranslation.MaxSizeY", 0);
            // Limits are applied only when both sides are positive. Otherwise a warning is logged
            // and neither limit is set.
            if (maxSizeX > 0 && maxSizeY > 0) {
                mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
                mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
            } else {
                Log.w("CropActivity", "EXTRA_MAX_SIZE_X and EXTRA_MAX_SIZE_Y must be greater than 0");
            }
        }
    }

    private void  addListener(){
        mGestureCropImageView.setTransformImageListener(mImageListener);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndSaveImage();
            }
        });
        // Cancel sets no result itself, so the caller receives the last result set here, or the
        // platform default RESULT_CANCELED if none was set.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Receives load events from the crop image view. Only load completion and load failure act;
     * the rotate and scale callbacks do nothing.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onLoadComplete() {
            Animation animation= AnimationUtils.loadAnimation(getApplicationContext(),R.anim.crop_fade_in);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility and wrapping happen when the animation starts, so the image is
                    // fitted to the crop bounds as it fades in.
                    cropView.setVisibility(View.VISIBLE);
                    mOverlayView.setVisibility(View.VISIBLE);
                    mGestureCropImageView.setImageToWrapCropBounds();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            cropView.startAnimation(animation);
        }

        @Override
        public void onLoadFailure(Exception e) {
            // A failed load ends the screen the same way as a failure inside initView.
            setResultException(e);
            finish();
        }

        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }
    };

    /**
     * Crops the current view state into a bitmap and compresses it as JPEG at quality 85 into the
     * output Uri, then returns that Uri with the target aspect ratio. A null bitmap records an
     * error result but leaves the activity open. Any exception records an error and finishes.
     */
    private void cropAndSaveImage() {
        OutputStream outputStream = null;
        try {
            Bitmap bitmap =  mGestureCropImageView.cropImage();
            if (bitmap != null) {
                outputStream = getContentResolver().openOutputStream(mOutputUri);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
                // The bitmap is recycled right after compressing, so it must not be used after
                // this point.
                bitmap.recycle();
                // The result is set before finish so that the caller receives it.
                setResultUri(mOutputUri, mGestureCropImageView.getTargetAspectRatio());
                finish();
            } else {
                setResultException(new NullPointerException("CropImageView.cropImage() returned null."));
            }
        } catch (Exception e) {
            setResultException(e);
            finish();
        } finally {
            // This runs on every path, including when the crop returned null and outputStream was
            // never opened.
            BitmapLoadUtils.close(outputStream);
        }
    }

    /**
     * Returns RESULT_OK with the output Uri and the crop's aspect ratio, using the same key prefix
     * as the incoming extras.
     */
    private void setResultUri(Uri uri,float resultAspectRatio) {
        Intent resultIntent=new Intent();
        resultIntent.putExtra("com.dorrevex.videotranslation.OutputUri",uri);
        resultIntent.putExtra("com.dorrevex.videotranslation.CropAspectRatio",resultAspectRatio);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * Throwable is Serializable, so the exception itself travels in the Intent. Result code 96
     * sets it apart from RESULT_OK.
     */
    private void setResultException(Throwable throwable) {
        Intent resultExceptionIntent=new Intent();
        resultExceptionIntent.putExtra("com.dorrevex.videotranslation.Error",throwable);
        setResult(96, resultExceptionIntent);
    }
}
