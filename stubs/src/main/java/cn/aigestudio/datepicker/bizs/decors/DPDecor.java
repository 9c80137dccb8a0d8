/* Stand-in for AigeStudio DatePicker (cn.aigestudio.datepicker.bizs.decors.DPDecor): draws the mark on a day of DPCManager's list. */
package cn.aigestudio.datepicker.bizs.decors;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class DPDecor {

    /** Draws in rect, the day's cell; nothing by default. */
    public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
    }
}
