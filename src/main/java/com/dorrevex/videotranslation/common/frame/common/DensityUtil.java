package com.dorrevex.videotranslation.common.frame.common;

import android.content.Context;

/**
 * Screen size and dp conversion.
 */
public class DensityUtil {

    /**
     * dp to px, rounded: 40 dp at density 3 gives 120.
     */
    public static int dip2px(Context context, float dpValue) {
        return com.callavio.imagepreview.utils.DensityUtil.dip2px(context, dpValue);
    }

    /**
     * Screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
