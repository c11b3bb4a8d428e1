/*
 * Static helpers that load images into ImageViews through Glide, each using fixed options from
 * GlideRequestOptions or options passed in by the caller. Every method first calls isLoad on a
 * context and returns silently when that context is null or belongs to a destroyed or finishing
 * Activity, because Glide.with rejects destroyed activities. Most methods check and use the
 * ImageView's own context. loadImage with a Context and a listener checks and uses the passed
 * context instead.
 */
package com.dorrevex.videotranslation.common.frame.glide;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevex.videotranslation.R;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;

public class GlideApp {
    /**
     * 检查Activity是否已经Destroyed或者finish
     *
     * @param context
     */
    public static boolean isLoad(Context context) {
        if (context == null) {
            Log.e("GlideApp", "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            return !fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            return isLoad(contextWrapper.getBaseContext());
        }

        // Contexts that are neither Activities nor wrappers count as loadable. For example, an
        // Application unwraps to its base context and ends here with true.
        return true;
    }

    public static void loadHeadImage(String url, ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        // An empty url or the literal text "null" shows the white placeholder drawable. Any
        // pending Glide request is cleared first, so it cannot overwrite the placeholder later.
        if (!StringUtils.isNotEmpty(url) || url.equals("null")) {
            clear(view);
            view.setImageResource(R.drawable.shape_white_r7);
        } else {
            // RoundedCorners in these options treats the 7 as pixels, not dp.
            Glide.with(view.getContext())
                    .load(url)
                    .apply(GlideRequestOptions.getHeadGrayImageByRadius(7))
                    .into(view);
        }
    }

    public static void loadPicImage(String url, ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        if (url == null) {
            url = "";
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(GlideRequestOptions.getPicImage())
                .into(view);
    }

    public static void loadPicImage(String url, RequestOptions options, ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(options)
                .into(view);
    }

    public static void loadCircleImage(String url, ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        Glide.with(view.getContext())
                .load(url)
                .apply(GlideRequestOptions.getCircleCropOptions())
                .into(view);
    }

    public static void loadImageGif(Context context, String url, ImageView imageView, int defaultImg, int errorImg, RequestListener<GifDrawable> listener) {
        if (!isLoad(imageView.getContext())) {
            return;
        }
        // asGif types the listener to GifDrawable, and a source that does not decode as a GIF
        // fails and shows errorImg.
        Glide.with(imageView.getContext())
                .asGif()
                .load(url)
                .apply(new RequestOptions().placeholder(defaultImg))// 设置default图
                .error(errorImg) // 设置错误图，加载失败时显示
                .listener(listener)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, int defaultImg, int errorImg, int radius, RequestListener<Bitmap> listener) {
        if (!isLoad(imageView.getContext())) {
            return;
        }
        // asBitmap types the listener to Bitmap, and the radius passed to RoundedCorners is in
        // pixels.
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .apply(new RequestOptions().placeholder(defaultImg).error(errorImg).transform(new RoundedCorners(radius)))// 设置default图
                .listener(listener)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        if (!isLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .load(url)
                .into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestListener listener) {
        if (!isLoad(context)) {
            return;
        }
        // The raw RequestListener receives whatever resource type Glide decodes, which for this
        // request is normally a Drawable.
        Glide.with(context)
                .load(url)
                .apply(GlideRequestOptions.getPicImage())
                .listener(listener)
                .into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, RequestListener<Bitmap> listener) {
        if (!isLoad(imageView.getContext())) {
            return;
        }
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(url)
                .listener(listener)
                .into(imageView);
    }

    public static void loadCircleHeadImage(Context context, String url, ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        // No RequestOptions are applied, so the image keeps the ImageView's own scale type.
        Glide.with(view.getContext())
                .load(url)
                .into(view);
    }

    public static void clear(ImageView view) {
        if (!isLoad(view.getContext())) {
            return;
        }
        // Cancels any request for the view and frees its resource; this step is skipped when the
        // context is no longer loadable.
        Glide.with(view.getContext()).clear(view);
    }

}
