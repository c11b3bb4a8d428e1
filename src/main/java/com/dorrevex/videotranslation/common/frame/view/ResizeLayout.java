package com.dorrevex.videotranslation.common.frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root layout of an adjustResize window. A height loss of more than a quarter of the old height is
 * taken as the soft keyboard opening, the matching gain as it closing.
 */
public class ResizeLayout extends RelativeLayout {

    private OnkeyboardShowListener mListener;
    private boolean keyboardShown = false;

    public ResizeLayout(Context context) {
        super(context);
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeyboardShowListener(OnkeyboardShowListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (old height 0) and width changes (rotation) are not keyboard events.
        if (oldh == 0 || w != oldw || mListener == null) {
            return;
        }
        if (!keyboardShown && oldh - h > oldh / 4) {
            keyboardShown = true;
            mListener.onKeyboardShow();
            // Told after the resized layout has been drawn.
            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null && keyboardShown) {
                        mListener.onKeyboardShowOver();
                    }
                }
            });
        } else if (keyboardShown && h - oldh > h / 4) {
            keyboardShown = false;
            mListener.onKeyboardHide();
        }
    }

    public interface OnkeyboardShowListener {
        void onKeyboardShow();

        void onKeyboardHide();

        void onKeyboardShowOver();
    }
}
