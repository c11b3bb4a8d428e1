/*
 * Extends ViewPager so swiping between pages can be switched off. Touch handling is passed to
 * ViewPager only while scrollable is true.
 */
package com.dorrevex.videotranslation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * CustomScrollViewPager是ViewPager的一个自定义类
 * 用于设置每个Fragment或View页面是否支持滑动功能
 */
public class CustomScrollViewPager extends ViewPager {
    /**
     * Both constructors set this to false, so swiping stays off until setScrollable(true) is
     * called.
     */
    private boolean scrollable;

    public CustomScrollViewPager(Context context) {
        super(context);
        scrollable = false;
    }

    public CustomScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollable = false;
    }

    /**
     * 设置该ViewPager是否支持滑动
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never intercepts, so touches reach the child pages
        // instead of starting a page swipe.
        return scrollable ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable ? super.onTouchEvent(ev) : false;
    }
}
