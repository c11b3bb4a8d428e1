/*
 * Builds date and time dialogs pinned to the bottom of the screen and reports the choice through
 * DateSelectCallBack. Every selectDate overload works on the one shared calendar field, which
 * comes from setCalendar or is created at the current time on first use. The pickers are seeded
 * from it, and the same object goes to the callback on finish, so a later call starts from the
 * last choice. The first overload buffers edits in the int fields and writes them back only on
 * finish. The other two let the picker listeners mutate calendar directly. Cancel dismisses and
 * calls onCancel.
 */
package com.dorrevex.videotranslation.common.frame.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dorrevex.videotranslation.R;

import java.util.Calendar;

public class DateSelectPresenter {
    /**
     * Working copy of the picked fields; month is zero-based as in Calendar, so January is 0. The
     * first overload applies them to calendar on finish, and the other overloads use hour and min
     * to seed the time picker.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int min;
    /**
     * Shared by all calls and handed to the callback as the same object; null until setCalendar or
     * the first selectDate fills it.
     */
    private Calendar calendar;

    /**
     * Presets the date shown; the given object is the one later mutated and passed to the
     * callback.
     */
    public void setCalendar(Calendar calendar) {
        this.calendar = calendar;
    }

    /**
     * Uses the combined DateTimePicker view. Edits land in the int fields and reach calendar only
     * when finish is tapped, so cancelling leaves calendar as it was. Reports through the
     * one-argument onDateCallBack.
     */
    public void selectDate(Activity activity, DateSelectCallBack callBack) {

        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_select_date, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_finish = inflate.findViewById(R.id.tv_finish);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        LinearLayout ll_date = inflate.findViewById(R.id.ll_date);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(calendar.HOUR_OF_DAY);
        min = calendar.get(calendar.MINUTE);
        DateTimePicker DateTimePicker = new DateTimePicker(calendar, activity, false);
        ll_date.addView(DateTimePicker);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.onCancel();
            }
        });
        DateTimePicker.setOnDateTimeChangedListener(new DateTimePicker.OnDateTimeChangedListener() {
            @Override
            public void onDateTimeChanged(DateTimePicker view, int year, int month, int dayOfMonth, int hourOfDay, int minute) {
                DateSelectPresenter.this.year = year;
                DateSelectPresenter.this.month = month;
                DateSelectPresenter.this.day = dayOfMonth;
                DateSelectPresenter.this.hour = hourOfDay;
                DateSelectPresenter.this.min = minute;
                System.out.println(DateSelectPresenter.this.year + "-" + DateSelectPresenter.this.month + "-" + DateSelectPresenter.this.day);
            }
        });
        tv_title.setText(R.string.select_data);
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar.set leaves the millisecond field as it was and zeroes only the seconds;
                // e.g. hour 14 and min 30 give 14:30:00.
                DateSelectPresenter.this.calendar.set(year, month, day, hour, min, 0);
                callBack.onDateCallBack(DateSelectPresenter.this.calendar);
                alertDialog.dismiss();
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        // setContentView follows show because AlertDialog installs its own layout when first
        // shown, which would replace a view set earlier.
        alertDialog.show();
        alertDialog.setContentView(inflate);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setWindowAnimations(R.style.dialogStyle);
    }

    /**
     * Uses the stock DatePicker and, if showTime is set, a TimePicker in the same dialog. The
     * pickers write straight into calendar, so cancel does not undo edits already made. Finish
     * passes calendar with the int type echoed back unchanged.
     */
    public void selectDate(Activity activity, final int type, final boolean showTime, final DateSelectCallBack callBack) {

        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_time_picker, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_finish = inflate.findViewById(R.id.tv_finish);
        DatePicker dp_datepicker = inflate.findViewById(R.id.dp_datePicker);
        TimePicker dp_timepicker = inflate.findViewById(R.id.dp_timePicker);

        tv_finish.setVisibility(View.VISIBLE);
        dp_datepicker.setVisibility(View.VISIBLE);
        // The time picker starts hidden; the finish button swaps it in only when showTime is set.
        dp_timepicker.setVisibility(View.GONE);
        // 24-hour mode lets hourOfDay 0–23 map directly onto HOUR_OF_DAY.
        dp_timepicker.setIs24HourView(true);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(calendar.HOUR_OF_DAY);
        min = calendar.get(calendar.MINUTE);
        dp_timepicker.setCurrentHour(hour);
        dp_timepicker.setCurrentMinute(min);
        tv_title.setText(R.string.select_data);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.onCancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {

            // Per-dialog flag, false until the first finish tap has swapped the date picker for
            // the time picker.
            boolean shoudDis = false;

            @Override
            public void onClick(View v) {
                // With showTime, finish takes two taps: the first hides the date picker and shows
                // the time picker, and the second delivers calendar and dismisses. Without
                // showTime, one tap delivers the date and keeps the calendar's existing hour and
                // minute.
                if (showTime) {
                    if (shoudDis) {
                        callBack.onDateCallBack(DateSelectPresenter.this.calendar, type);
                        alertDialog.dismiss();

                    } else {
                        shoudDis = true;
                        dp_datepicker.setVisibility(View.GONE);
                        dp_timepicker.setVisibility(View.VISIBLE);
                    }
                } else {
                    callBack.onDateCallBack(DateSelectPresenter.this.calendar, type);
                    alertDialog.dismiss();

                }

            }
        });

        // init seeds the picker from calendar and registers the listener. Each change sets year,
        // month and day on calendar and leaves hour and minute as they were.
        dp_datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        });
        // Writes hour and minute into calendar; seconds and milliseconds keep whatever calendar
        // held.
        dp_timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.setContentView(inflate);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clears the default window background so that only the inflated layout's own drawing
        // shows.
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setWindowAnimations(R.style.dialogStyle);
    }

    /**
     * Same two-tap flow as the previous overload. Here the date picker cannot go earlier than 30
     * seconds before the current time, and a positive minDate replaces the calendar's value first.
     * A minDate of 0 or less keeps the calendar as it was.
     */
    public void selectDate(Activity activity, final int type, final boolean showTime, long minDate, final DateSelectCallBack callBack) {

        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.MyDialog)).create();
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_time_picker, null);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_finish = inflate.findViewById(R.id.tv_finish);
        DatePicker dp_datepicker = inflate.findViewById(R.id.dp_datePicker);
        TimePicker dp_timepicker = inflate.findViewById(R.id.dp_timePicker);

        long minDateDefault = System.currentTimeMillis();
        // The lower bound is now minus 30,000 ms, so today stays selectable while earlier days are
        // blocked.
        dp_datepicker.setMinDate(minDateDefault - 30 * 1000);

        tv_finish.setVisibility(View.VISIBLE);
        dp_datepicker.setVisibility(View.VISIBLE);
        dp_timepicker.setVisibility(View.GONE);
        dp_timepicker.setIs24HourView(true);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // A positive minDate overwrites the shared calendar, including any preset from
        // setCalendar, so the pickers open on that moment.
        if (minDate > 0) {
            calendar.setTimeInMillis(minDate);
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(calendar.HOUR_OF_DAY);
        min = calendar.get(calendar.MINUTE);
        dp_timepicker.setCurrentHour(hour);
        dp_timepicker.setCurrentMinute(min);
        tv_title.setText(R.string.select_data);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callBack.onCancel();
            }
        });
        tv_finish.setOnClickListener(new View.OnClickListener() {

            boolean shoudDis = false;

            @Override
            public void onClick(View v) {
                if (showTime) {
                    if (shoudDis) {
                        callBack.onDateCallBack(DateSelectPresenter.this.calendar, type);
                        alertDialog.dismiss();

                    } else {
                        shoudDis = true;
                        dp_datepicker.setVisibility(View.GONE);
                        dp_timepicker.setVisibility(View.VISIBLE);
                    }
                } else {
                    callBack.onDateCallBack(DateSelectPresenter.this.calendar, type);
                    alertDialog.dismiss();

                }

            }
        });

        dp_datepicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        });
        dp_timepicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);

            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();
        alertDialog.setContentView(inflate);
        alertDialog.getWindow().setGravity(Gravity.BOTTOM);
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setWindowAnimations(R.style.dialogStyle);
        // The picker may have moved an earlier date up to its lower bound, so the calendar takes
        // the date it shows.
        calendar.set(dp_datepicker.getYear(), dp_datepicker.getMonth(), dp_datepicker.getDayOfMonth());
    }


    public interface DateSelectCallBack {
        void onCancel();

        void onDateCallBack(Calendar calendar);

        void onDateCallBack(Calendar calendar, int type);
    }
}
