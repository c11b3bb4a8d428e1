/*
 * Callback pair for a dialog's confirm (sure) and cancel actions.
 */
package com.dorrevex.videotranslation.common.listener;

public interface DialogOnClickListener {
    public void sure();
    public void cancel();
}
