/* Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting.data.PieDataSet): slices and the gap between them. */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float sliceSpace;

    public PieDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** In degrees. */
    public void setSliceSpace(float degrees) {
        sliceSpace = degrees;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }
}
