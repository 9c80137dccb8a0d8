/*
 * Converts pixels to sp by dividing by the screen's scaledDensity: 36 px at a scaledDensity of 3.0
 * gives 12 sp.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;

public class ScreenUtils {

    /** A size in pixels as scaled pixels (sp) of this screen. */
    public static float pxToSp(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
