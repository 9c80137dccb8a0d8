/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.components.YAxis): a bar chart's value axis. */
package com.github.mikephil.charting.components;

public class YAxis {

    boolean enabled = true;
    boolean drawAxisLine = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }
}
