/*
 * Draws a diagonal band across the square top-left corner of the view and writes the text rotated
 * along the band's centre line. Each setter changes the paint or the text and calls invalidate to
 * redraw.
 */
package com.melverex.kangliadmin.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ribbon across the view's top-left corner: a coloured band with a short text along it.
 */
public class SlantedTextView extends View {

    private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path band = new Path();
    private String text = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bandPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels for this screen, so the text follows the user's font scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bandPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The band lies between the lines x + y = size - width and x + y = size. For size 100,
        // width is 40, so the band runs from (60, 0)-(100, 0) down to (0, 60)-(0, 100).
        float width = size / 2.5f;
        band.reset();
        band.moveTo(size - width, 0);
        band.lineTo(size, 0);
        band.lineTo(0, size);
        band.lineTo(0, size - width);
        band.close();
        canvas.drawPath(band, bandPaint);
        // middle marks the band's centre line, x + y = 80 for size 100. The text is centred on
        // that line's point (40, 40).
        float middle = size - width / 2;
        canvas.save();
        // Turning by -45 degrees about that point lays the text along the band. ascent is
        // negative, so subtracting half of descent plus ascent moves the baseline down and centres
        // the text vertically.
        canvas.rotate(-45, middle / 2, middle / 2);
        canvas.drawText(text, middle / 2, middle / 2 - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        canvas.restore();
    }
}
