/*
 * A custom view that draws one filled rectangle, as wide as the progress share of the view's
 * width.
 */
package com.dortabex.Util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A thin bar across the top of the web view that fills with the page's load progress (0..100). */
public class ZProgressbar extends View {

    private final Paint paint = new Paint();
    private int progress = 0;

    public ZProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    public void setProgress(int progress) {
        // Values out of range are clamped; for example, 150 becomes 100 and -5 becomes 0. Each
        // call triggers a redraw.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Float division keeps fractional widths; for example, 33 on a 1080 px view fills 356.4
        // px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
