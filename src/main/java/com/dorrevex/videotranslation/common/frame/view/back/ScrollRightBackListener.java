/*
 * Callback that a swipe-back layout invokes instead of its default back action.
 */
package com.dorrevex.videotranslation.common.frame.view.back;

public interface ScrollRightBackListener {
    void onBack();
}
