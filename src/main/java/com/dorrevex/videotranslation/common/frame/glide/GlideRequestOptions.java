/*
 * Factory methods that build a new Glide RequestOptions for each image style, so callers can chain
 * further settings without affecting other requests. The variants combine center cropping, rounded
 * or circular transformations, placeholder and error images, and load priority.
 */
package com.dorrevex.videotranslation.common.frame.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorrevex.videotranslation.R;

public class GlideRequestOptions {
    public static RequestOptions getRequestOptions() {
        RequestOptions options = new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                //图片的优先级别
                .priority(Priority.HIGH)
        ;
        return options;


    }

    public static RequestOptions getRequestOptions(Priority priority) {
        RequestOptions options = new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                //图片的优先级别
                .priority(priority);
        return options;
    }

    public static RequestOptions getHeadImage() {
        return new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                .error(R.drawable.icon_head_default)
                .placeholder(R.drawable.icon_head_default);
    }

    public static RequestOptions getHeadAiImageByRadius(int radius) {
        return new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                .transform(new CenterCrop(), new RoundedCorners(radius));
    }

    public static RequestOptions getHeadGrayImageByRadius(int radius) {
        return new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                .error(R.drawable.shape_white_r7)
                .placeholder(R.drawable.shape_white_r7)
                .transform(new CenterCrop(), new RoundedCorners(radius));
    }

    public static RequestOptions getHeadImageByRadius(int radius) {
        return new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                .error(R.drawable.icon_head_default)
                .placeholder(R.drawable.icon_head_default)
                .transform(new CenterCrop(), new RoundedCorners(radius));
    }

    public static RequestOptions getHeadImageByRadius(int radius, Priority priority) {
        return new RequestOptions()
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .priority(priority)
                ;
    }

    public static RequestOptions getImageBgGray() {
        return new RequestOptions()
                .error(R.color.text_gray_color)
                .placeholder(R.color.text_gray_color);
    }

    public static RequestOptions getPicImage() {
        return new RequestOptions()
                .error(R.color.main_gray_bg)
                .placeholder(R.color.main_gray_bg)
                .centerCrop()//指定图片缩放类型为centerCrop （等比例缩放图片，直到图片的狂高都大于等于ImageView的宽度，然后截取中间的显示。'
                ;
    }

    public static RequestOptions getCircleCropOptions() {
        return new RequestOptions()
                .centerCrop()
                .transform(new CircleCrop());
    }
}
