/*
 * Keeps one lazily created Toast in a static field and reuses it for every message.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One Toast for the whole app: a new text replaces the one showing instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast toast;

    public static void showToast(Context context, String text) {
        if (context == null) return;
        if (toast == null) {
            // The application context keeps the static Toast from holding on to the first caller's
            // activity.
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
