/*
 * Single-method callback for dialog dismissal, taking no arguments.
 */
package com.dorrevex.videotranslation.common.listener;

public interface DialogDismissListener {

    void dismiss();
}
