/*
 * Builds a month picker or a day picker on demand and sends the chosen value through complete to
 * an optional SelectDateResult. The day picker and the time picker can also write into a TextView.
 * Each call creates and shows a new dialog, and nothing is sent until the user confirms.
 */
package com.melverex.kangliadmin.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time dialogs. A picked date goes to SelectDateResult.onSelectDateComplete: a day as
 * "yyyy-MM-dd", a month as "yyyy-MM".
 */
public class DatePickerSelect {

    public interface SelectDateResult {
        void onSelectDateComplete(String dateResult);
    }

    private final Context context;
    /**
     * Stays null with the one-argument constructor. complete then sends nothing, and only the
     * dialogs that write into a TextView have any effect.
     */
    private SelectDateResult result;

    public DatePickerSelect(Context context) {
        this.context = context;
    }

    public DatePickerSelect(Context context, SelectDateResult result) {
        this.context = context;
        this.result = result;
    }

    /** A month: year and month pickers, starting at the current month. */
    public void showDateDialog() {
        Calendar now = Calendar.getInstance();
        // The year list runs from 20 years before the current year to 20 after it. Calendar.MONTH
        // is zero-based, hence the + 1.
        final NumberPicker year = picker(now.get(Calendar.YEAR) - 20, now.get(Calendar.YEAR) + 20, now.get(Calendar.YEAR));
        final NumberPicker month = picker(1, 12, now.get(Calendar.MONTH) + 1);
        LinearLayout layout = new LinearLayout(context);
        // Zero width with weight 1 splits the row equally between the two pickers.
        layout.addView(year, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(month, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(context)
                .setTitle("选择月份")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // %02d pads the month, so month 7 is written as "07".
                        complete(String.format(Locale.US, "%d-%02d", year.getValue(), month.getValue()));
                    }
                })
                .show();
    }

    private NumberPicker picker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        return picker;
    }

    /** A day, starting at initialDate ("yyyy-MM-dd", today when it is not one); also written into target when given. */
    public void showDateDialog(final TextView target, String initialDate) {
        Calendar start = Calendar.getInstance();
        try {
            String[] parts = initialDate.split("-");
            // The parts are year, month and day, and the month is made zero-based for Calendar. A
            // null, short or non-numeric initialDate throws and leaves today. Calendar is lenient
            // by default, so a month such as 13 rolls into the next year.
            start.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        } catch (Exception e) {
            // not a date: today
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The listener's month is zero-based too: month 2 and day 5 become "-03-05".
                String date = String.format(Locale.US, "%d-%02d-%02d", year, month + 1, dayOfMonth);
                if (target != null) target.setText(date);
                complete(date);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** A time of day, written into target as "HH:mm:ss". */
    public void showTimePickerDialog(final TextView target) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // target is used without a null check, so it must not be null here. The seconds
                // are always 00, and the true argument below selects a 24-hour dial.
                target.setText(String.format(Locale.US, "%02d:%02d:00", hourOfDay, minute));
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private void complete(String date) {
        if (result != null) result.onSelectDateComplete(date);
    }
}
