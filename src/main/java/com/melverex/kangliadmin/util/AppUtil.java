/*
 * Reports whether external storage is mounted, reading the state from Environment on each call.
 */
package com.melverex.kangliadmin.util;

import android.os.Environment;

public class AppUtil {
    /**
     * 验证SD卡状态
     * @return
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

}
