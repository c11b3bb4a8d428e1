/*
 * A ViewPager page transformer that shrinks pages as they slide away from the centre and can also
 * fade them. Pages fully off screen are held at 0.85 scale and the minimum alpha. Pages between −1
 * and 1 are interpolated linearly toward full size and full opacity at position 0.
 */
package com.dorrevex.videotranslation.common.view.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * <pre>
 *     @desc : 放大
 * </pre>
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_SCALE = 1.0f;
    private static final float MIN_SCALE = 0.85f;

    /**
     * Alpha given to off-screen pages; the default 1 means pages never fade.
     */
    private float MIN_ALPHA = 1f;


    public ZoomPageTransformer() {
    }

    public ZoomPageTransformer(float alpha) {
        MIN_ALPHA = alpha;
    }

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) {//[-Infinity,-1)
            // 此页滑出视线左侧（看不到）
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position < 1) {//[-1,1)
            // 处理滑入滑出的视图
            float scaleFactor = MIN_SCALE + (MAX_SCALE - MIN_SCALE) * (1 - Math.abs(position));

            if (position > 0) {
                // Shifts the page by scaleFactor pixels toward the centre. At exactly position 0
                // neither branch runs, so the translation is left as it was.
                view.setTranslationX(-scaleFactor);
            } else {
                if (position < 0) {
                    view.setTranslationX(scaleFactor);
                }
            }
            view.setScaleY(scaleFactor);
            view.setScaleX(scaleFactor);
            // Reuses MAX_SCALE (1.0) as full opacity. For example, with alpha 0.5 at position 0.5
            // this gives 0.5 + 0.5 × 0.5 = 0.75.
            view.setAlpha(MIN_ALPHA + (MAX_SCALE - MIN_ALPHA) * (1 - Math.abs(position)));
        } else {
            //[1,+Infinity]
            // 此页滑出视线右侧（看不到）
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
