/*
 * Reads and writes strings in one private preferences file, so every caller sees the same keys,
 * USER_INFO_KEY among them.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;

/**
 * Strings kept in the app's SharedPreferences.
 */
public class PreferencesUtils {

    public static final String USER_INFO_KEY = "user_info";
    private static final String NAME = "kangli_admin";

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getString already sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** Null when nothing is stored under key. */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
