/*
 * Test helpers for the "my" tab. They send one finger drag to a view as a down, move and up
 * sequence, and they reach the material dialog shown most recently so a test can fill its input
 * and press its positive button.
 */
package com.melverex.kangliadmin.activity.my;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.robolectric.shadows.ShadowDialog;

/** Test helper of the "my" tab: a finger drag and the latest material dialog. */
public final class MyTabs {

    /** A finger drag on the view from y0 to y1 (a pull down when y1 > y0). */
    public static void drag(View view, float y0, float y1) {
        // All three events share downTime t, and the move and up come 50 and 100 ms later, so the
        // view reads them as one continuous gesture; x stays at 10 so only the vertical distance
        // matters.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    /**
     * The cast is unchecked, so this throws ClassCastException if the latest dialog is not a
     * MaterialDialog.
     */
    public static MaterialDialog dialog() {
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Types text into the latest dialog's input (when it has one) and presses its positive button. */
    public static void confirm(String input) {
        MaterialDialog dialog = dialog();
        // A null input skips typing, so a dialog that only asks for confirmation can be confirmed
        // too.
        if (input != null) dialog.getInputEditText().setText(input);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
