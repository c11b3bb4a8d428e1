/*
 * Detects a rightward, mostly horizontal swipe over a RelativeLayout and turns it into a back
 * action. The raw start point saved on DOWN is the reference both for MOVE, which swallows
 * qualifying moves, and for UP, which fires the action. The action goes to the
 * ScrollRightBackListener if one is set. Otherwise a BaseActivity host gets leftClick() and any
 * other Activity is finished. The public disable flag turns the whole check off.
 */
package com.dorrevex.videotranslation.common.frame.view.back;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.dorrevex.videotranslation.ui.BaseActivity;

public class RightFinishRelativeLayout extends RelativeLayout {
    private static final String TAG = "HFFinishRelativeLayout";
    float lastRawX = 0;
    float lastRawY;
    private ScrollRightBackListener scrollRightFinishListener ;
    public void setScrollRightFinishListener(ScrollRightBackListener scrollRightFinishListener){
        this.scrollRightFinishListener=scrollRightFinishListener;
    }
    public boolean disable=false;
    public RightFinishRelativeLayout(Context context) {
        super(context);
    }

    public RightFinishRelativeLayout(Context context, AttributeSet attrs) {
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
                // Rightward moves whose horizontal distance exceeds twice the vertical are
                // swallowed here; for example, dx=30, dy=-10 gives 15-10>0, so children do not see
                // it.
                if (tempX > 0 && (tempX / 2 - (tempY < 0 ? -tempY : tempY) > 0)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                float tempX2 = event.getRawX() - lastRawX;
                float tempY2 = event.getRawY() - lastRawY;
                // Firing needs over 80 raw pixels to the right plus the same ratio test; for
                // example, dx=100, dy=60 gives 50-60<0, so the gesture falls through to super.
                if (tempX2 > 80 && (tempX2 / 2 - ( tempY2 < 0 ? -tempY2 : tempY2) > 0)) {
                    if (scrollRightFinishListener != null) {
                        scrollRightFinishListener.onBack();
                        // The UP is not passed to super, so children never receive this release.
                        return false;
                    }
                    Activity activity = ((Activity) getContext());
                    // BaseActivity hosts get leftClick() instead of a direct finish(); plain
                    // Activities are simply finished.
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).leftClick();
                    } else {
                        activity.finish();
                    }
                    return false;
                }
                break;

        }


        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.getAction();
        // Claiming every event keeps MOVE and UP flowing to this layout after a DOWN that no child
        // took.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ev.getAction();
        return super.onInterceptTouchEvent(ev);
    }
}
