/*
 * Writes info and debug lines under one fixed tag. String.valueOf turns a null message into the
 * text "null" rather than failing.
 */
package com.dortabex.Util;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "dortabex";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
