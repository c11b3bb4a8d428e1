package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Range selector laid over the thumbnail strip of a preview panel. The inner area (between the two
 * drag buttons) is the whole video; the left and right handles mark the chosen range in pixels from
 * time 0. Split marks are drawn as vertical lines.
 */
public class ClipView extends View {

    /**
     * Thickness of the frame lines above and below the thumbnails, in px.
     */
    public static int LINE_WIDTH = 3;
    /**
     * Width of each drag button, in px.
     */
    public static int DRAG_BTN_WIDTH = 16;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_RIGHT = 2;

    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private final Paint mMarkPaint = new Paint();
    private final Paint mGripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private float mLeft = 0;
    /**
     * Negative means "at the end of the video".
     */
    private float mRight = -1;
    private int dragSide = DRAG_NONE;
    private float mLastX;
    private final List<Integer> mMarkList = new ArrayList<>();
    private ClipCallback mClipCallback;

    public ClipView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        LINE_WIDTH = Math.round(2 * density);
        DRAG_BTN_WIDTH = Math.round(16 * density);
        mFramePaint.setColor(Color.parseColor("#4C94FF"));
        mDimPaint.setColor(Color.parseColor("#99000000"));
        mMarkPaint.setColor(Color.WHITE);
        mMarkPaint.setStrokeWidth(LINE_WIDTH);
        mGripPaint.setColor(Color.WHITE);
    }

    public void setClipCallback(ClipCallback clipCallback) {
        mClipCallback = clipCallback;
    }

    /**
     * Restores saved handles; (0, 0) selects the whole video.
     */
    public void setDate(int left, int right) {
        if (left == 0 && right == 0) {
            mLeft = 0;
            mRight = -1;
        } else {
            mLeft = left;
            mRight = right;
        }
        invalidate();
    }

    /**
     * The panels size the frame to the whole video; a parent narrower than that (the frame starts
     * at the centre line) must not squeeze it, or the handles would stand for other times.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getLayoutParams() != null && getLayoutParams().width > 0) {
            setMeasuredDimension(getLayoutParams().width, getMeasuredHeight());
        }
    }

    private float innerWidth() {
        return Math.max(0, getWidth() - 2 * DRAG_BTN_WIDTH);
    }

    private float right() {
        float inner = innerWidth();
        return mRight < 0 ? inner : Math.min(mRight, inner);
    }

    public void addMark(int scrollPx, int thumbSize) {
        Integer mark = scrollPx;
        if (!mMarkList.contains(mark)) {
            mMarkList.add(mark);
            invalidate();
        }
    }

    public void removeMark() {
        if (!mMarkList.isEmpty()) {
            mMarkList.remove(mMarkList.size() - 1);
            invalidate();
        }
    }

    public void clearMark() {
        mMarkList.clear();
        invalidate();
    }

    public List<Integer> getMarkList() {
        return new ArrayList<>(mMarkList);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float inner = innerWidth();
        float left = Math.min(mLeft, inner);
        float right = right();
        float start = DRAG_BTN_WIDTH;

        // dimmed parts outside the chosen range
        if (left > 0) {
            canvas.drawRect(start, LINE_WIDTH, start + left, h - LINE_WIDTH, mDimPaint);
        }
        if (right < inner) {
            canvas.drawRect(start + right, LINE_WIDTH, start + inner, h - LINE_WIDTH, mDimPaint);
        }
        // frame lines
        canvas.drawRect(start + left, 0, start + right, LINE_WIDTH, mFramePaint);
        canvas.drawRect(start + left, h - LINE_WIDTH, start + right, h, mFramePaint);
        // drag buttons
        float radius = DRAG_BTN_WIDTH / 4f;
        mRect.set(left, 0, left + DRAG_BTN_WIDTH, h);
        canvas.drawRoundRect(mRect, radius, radius, mFramePaint);
        drawGrip(canvas, mRect);
        mRect.set(start + right, 0, start + right + DRAG_BTN_WIDTH, h);
        canvas.drawRoundRect(mRect, radius, radius, mFramePaint);
        drawGrip(canvas, mRect);
        // split marks
        for (Integer mark : mMarkList) {
            float x = start + Math.min(mark, inner);
            canvas.drawLine(x, 0, x, h, mMarkPaint);
        }
    }

    private void drawGrip(Canvas canvas, RectF button) {
        float w = LINE_WIDTH / 2f;
        float gh = button.height() / 6f;
        canvas.drawRect(button.centerX() - w, button.centerY() - gh, button.centerX() + w, button.centerY() + gh, mGripPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float inner = innerWidth();
        float right = right();
        float minGap = DRAG_BTN_WIDTH;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch beside the buttons is left to the thumbnail list underneath.
                if (x >= mLeft - DRAG_BTN_WIDTH / 2f && x <= mLeft + DRAG_BTN_WIDTH * 1.5f) {
                    dragSide = DRAG_LEFT;
                } else if (x >= DRAG_BTN_WIDTH + right - DRAG_BTN_WIDTH / 2f && x <= DRAG_BTN_WIDTH * 2 + right + DRAG_BTN_WIDTH / 2f) {
                    dragSide = DRAG_RIGHT;
                } else {
                    dragSide = DRAG_NONE;
                    return false;
                }
                mLastX = x;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastX;
                mLastX = x;
                if (dragSide == DRAG_LEFT) {
                    mLeft = Math.max(0, Math.min(mLeft + dx, right - minGap));
                } else if (dragSide == DRAG_RIGHT) {
                    mRight = Math.max(mLeft + minGap, Math.min(right + dx, inner));
                }
                invalidate();
                notifyClip();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragSide != DRAG_NONE) {
                    notifyClip();
                }
                dragSide = DRAG_NONE;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;
        }
        return false;
    }

    private void notifyClip() {
        if (mClipCallback != null) {
            mClipCallback.onClip(Math.round(mLeft), Math.round(right()), dragSide);
        }
    }

    public interface ClipCallback {
        /**
         * @param left  px from time 0 to the left handle
         * @param right px from time 0 to the right handle
         * @param third the handle that moved (1 left, 2 right); the preview panels pass their px
         *              per second instead
         */
        void onClip(int left, int right, int third);
    }
}
