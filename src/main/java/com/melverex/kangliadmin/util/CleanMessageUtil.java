/*
 * Walks the app's internal and external cache folders recursively, either adding up file lengths
 * into a readable size or deleting what they hold. A missing folder counts as empty, for example a
 * null external cache when no external storage is mounted.
 */
package com.melverex.kangliadmin.util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external): their size as text, and emptying them.
 */
public class CleanMessageUtil {

    /** E.g. "0B", "12.50KB", "1.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Under 1 KB the whole byte count is shown. From there the value is divided by 1024 until
        // it is below 1024 or reaches GB: 1,258,291 bytes gives 1228.8 KB, then "1.20MB".
        if (size < 1024) return size + "B";
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal mark on every device.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes everything in the cache folders; false when something stayed. */
    public static boolean clearAllCache(Context context) {
        // Both folders are cleared before the results are combined, so a failure in one does not
        // stop the other.
        boolean internal = clear(context.getCacheDir());
        boolean external = clear(context.getExternalCacheDir());
        return internal && external;
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static boolean clear(File dir) {
        if (dir == null || !dir.exists()) return true;
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // A subfolder is emptied first because File.delete fails on a folder that is not
                // empty. The folder passed in is itself kept.
                if (child.isDirectory()) ok &= clear(child);
                ok &= child.delete();
            }
        }
        return ok;
    }
}
