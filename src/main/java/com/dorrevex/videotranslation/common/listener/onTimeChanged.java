/*
 * Callback set for subtitle deletion, start and end time changes, default selection, text sticker
 * clicks and display toggles by type.
 */
package com.dorrevex.videotranslation.common.listener;

import com.dorrevex.videotranslation.common.video.text.TextStickerView;

public interface onTimeChanged {
    void onSubtitlesDelete(int position);

    void onTimeChanged(long start_time, long end_time);

    //默认选择第一个
    void onSelectClick();

    void onTextClick(TextStickerView textStickerView);

    void onDisplay(int type, boolean display);
}
