/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.utils.PercentFormatter): a value with one decimal and " %". */
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter {

    private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value) {
        return format.format(value) + " %";
    }
}
