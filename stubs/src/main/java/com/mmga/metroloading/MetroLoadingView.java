/* Stand-in for com.mmga.metroloading's MetroLoadingView: a row of dots that runs across the view while started. */
package com.mmga.metroloading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class MetroLoadingView extends View {

    private static final int DOTS = 5;
    private static final long CYCLE_MS = 2000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startedAt;

    public MetroLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
    }

    public void start() {
        animating = true;
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    public void stop() {
        animating = false;
        invalidate();
    }

    public boolean isAnimating() {
        return animating;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) return;
        float radius = getHeight() / 4f;
        float phase = ((SystemClock.uptimeMillis() - startedAt) % CYCLE_MS) / (float) CYCLE_MS;
        for (int i = 0; i < DOTS; i++) {
            float x = ((phase + i * 0.06f) % 1f) * getWidth();
            canvas.drawCircle(x, getHeight() / 2f, radius, paint);
        }
        postInvalidateOnAnimation();
    }
}
