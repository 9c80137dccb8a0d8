/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.charts.PieChart): draws one data set's slices, each with its label and formatted value (its share of the whole in percent when percent values are on). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private boolean drawHole = true;
    private boolean usePercentValues = false;
    private float rotationAngle = 270f;
    private final RectF oval = new RectF();

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No centre text is ever set here, so there is none to draw either way. */
    public void setDrawCenterText(boolean draw) {
    }

    public void setDrawHoleEnabled(boolean draw) {
        drawHole = draw;
    }

    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) total += e.getVal();
        float r = Math.min(getWidth(), getHeight()) / 2f - 4;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        float angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = 360f * entries.get(i).getVal() / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, sweep - set.getSliceSpace(), true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, r / 2, paint);
        }
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(sp(set.getValueTextSize()));
        angle = rotationAngle;
        List<String> labels = data.getXVals();
        for (int i = 0; i < entries.size() && total > 0; i++) {
            Entry e = entries.get(i);
            float sweep = 360f * e.getVal() / total;
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) Math.cos(mid) * r * 0.75f, ty = cy + (float) Math.sin(mid) * r * 0.75f;
            String label = e.getXIndex() < labels.size() ? labels.get(e.getXIndex()) + " " : "";
            canvas.drawText(label + set.format(usePercentValues ? e.getVal() / total * 100 : e.getVal()), tx, ty, paint);
            angle += sweep;
        }
        drawTexts(canvas, set.getLabel());
    }
}
