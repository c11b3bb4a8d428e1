/*
 * Click listener that filters rapid repeat clicks before forwarding the click to onNoDoubleClick.
 */
package com.dorrevex.videotranslation.common.listener;

import android.view.View;

import java.util.Calendar;

public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;//多次点击后的过滤时间

    private long lastClickTime = 0;

    /**
     * 不会多次触发
     */
    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must be strictly over 1000 ms, so a click exactly 1000 ms after the last
        // accepted one is dropped, and a dropped click does not reset the timer.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }
}
