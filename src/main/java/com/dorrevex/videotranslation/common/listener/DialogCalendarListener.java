/*
 * Callback that hands back the Calendar confirmed in a dialog.
 */
package com.dorrevex.videotranslation.common.listener;

import java.util.Calendar;

public interface DialogCalendarListener {
    void sure(Calendar calendar);
}
