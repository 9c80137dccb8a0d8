/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.charts.BarChart): draws one data set's bars over their x labels, with the value above each bar. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BarChart extends Chart<BarData> {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawGridBackground) canvas.drawColor(0xFFF0F0F0);
        if (data == null) return;
        // Only one data set is drawn here, with no y-axis labels and no horizontal grid lines. The
        // library draws every set in the bar data and, by default, labels and grid lines for both
        // y axes.
        BarDataSet set = data.getDataSet();
        List<BarEntry> bars = set.getYVals();
        List<String> labels = data.getXVals();
        int slots = Math.max(labels.size(), 1);
        float max = 0;
        for (BarEntry e : bars) max = Math.max(max, e.getVal());
        float labelSize = sp(xAxis.getTextSize());
        float valueSize = sp(set.getValueTextSize());
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = valueSize + labelSize * (bottom ? 0 : 1.5f) + 4;
        float base = getHeight() - (bottom ? labelSize * 1.5f : 0) - 2;
        float slot = (float) getWidth() / slots;
        float barWidth = slot * (1 - set.getBarSpacePercent() / 100f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < bars.size(); i++) {
            BarEntry e = bars.get(i);
            float cx = slot * e.getXIndex() + slot / 2;
            float h = max <= 0 ? 0 : (base - top) * e.getVal() / max;
            paint.setColor(set.getColor(i));
            canvas.drawRect(cx - barWidth / 2, base - h, cx + barWidth / 2, base, paint);
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(valueSize);
            canvas.drawText(set.format(e.getVal()), cx, base - h - 4, paint);
        }
        paint.setTextSize(labelSize);
        for (int i = 0; i < labels.size(); i++) {
            canvas.drawText(labels.get(i), slot * i + slot / 2, bottom ? getHeight() - 4 : labelSize + 2, paint);
        }
        paint.setColor(Color.GRAY);
        for (int i = 1; xAxis.isDrawGridLinesEnabled() && i < slots; i++) canvas.drawLine(slot * i, top, slot * i, base, paint);
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) canvas.drawLine(1, top, 1, base, paint);
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) canvas.drawLine(getWidth() - 1, top, getWidth() - 1, base, paint);
        canvas.drawLine(0, base, getWidth(), base, paint);
        drawTexts(canvas, set.getLabel());
    }
}
