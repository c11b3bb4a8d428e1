/*
 * Builds SpannableStrings whose one or two styles span the whole text, ready to append to a
 * TextView. The helpers are independent, except that the size-and-colour variant adds a colour
 * span onto the string from the size helper. The clickable course span paints itself in
 * LINK_COLOR.
 */
package com.dorrevex.videotranslation.common.frame.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.dorrevex.videotranslation.common.listener.OnClickListener;

/**
 * Styled text pieces for TextView.append(). Sizes are in dp; colours are "#RRGGBB" strings.
 */
public class ClickableSpanUtils {

    /**
     * Parsed once and reused by every clickable span's updateDrawState.
     */
    private static final int LINK_COLOR = Color.parseColor("#2F7BFF");

    public static SpannableString getSpannableStringByColor(String color, String text) {
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException on an unknown format, so a malformed
        // colour fails here. EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge
        // unstyled.
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getSpannableStringBySize(Context context, int size, String text) {
        SpannableString span = new SpannableString(text);
        // The true flag makes size a dp value, so 16 keeps the same physical size at any density.
        span.setSpan(new AbsoluteSizeSpan(size, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getSpannableStringBySizeAndColor(Context context, int size, String color, String text) {
        SpannableString span = getSpannableStringBySize(context, size, text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString getSpannableStringByBold(Context context, String text) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Link-coloured text without underline whose tap calls listener.click(0, text). The TextView
     * needs LinkMovementMethod for taps to arrive.
     */
    public static SpannableString getCourseSpannable(Context context, final String text, final OnClickListener listener) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The first argument is always 0, so listeners can only tell taps apart by the
                // text.
                listener.click(0, text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Replaces the default link look, the theme's link colour with an underline.
                ds.setColor(LINK_COLOR);
                ds.setUnderlineText(false);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
