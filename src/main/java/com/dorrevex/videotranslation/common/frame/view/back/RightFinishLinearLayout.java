/*
 * Turns a rightward, mostly horizontal swipe across a LinearLayout into a back action. It calls
 * the registered ScrollRightBackListener or, when none is set, finishes the hosting Activity.
 * dispatchTouchEvent records the raw start point on DOWN and measures from it on MOVE and UP, so
 * the gesture is judged in screen coordinates. Setting disable skips the check and passes every
 * event straight to super.
 */
package com.dorrevex.videotranslation.common.frame.view.back;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class RightFinishLinearLayout extends LinearLayout {
    private static final String TAG = "HFFinishRelativeLayout";
    /**
     * Raw screen coordinates of the last DOWN; both MOVE and UP measure their distance from them.
     */
    float lastRawX = 0;
    float lastRawY;
    private ScrollRightBackListener scrollRightFinishListener ;
    public void setScrollRightFinishListener(ScrollRightBackListener scrollRightFinishListener){
        this.scrollRightFinishListener=scrollRightFinishListener;
    }
    public boolean disable=false;
    public RightFinishLinearLayout(Context context) {
        super(context);
    }

    public RightFinishLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!disable)
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float tempX = event.getRawX() - lastRawX;
                float tempY = event.getRawY() - lastRawY;
                // A move qualifies when it goes right and the horizontal distance is more than
                // twice the vertical. It then returns true and is not sent to children. For
                // example, dx=30, dy=-10 gives 15-10>0, so it is consumed.
                if (tempX > 0 && (tempX / 2 - (tempY < 0 ? -tempY : tempY) > 0)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float tempX2 = event.getRawX() - lastRawX;
                float tempY2 = event.getRawY() - lastRawY;
                // Firing needs more than 80 raw pixels to the right plus the same
                // twice-as-horizontal test; for example, dx=100, dy=40 gives 50-40>0 and fires.
                if (tempX2 > 80 && (tempX2 / 2 - ( tempY2 < 0 ? -tempY2 : tempY2) > 0)) {
                    if (scrollRightFinishListener != null) {
                        scrollRightFinishListener.onBack();
                        return false;
                    }
                    ((Activity) getContext()).finish();
                    return false;
                }
                break;

        }


        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        // Returning true claims the DOWN, so later MOVE and UP events keep reaching this view even
        // when no child handles it.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }
}
