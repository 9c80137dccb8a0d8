/*
 * Passes errors to Log.e, which prints tr's stack trace after msg.
 */
package com.melverex.kangliadmin.util;

import android.util.Log;

public class LogUtils {

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
