/*
 * Every public call first resolves the calendar through calendarId, which finds the local calendar
 * under ACCOUNT or creates it, so the first add or search sets it up and no separate setup call is
 * needed. addCalendarEvent writes an event row and then a reminder row tied to that event's id.
 * Both searches share search, which filters by calendar id plus an optional clause and maps each
 * row to a ScheduleBean. All calls run synchronously on the caller's thread, and the calendar
 * provider requires the calendar permissions.
 */
package com.melverex.kangliadmin.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.melverex.kangliadmin.bean.work.ScheduleBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reminders in the device calendar, kept in a local calendar of the app's own. Each event's
 * description holds its day ("yyyy-M-d"), which is how a day's events are found again.
 */
public class AddRemindUtil {

    /**
     * Serves as account name, calendar name and owner, and it is the only key calendarId searches
     * by. Changing it leaves the calendar and events made under the old value unreachable.
     */
    private static final String ACCOUNT = "kangliadmin";
    private static final AddRemindUtil instance = new AddRemindUtil();

    public static AddRemindUtil getInstance() {
        return instance;
    }

    /** Adds an event at triggerMillis with a reminder at its start; false when the calendar refused it. */
    public boolean addCalendarEvent(Context context, String content, String date, long triggerMillis) {
        long calendarId = calendarId(context);
        if (calendarId < 0) return false;
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, content);
        event.put(CalendarContract.Events.DESCRIPTION, date);
        event.put(CalendarContract.Events.DTSTART, triggerMillis);
        // Each event lasts one hour: DTEND is the start plus 3,600,000 ms.
        event.put(CalendarContract.Events.DTEND, triggerMillis + 60 * 60 * 1000);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires EVENT_TIMEZONE for a timed event, so the device's zone is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (uri == null) return false;
        ContentValues reminder = new ContentValues();
        // parseId reads the new event's id from the end of the returned URI, so a URI ending in
        // /events/42 gives 42, and the reminder attaches to that event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
        reminder.put(CalendarContract.Reminders.MINUTES, 0);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // If this insert fails, the event already written stays without a reminder, and the method
        // still returns false.
        return context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
    }

    /** The app's events of one day ("yyyy-M-d"). */
    public ArrayList<ScheduleBean> searchCalendarEvent(Context context, String date) {
        // The day string must equal the stored description exactly, so a zero-padded month or day
        // does not match an unpadded one.
        return search(context, " AND " + CalendarContract.Events.DESCRIPTION + "=?", date);
    }

    /** All the app's events. */
    public ArrayList<ScheduleBean> searchAllEvent(Context context) {
        return search(context, "");
    }

    private ArrayList<ScheduleBean> search(Context context, String where, String... args) {
        ArrayList<ScheduleBean> list = new ArrayList<>();
        long calendarId = calendarId(context);
        if (calendarId < 0) return list;
        // The calendar id always takes the first ? placeholder, and any extra args fill the later
        // placeholders in the order the clause lists them.
        String[] selectionArgs = new String[args.length + 1];
        selectionArgs[0] = String.valueOf(calendarId);
        System.arraycopy(args, 0, selectionArgs, 1, args.length);
        // Sorted by DTSTART, so the list runs from the earliest start.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE, CalendarContract.Events.DTSTART, CalendarContract.Events.DESCRIPTION},
                CalendarContract.Events.CALENDAR_ID + "=?" + where, selectionArgs, CalendarContract.Events.DTSTART);
        if (cursor == null) return list;
        // Formatted in the device's default zone, keeping only hour and minute.
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
        try {
            while (cursor.moveToNext()) {
                ScheduleBean bean = new ScheduleBean();
                bean.setTitle(cursor.getString(0));
                bean.setTime(time.format(new Date(cursor.getLong(1))));
                bean.setDescription(cursor.getString(2));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The id of the app's local calendar, made on first use; -1 when there is none. */
    private long calendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=?",
                new String[]{ACCOUNT}, null);
        if (cursor != null) {
            try {
                // An existing calendar for ACCOUNT is reused; if there are several, the first row
                // the provider returns wins.
                if (cursor.moveToFirst()) return cursor.getLong(0);
            } finally {
                cursor.close();
            }
        }
        // Reached when the query found no row or returned a null cursor; either way a new calendar
        // is created.
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "店铺日程");
        calendar.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF2196F3);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        calendar.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        // Inserting a calendar requires the sync-adapter flag plus the account name and type on
        // the URI; without them the provider rejects the insert.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri created = context.getContentResolver().insert(uri, calendar);
        // A null insert result gives -1, which every public method treats as failure: false from
        // the add, or an empty list from a search.
        return created == null ? -1 : ContentUris.parseId(created);
    }
}
