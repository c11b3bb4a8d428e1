/*
 * Glide helpers that load an image into an ImageView only when the view's context is still alive.
 * isLoad unwraps ContextWrapper layers until it reaches an Activity or a plain context. Both
 * loadImage overloads check the view's own context rather than the context argument. Each stores
 * the requested URL as a tag keyed by the view id, so repeating a call with the same URL does
 * nothing.
 */
package com.callavio.imagepreview.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageApp {
    /**
     * activity,fragment是否存活
     */
    public static boolean isLoad(Context context) {
        if (context == null) {
            Log.e("GlideApp", "You cannot start a load on a null Context");
            return false;
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() && !activity.isFinishing();
        } else if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            Context tempContext = contextWrapper.getBaseContext();
            return isLoad(tempContext);
        }
        return true;
    }

    /**
     * 按指定尺寸加载图片
     */
    public static void loadImage(Context context, String url, ImageView imageView,int width ,int height ,int loadingImg, int errorImg, RequestListener<Bitmap> requestListener) {
        if(isLoad(imageView.getContext())) {
            if (url != null) {
                // Comparing with the tag set on an earlier call skips a repeat load, even when
                // that earlier load ended in the error image; a different URL starts a new
                // request.
                if (!url.equals(imageView.getTag(imageView.getId()))) {
                    // Decodes to a Bitmap at exactly width x height, shows loadingImg while
                    // loading and errorImg on failure, and reports the outcome to requestListener.
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(url)
                            .apply(new RequestOptions()
                                    .placeholder(loadingImg))
                            .error(errorImg)
                            .listener(requestListener)
                            .override(width,height)
                            .into(imageView);
                    imageView.setTag(imageView.getId(), url);
                }
            }
        }
    }

    /**
     * 加载图片
     */
    public static void loadImage(Context context, String url, ImageView imageView, int loadingImg, int errorImg, RequestListener<Bitmap> requestListener) {
        if(isLoad(imageView.getContext())) {
            if (url != null) {
                if (!url.equals(imageView.getTag(imageView.getId()))) {
                    Glide.with(imageView.getContext())
                            .asBitmap()
                            .load(url)
                            .apply(new RequestOptions()
                                    .placeholder(loadingImg))
                            .error(errorImg)
                            .listener(requestListener)
                            .into(imageView);
                    imageView.setTag(imageView.getId(), url);
                }
            }
        }
    }
}
