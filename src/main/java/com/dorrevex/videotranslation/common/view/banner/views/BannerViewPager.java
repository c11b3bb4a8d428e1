/*
 * Runs an endless-looking ViewPager over a list of image URLs. finishConfig installs ImageAdapter,
 * which reports Integer.MAX_VALUE pages for two or more images and maps each page to an image
 * through realPosition, then jumps to a middle page that maps to image 0. Page selection recolours
 * the dots, and one Runnable on a main-thread Handler turns the page every mInterval ms; it pauses
 * while the user drags. The builder methods only store settings, so finishConfig must run after
 * them.
 */
package com.dorrevex.videotranslation.common.view.banner.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorrevex.videotranslation.common.view.banner.transformer.CornerTransform;
import com.dorrevex.videotranslation.common.view.banner.transformer.ZoomPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * Looping image banner: a ViewPager of Glide-loaded pictures with indicator dots and an auto-turn
 * timer. Configured by chained calls: initBanner, addPageMargin, addPoint, addStartTimer, then
 * finishConfig.
 */
public class BannerViewPager extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mPointLayout;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mUrls = new ArrayList<>();
    private boolean mGallery = false;
    private int mPointSize = 0;
    private int mInterval = 0;
    private boolean mTimerOn = false;
    private OnClickBannerListener mBannerListener;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            // Re-checks the flag and image count on each run, so the loop ends once the timer is
            // off or fewer than two images remain.
            if (mTimerOn && mUrls.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mPointLayout = new LinearLayout(context);
        mPointLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointLP.bottomMargin = dp(8);
        addView(mPointLayout, pointLP);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The timer waits while the user drags a page.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // A pending turn is cancelled when a drag starts, so it cannot move the page
                    // under the finger.
                    mHandler.removeCallbacks(mTurnTask);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && mTimerOn) {
                    // Idle also follows every automatic turn, so the turn queued by run is
                    // replaced and the next one counts a full interval from when the page settled.
                    mHandler.removeCallbacks(mTurnTask);
                    mHandler.postDelayed(mTurnTask, mInterval);
                }
            }
        });
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private int realPosition(int position) {
        return mUrls.isEmpty() ? 0 : position % mUrls.size();
    }

    /**
     * @param galleryMode neighbouring pages peek in at the sides, smaller
     */
    public BannerViewPager initBanner(List<String> urls, boolean galleryMode) {
        mUrls.clear();
        mUrls.addAll(urls);
        mGallery = galleryMode;
        return this;
    }

    /**
     * Space (px) left free at the left and right of the current page.
     */
    public BannerViewPager addPageMargin(int left, int right) {
        // Padding narrows the current page; clipToPadding false lets the neighbouring pages draw
        // into that padding.
        mViewPager.setPadding(left, 0, right, 0);
        mViewPager.setClipToPadding(false);
        return this;
    }

    /**
     * Shows indicator dots of the given size (dp).
     */
    public BannerViewPager addPoint(int pointSize) {
        mPointSize = pointSize;
        return this;
    }

    public BannerViewPager addStartTimer(int intervalMs) {
        mInterval = intervalMs;
        return this;
    }

    public BannerViewPager finishConfig() {
        if (mGallery) {
            // Clipping is turned off on both this frame and the pager so that pages scaled by
            // ZoomPageTransformer can draw outside their slots.
            setClipChildren(false);
            mViewPager.setClipChildren(false);
            mViewPager.setPageTransformer(false, new ZoomPageTransformer());
        }
        mViewPager.setAdapter(new ImageAdapter());
        // Starts in the middle, so there are pages to go to in both directions.
        int start = 0;
        if (mUrls.size() > 1) {
            // Rounds the middle index down to a multiple of the image count so that it maps to
            // image 0; with 4 images, 1073741823 minus 3 gives 1073741820.
            start = (Integer.MAX_VALUE / 2) - (Integer.MAX_VALUE / 2) % mUrls.size();
        }
        mViewPager.setCurrentItem(start, false);
        buildPoints();
        startTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mBannerListener = listener;
        return this;
    }

    private void buildPoints() {
        mPointLayout.removeAllViews();
        // No dots for a size of 0 or less or for fewer than two images, matching the pager, which
        // does not loop then.
        if (mPointSize <= 0 || mUrls.size() < 2) {
            return;
        }
        int size = dp(mPointSize);
        for (int i = 0; i < mUrls.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Half a dot of margin on each side leaves exactly one dot size between neighbours.
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mPointLayout.addView(point, lp);
        }
        // Colours the dots now, because the earlier setCurrentItem ran before these dots existed.
        selectPoint(realPosition(mViewPager.getCurrentItem()));
    }

    private void selectPoint(int index) {
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            // A new oval drawable is built for every dot on each call; the selected dot is opaque
            // white and the others are half-transparent white.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            mPointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private void startTimer() {
        mHandler.removeCallbacks(mTurnTask);
        // The timer runs only with a positive interval and at least two images.
        mTimerOn = mInterval > 0 && mUrls.size() > 1;
        if (mTimerOn) {
            mHandler.postDelayed(mTurnTask, mInterval);
        }
    }

    public void stopTimer() {
        mTimerOn = false;
        mHandler.removeCallbacks(mTurnTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the timer stays off until finishConfig runs again, since startTimer is
        // called from nowhere else.
        stopTimer();
    }

    private class ImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One image gives one page and no looping; an empty list gives no pages.
            return mUrls.size() > 1 ? Integer.MAX_VALUE : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The image index is captured once, so a click reports the position within the URL
            // list rather than the virtual page.
            final int real = realPosition(position);
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(container.getContext()).load(mUrls.get(real))
                    .transform(new CenterCrop(), new CornerTransform(container.getContext()))
                    .into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBannerListener != null) {
                        mBannerListener.onBannerClick(real);
                    }
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }
}
