/*
 * Popup callback for dismissal and for selecting a ScreenEntity at a position.
 */
package com.dorrevex.videotranslation.common.listener;

import com.dorrevex.videotranslation.common.frame.dialog.entity.ScreenEntity;

public interface PopupListener {

    public void dismiss();

    public void select(ScreenEntity screenEntity, int position);
}
