/*
 * Callback that receives the SelectEntity picked from a selection dialog.
 */
package com.dorrevex.videotranslation.common.listener;

import com.dorrevex.videotranslation.common.frame.dialog.entity.SelectEntity;

public interface DialogSelectListener {
    public void select(SelectEntity entity);
}
