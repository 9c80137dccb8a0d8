/*
 * Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker.views.DatePicker): a month calendar. Child 0 is
 * the title bar (previous month, "yyyy-M", next month), child 1 the week row, child 2 the days; tapping a day
 * reports it as "yyyy-M-d", and days in DPCManager's list get the DPDecor drawn on them.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends LinearLayout {

    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView title;
    private final LinearLayout days;
    private int year;
    private int month;
    private DPMode mode = DPMode.NONE;
    private DPDecor decor;
    private OnDatePickedListener listener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = row(Color.DKGRAY);
        // Months change here only through the arrow cells, while the library's calendar moves by a
        // swipe: sideways for a month, and up or down for a year.
        bar.addView(cell("<", Color.WHITE, v -> move(-1)));
        title = cell("", Color.WHITE, null);
        bar.addView(title);
        bar.addView(cell(">", Color.WHITE, v -> move(1)));
        addView(bar);
        LinearLayout week = row(Color.DKGRAY);
        for (String w : WEEK) week.addView(cell(w, Color.WHITE, null));
        addView(week);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        Calendar now = Calendar.getInstance();
        setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    private LinearLayout row(int background) {
        LinearLayout row = new LinearLayout(getContext());
        row.setBackgroundColor(background);
        return row;
    }

    private TextView cell(String text, int color, OnClickListener click) {
        TextView tv = new DayView(getContext());
        tv.setText(text);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (click != null) tv.setOnClickListener(click);
        return tv;
    }

    private void move(int months) {
        int m = year * 12 + month - 1 + months;
        setDate(m / 12, m % 12 + 1);
    }

    /** Shows the month (1 to 12) of the year. */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        title.setText(year + "-" + month);
        days.removeAllViews();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < first + count; i++) {
            if (i % 7 == 0) {
                row = row(Color.TRANSPARENT);
                days.addView(row);
            }
            if (i < first) {
                row.addView(cell("", Color.BLACK, null));
                continue;
            }
            final String day = year + "-" + month + "-" + (i - first + 1);
            DayView tv = (DayView) cell(String.valueOf(i - first + 1), Color.BLACK, v -> {
                // A tap reports a day only in SINGLE mode. In MULTIPLE mode the library collects
                // the tapped days and hands the list to its OnDateSelectedListener once its
                // confirm button is pressed; this stub has neither, so such taps do nothing.
                if (mode == DPMode.SINGLE && listener != null) listener.onDatePicked(day);
            });
            tv.day = day;
            row.addView(tv);
        }
        while (row != null && row.getChildCount() < 7) row.addView(cell("", Color.BLACK, null));
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        days.invalidate();
    }

    private class DayView extends TextView {
        String day;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect rect = new Rect();

        DayView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (day != null && decor != null && DPCManager.getInstance().isDecorT(day)) {
                rect.set(0, 0, getWidth(), getHeight());
                decor.drawDecorT(canvas, rect, paint);
            }
            super.onDraw(canvas);
        }
    }
}
