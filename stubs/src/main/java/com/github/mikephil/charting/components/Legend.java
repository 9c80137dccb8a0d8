/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.components.Legend): whether a chart draws its data set's label. */
package com.github.mikephil.charting.components;

public class Legend {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
