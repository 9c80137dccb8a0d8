/*
 * Parses and formats small pieces of text: JSON detection, comma lists, numbers that fall back to
 * 0, and dates in padded and unpadded forms.
 */
package com.melverex.kangliadmin.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Text helpers. Lists travel as one comma-joined string (the server's img and cp_norms fields).
 */
public class StringUtil {

    /** True for a JSON object or array. */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) return false;
        try {
            Object json = JSON.parse(str);
            // Plain JSON values such as 123 or "a" parse but are neither an object nor an array,
            // so they give false. Text that fails to parse also gives false.
            return json instanceof JSONObject || json instanceof JSONArray;
        } catch (Exception e) {
            return false;
        }
    }

    /** ["a", "b"] gives "a,b"; the inverse of stringToList. */
    public static String listToString(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** "a,b" gives ["a", "b"], an empty or null string an empty list. */
    public static List<String> stringToList(String str) {
        if (TextUtils.isEmpty(str)) return new ArrayList<>();
        // split drops trailing empty items, so "a,b," gives [a, b], while "a,,b" keeps an empty
        // middle item. The ArrayList copy can grow, which the list from Arrays.asList cannot.
        return new ArrayList<>(Arrays.asList(str.split(",")));
    }

    /** 0 when str is not a whole number. */
    public static int StringToInteger(String str) {
        try {
            // A null str throws inside the try and gives 0. " 12 " gives 12, and "12.5" gives 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 0 when str is not a number. */
    public static double StringToDouble(String str) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "2024-03-05 10:00:00" or "2024-03-05" gives "2024-3-5". */
    public static String cutDateNoZero(String date) {
        // Only the part before the first space or T is kept. Input without three numbers joined by
        // dashes throws, and nothing here catches it.
        String[] parts = date.trim().split("[ T]")[0].split("-");
        return Integer.parseInt(parts[0]) + "-" + Integer.parseInt(parts[1]) + "-" + Integer.parseInt(parts[2]);
    }

    /** "2024-3-5" gives "2024-03-05". */
    public static String cutDateYesZero(String date) {
        // Going through cutDateNoZero first means a time part is dropped here too, and both padded
        // and unpadded input come out padded.
        String[] parts = cutDateNoZero(date).split("-");
        return String.format(Locale.US, "%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
}
