package com.dorrevex.videotranslation.common.frame.common;

import com.dorrevex.videotranslation.common.listener.NoDoubleClickListener;

/**
 * App-wide filter for fast repeated taps, with the same interval as NoDoubleClickListener.
 */
public class ButtonUtils {

    private static long lastClickTime;

    /**
     * True when the last accepted tap was within the interval; only accepted taps restart it.
     */
    public static boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime <= NoDoubleClickListener.MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
