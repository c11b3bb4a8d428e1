/*
 * Callbacks from a video panel: subtitle deletion, time range changes, default selection, drag
 * stop, scroll with position and offset, text sticker clicks and display toggles.
 */
package com.dorrevex.videotranslation.common.listener;

import com.dorrevex.videotranslation.common.video.text.TextStickerView;

public interface VideoPanelListener {
    void onSubtitlesDelete(int position);

    void timeChanged(long start_time, long end_time);

    //默认选择第一个
    void selectClick();

    //拖动停止
    void touchScroll();

    //滑动时选择
    void scroll(int position, int offset);

    void textClick(TextStickerView textStickerView);

    void onDisplay(int type, boolean display);
}
