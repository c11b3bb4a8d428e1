/*
 * Builds five NumberPicker wheels side by side and keeps a private Calendar in step with them. Any
 * change to any wheel rebuilds the whole date from all five wheels, so the wheels never disagree
 * with the calendar. The day wheel's maximum follows the chosen year and month.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorrevex.videotranslation.common.frame.view.TextColorNumberPicker;

import java.util.Calendar;

/**
 * Year, month, day, hour and minute wheels in one row. Every turn reports the whole date and time
 * (month 0-based) to the listener.
 */
public class DateTimePicker extends LinearLayout {

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minute);
    }

    private final Calendar calendar;
    private final NumberPicker year, month, day, hour, minute;
    private OnDateTimeChangedListener listener;

    /**
     * showTime false shows only the date wheels; the time keeps the calendar's value.
     */
    public DateTimePicker(Calendar initial, Context context, boolean showTime) {
        super(context);
        setOrientation(HORIZONTAL);
        // The calendar is cloned, so turning the wheels never changes the caller's Calendar.
        calendar = (Calendar) initial.clone();
        year = wheel(1900, 2100, calendar.get(Calendar.YEAR), true);
        // The wheel shows months 1 to 12, while Calendar months start at 0; changed() subtracts 1
        // again.
        month = wheel(1, 12, calendar.get(Calendar.MONTH) + 1, true);
        day = wheel(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        // Hidden time wheels still exist and keep the initial hour and minute, which changed()
        // writes back on every change.
        hour = wheel(0, 23, calendar.get(Calendar.HOUR_OF_DAY), showTime);
        minute = wheel(0, 59, calendar.get(Calendar.MINUTE), showTime);
    }

    private NumberPicker wheel(int min, int max, int value, boolean visible) {
        NumberPicker picker = new TextColorNumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setVisibility(visible ? VISIBLE : GONE);
        // All five wheels share one handler, so any turn recomputes the full date.
        picker.setOnValueChangedListener((p, oldVal, newVal) -> changed());
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void changed() {
        // The day is set to 1 before the year and month change. Otherwise, on a lenient calendar,
        // Jan 31 with the month set to February would roll over into March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year.getValue());
        calendar.set(Calendar.MONTH, month.getValue() - 1);
        // Lowering the maximum also lowers the wheel's value, so 31 March changed to February 2023
        // reads back as day 28.
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day.getValue());
        calendar.set(Calendar.HOUR_OF_DAY, hour.getValue());
        calendar.set(Calendar.MINUTE, minute.getValue());
        if (listener != null) {
            // The reported month is the 0-based Calendar value, not the value shown on the wheel.
            listener.onDateTimeChanged(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        }
    }

    public void setOnDateTimeChangedListener(OnDateTimeChangedListener listener) {
        this.listener = listener;
    }
}
