/*
 * Draws a rounded outline split into equal cells, one per tab text, fills the selected cell and
 * centres each text in its cell. The texts are read once in the constructor. mSelectedTab is the
 * only changing state, set by a tap in onTouchEvent (which also calls the listener) or by
 * setSelectedTab, and both invalidate so onDraw repaints from it.
 */
package com.dorrevex.videotranslation.common.view.switchbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dorrevex.videotranslation.R;

/**
 * Segmented switch: a row of equal tabs (texts from the switchTabs array attribute) of which one is
 * selected. A tap on a tab selects it and tells the listener; setSelectedTab only selects.
 */
public class SwitchMultiButton extends View {

    private static final int SELECTED_COLOR = Color.parseColor("#4C94FF");
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#666666");

    /**
     * Empty rather than null, so loops and length checks work when the attribute is missing.
     */
    private String[] mTabTexts = new String[0];
    private int mSelectedTab = 0;
    private OnSwitchListener onSwitchListener;

    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton, defStyleAttr, 0);
        CharSequence[] tabs = ta.getTextArray(R.styleable.SwitchMultiButton_switchTabs);
        // Recycled after its single read; getTextArray gives null when the attribute is absent,
        // which leaves the empty array in place.
        ta.recycle();
        if (tabs != null) {
            mTabTexts = new String[tabs.length];
            for (int i = 0; i < tabs.length; i++) {
                mTabTexts[i] = tabs[i].toString();
            }
        }
        mRadius = 4 * density;
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(density);
        mStrokePaint.setColor(SELECTED_COLOR);
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(SELECTED_COLOR);
        // This is 14sp, so the text follows the font size setting; centre alignment makes
        // drawText's x the middle of the text.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float textWidth = 0;
        for (String text : mTabTexts) {
            textWidth = Math.max(textWidth, mTextPaint.measureText(text));
        }
        // Each tab gets the widest text plus 24dp, with room for at least one tab. Example: 3
        // tabs, widest text 60px and density 2 give (60 + 48) * 3 = 324px by 64px, before
        // resolveSize applies the parent's limits.
        int wantW = (int) ((textWidth + 24 * density) * Math.max(1, mTabTexts.length));
        int wantH = (int) (32 * density);
        setMeasuredDimension(resolveSize(wantW, widthMeasureSpec), resolveSize(wantH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabTexts.length;
        if (count == 0) {
            return;
        }
        // Insetting by half the stroke keeps the outline, which is centred on the rectangle's
        // edge, inside the view. Density 2, width 300 and 3 tabs give half 1 and tabWidth 99.33.
        float half = mStrokePaint.getStrokeWidth() / 2;
        float tabWidth = (getWidth() - 2 * half) / count;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mStrokePaint);
        mRect.set(half + tabWidth * mSelectedTab, half, half + tabWidth * (mSelectedTab + 1), getHeight() - half);
        // Drawn after the outline, so the fill covers the border around the selected cell.
        canvas.drawRoundRect(mRect, mRadius, mRadius, mFillPaint);
        for (int i = 1; i < count; i++) {
            float x = half + tabWidth * i;
            canvas.drawLine(x, half, x, getHeight() - half, mStrokePaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // ascent is negative and descent positive, so subtracting half their sum from the view's
        // centre puts the middle of the text there.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            mTextPaint.setColor(i == mSelectedTab ? Color.WHITE : NORMAL_TEXT_COLOR);
            canvas.drawText(mTabTexts[i], half + tabWidth * i + tabWidth / 2f, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mTabTexts.length == 0) {
            return false;
        }
        // Only the release selects. Returning true for every action keeps the later events of the
        // gesture coming to this view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Width 300, 3 tabs and X 250 give 250 / 100 = 2.5, cast to 2.
            int index = (int) (event.getX() / (getWidth() / (float) mTabTexts.length));
            // Drops releases beyond the right edge, where the index reaches the tab count.
            if (index >= 0 && index < mTabTexts.length) {
                mSelectedTab = index;
                invalidate();
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(index, mTabTexts[index]);
                }
            }
        }
        return true;
    }

    /**
     * Selects a tab without telling the listener.
     */
    public void setSelectedTab(int selectedTab) {
        if (selectedTab >= 0 && selectedTab < mTabTexts.length) {
            mSelectedTab = selectedTab;
            invalidate();
        }
    }

    public void setOnSwitchListener(OnSwitchListener onSwitchListener) {
        this.onSwitchListener = onSwitchListener;
    }

    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
