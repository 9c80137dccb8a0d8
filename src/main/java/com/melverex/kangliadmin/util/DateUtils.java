/*
 * Formats the current time, and the time one year before or after it, as text, and parses date
 * text to epoch milliseconds. Each formatter and calendar is built per call in the default locale
 * and time zone.
 */
package com.melverex.kangliadmin.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtils {
    public static String getCurrentDate(String formate) {
        SimpleDateFormat formatter = new SimpleDateFormat(formate);
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        return formatter.format(curDate);
    }

    //时间字符串转long
    public static Long convertTimeToLong(String formate, String time) {
        // Stays 0 when parsing fails or the pattern is invalid, so callers cannot tell a failure
        // from the epoch itself.
        long tempDate = 0L;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(formate);
            Date date = sdf.parse(time);
            tempDate = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tempDate;
    }

    /**
     * 获取现在时间的前一年
     *
     * @return 返回时间类型 yyyy-M-d H:m
     */
    public static String getDateBeforeYear() {
        StringBuilder stringBuilder;
        Calendar calendar = Calendar.getInstance();
        // The calendar moves back a year, so 29 February becomes 28 February.
        calendar.add(Calendar.YEAR, -1);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Fields are not zero-padded, so month 3, day 5, hour 9, minute 5 come out as 3-5 9:5
        // after the year, matching the documented yyyy-M-d H:m.
        stringBuilder = new StringBuilder().append(year + "").append("-").append(month + "").append("-")
                .append(day + "").append(" ").append(hour + "").append(":").append(minute + "");
        return stringBuilder.toString();
    }

    /**
     * 获取现在时间的后一年
     *
     * @return 返回时间类型 yyyy-M-d H:m
     */
    public static String getDateAfterYear() {
        StringBuilder stringBuilder;
        Calendar calendar = Calendar.getInstance();
        // Same steps as getDateBeforeYear but moving forward, so 29 February likewise lands on 28
        // February.
        calendar.add(Calendar.YEAR, 1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        stringBuilder = new StringBuilder().append(year + "").append("-").append(month + "").append("-")
                .append(day + "").append(" ").append(hour + "").append(":").append(minute + "");
        return stringBuilder.toString();
    }
}
