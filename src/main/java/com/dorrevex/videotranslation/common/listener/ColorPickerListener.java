package com.dorrevex.videotranslation.common.listener;

/**
 * Receives the chosen color as one int value.
 */
public interface ColorPickerListener {

    // Called when the user selects a color.
    public void onSelectColor(int color);

}
