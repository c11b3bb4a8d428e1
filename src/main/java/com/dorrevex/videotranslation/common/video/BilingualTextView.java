/*
 * Custom view that draws a single text line or, when a non-empty translation is set, the original
 * text above a divider with the translation below. init() converts the sizes and sets up three
 * paints. onDraw places text from font metrics and padding, and shifts it right when the view is
 * selected. The setters store the text and flags, then call invalidate() to trigger a redraw.
 */
package com.dorrevex.videotranslation.common.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorrevex.videotranslation.common.frame.common.DensityUtil;
import com.dorrevex.videotranslation.common.frame.common.StringUtils;

public class BilingualTextView extends View {

    /**
     * Both texts start empty, so drawing before any setter runs shows nothing.
     */
    private String originalText = "";
    private String translationText = "";
    private boolean showTranslation = false;

    private Paint originalPaint = new Paint();
    private Paint translationPaint = new Paint();
    private Paint linePaint = new Paint();

    /**
     * This 16f default is always replaced in init() by the converted value of 10.
     */
    private float textSize = 16f;
    private int originalColor = Color.BLACK;
    private int translationColor = Color.GRAY;
    private int lineColor = Color.WHITE;
    /**
     * Used as raw pixels above and below the divider, without dp conversion.
     */
    private float spacing = 8f;

    //文本内容与边框的上下空隙
    int paddingVert = 0;
    //文本内容与边框的左空隙
    int textPaddingLeft = 0;
    //柱形宽度
    int widthBar = 0;
    //文本高度
    int textHeight = 0;
    //是否选择
    boolean isSelect = false;

    public BilingualTextView(Context context) {
        super(context);
        init();
    }

    public BilingualTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BilingualTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public BilingualTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Every constructor calls this, so the paints are ready before the first onDraw.
     */
    private void init() {
        textSize = DensityUtil.dip2px(getContext(),10);
        textPaddingLeft = DensityUtil.dip2px(getContext(),10);
        widthBar = DensityUtil.dip2px(getContext(),20);
        textHeight = DensityUtil.dip2px(getContext(),34);

        originalPaint.setColor(originalColor);
        originalPaint.setTextSize(textSize);
        originalPaint.setAntiAlias(true);
        originalPaint.setTextAlign(Paint.Align.LEFT);
        // This later setColor wins, so the original text is drawn in lineColor (white), not
        // originalColor.
        originalPaint.setColor(lineColor);

        translationPaint.setColor(translationColor);
        translationPaint.setTextSize(textSize);
        translationPaint.setAntiAlias(true);
        translationPaint.setTextAlign(Paint.Align.LEFT);
        // As above, the translation text also ends up in lineColor.
        translationPaint.setColor(lineColor);

        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(DensityUtil.dip2px(getContext(),0.5f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        paddingVert = getPaddingTop() + getPaddingBottom();
        float left = 0;
        // When selected, text starts after textPaddingLeft plus widthBar. Otherwise it starts
        // after textPaddingLeft alone, which is always from the view's left edge, ignoring
        // getPaddingLeft().
        if (isSelect){
            left = textPaddingLeft + widthBar;
        }else {
            left = textPaddingLeft;
        }

        if (showTranslation) {
            Paint.FontMetrics originalFm = originalPaint.getFontMetrics();
            float originalTextHeight = originalFm.descent - originalFm.ascent;
            // Ascent is negative, so the glyph tops touch the top padding: with paddingTop 4 and
            // ascent -12, the baseline is 16.
            float originalY = getPaddingTop() - originalFm.ascent;

            canvas.drawText(originalText, left, originalY, originalPaint);

            // The divider sits spacing below the descent: with descent 3, it is 16 + 3 + 8 = 27.
            float lineY = originalY + originalFm.descent + spacing;
            // The divider spans the padded width and ignores the selection offset.
            canvas.drawLine(getPaddingLeft(), lineY, width - getPaddingRight(), lineY, linePaint);

            Paint.FontMetrics translationFm = translationPaint.getFontMetrics();
            // The translation's glyph tops sit spacing below the divider: 27 + 8 + 12 gives a
            // baseline at 47.
            float translationY = lineY + spacing - translationFm.ascent;

            canvas.drawText(translationText, left, translationY, translationPaint);

        } else {
            Paint.FontMetrics originalFm = originalPaint.getFontMetrics();
            float originalHeight = originalFm.ascent + originalFm.descent;
            // This centres the text vertically: with height 100, ascent -12 and descent 3, the
            // baseline is 50 + 4.5 = 54.5.
            float originalY = (height / 2f) - (originalHeight / 2f);

            canvas.drawText(originalText, left, originalY, originalPaint);
        }
    }

    public void setShowTranslation(boolean showTranslation) {
        this.showTranslation = showTranslation;
        // Layout is requested as well as a redraw, since the two modes place text differently.
        requestLayout();
        invalidate();
    }

    public void setTexts(String original) {
        this.originalText = original;
        // The earlier translationText is kept but hidden.
        showTranslation = false;
        invalidate();
    }

    public void setTexts(String original, String translation) {
        this.originalText = original;
        this.translationText = translation;
        // An empty translation falls back to the centred single-line mode.
        if (StringUtils.isNotEmpty(translation)){
            showTranslation=true;
        }else {
            showTranslation = false;
        }
        invalidate();
    }

    public void isSelect(boolean select) {
        // No invalidate() here, so the new offset appears only on the next redraw.
        isSelect = select;
    }
}
