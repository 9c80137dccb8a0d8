/*
 * Counts rapid taps in static state that every registered view shares. When the count is reached
 * it flips the global debug flag, and that flag gates the debug toasts.
 */
package com.dortabex.Util;

import android.app.Activity;
import android.view.View;

/**
 * Debug mode: ENABLE_CLICK_COUNT taps on a registered view, each within clickSpaceTime seconds of the
 * last, switch it on or off. While it is on, debug toasts show.
 */
public class DebugUtil {

    private static int sClickCount = 0;
    private static long sLastClickTime = 0;

    /** Safe from any thread. */
    public static void showDebugToast(String msg) {
        if (BaseConstants.AppInfo.IS_DEBUG_ENABLED) {
            ViewUtil.toast(msg);
        }
    }

    /** onChanged (may be null) runs on the main thread after each switch. */
    public static void registerDebugEnableView(Activity activity, View view, Runnable onChanged) {
        view.setOnClickListener(v -> {
            long now = System.currentTimeMillis();
            // A tap within the window adds one; a later tap starts over at 1. For example, with
            // clickSpaceTime 1, taps at 0 s, 0.8 s and 2.5 s count 1, 2, 1.
            sClickCount = now - sLastClickTime <= BaseConstants.TimeSetting.clickSpaceTime * 1000L ? sClickCount + 1 : 1;
            sLastClickTime = now;
            if (sClickCount < BaseConstants.AppInfo.ENABLE_CLICK_COUNT) {
                return;
            }
            // Reset, so the next switch needs a full run of taps again.
            sClickCount = 0;
            BaseConstants.AppInfo.IS_DEBUG_ENABLED = !BaseConstants.AppInfo.IS_DEBUG_ENABLED;
            ViewUtil.toast("debug " + (BaseConstants.AppInfo.IS_DEBUG_ENABLED ? "on" : "off"));
            if (onChanged != null) {
                activity.runOnUiThread(onChanged);
            }
        });
    }
}
