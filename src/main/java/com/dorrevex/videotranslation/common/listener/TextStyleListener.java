/*
 * Callbacks for text style edits: size, alpha, text, stroke and fill colors by position, and
 * alignment.
 */
package com.dorrevex.videotranslation.common.listener;

public interface TextStyleListener {
    void onTextSize(int size);

    void onAlpha(int value);

    void onTextColor(int position, int color);

    void onStrokeColor(int position, int color);

    void onFillColor(int position, int color);

    void onAlign(int position);
}
