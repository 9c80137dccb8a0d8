/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.components.XAxis): where and how a bar chart writes its x labels. */
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    boolean drawGridLines = true;
    float textSize = 10f;
    XAxisPosition position = XAxisPosition.TOP;

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    /** In sp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public float getTextSize() {
        return textSize;
    }

    public XAxisPosition getPosition() {
        return position;
    }
}
