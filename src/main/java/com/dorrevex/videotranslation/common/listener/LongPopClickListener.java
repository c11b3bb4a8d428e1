/*
 * Popup item click callback receiving the popup, the clicked view and its position.
 */
package com.dorrevex.videotranslation.common.listener;

import android.view.View;
import android.widget.PopupWindow;

public interface LongPopClickListener {
    public void onClick(PopupWindow pop, View item, int position);
}
