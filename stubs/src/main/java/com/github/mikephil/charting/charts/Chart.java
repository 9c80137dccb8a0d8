/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.charts.Chart): what bar and pie charts share (data, description, legend). */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

public abstract class Chart<D> extends View {

    protected D data;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String description = "Description";
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(D data) {
        this.data = data;
        invalidate();
    }

    public D getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Draws at once; the animation is left out. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    protected float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    /** The data's label (legend) top left, the description bottom right. */
    protected void drawTexts(Canvas canvas, String label) {
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(sp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        // By default the library draws the legend below the chart, with each set's label beside a
        // coloured box; this stub draws only the label text, at the top left.
        if (legend.isEnabled() && label != null && !label.isEmpty()) canvas.drawText(label, 4, sp(12), paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        if (description != null && !description.isEmpty()) canvas.drawText(description, getWidth() - 4, getHeight() - 4, paint);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
