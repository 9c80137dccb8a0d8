/*
 * Checks that the local schedule screen writes events into the device calendar, and that a newly
 * built screen marks today in the date picker. The platform calendar provider is replaced by an
 * in-memory SQLite provider registered under CalendarContract.AUTHORITY. The calendar permissions
 * are granted, so the activity's content resolver calls reach tables the test controls. No stub
 * server is involved.
 */
package com.melverex.kangliadmin.activity.work;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import com.melverex.kangliadmin.R;
import com.melverex.kangliadmin.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    /** The device calendar the host lacks: calendars, events and reminders tables in memory. */
    public static class CalendarProvider extends ContentProvider {
        /**
         * Created in onCreate. A null path makes SQLiteDatabase.create return a database that
         * lives only in memory, so each provider instance starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names follow CalendarContract. Only the ids are typed, and SQLite accepts any
            // value in the untyped columns.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, account_name, account_type, name, calendar_displayName,"
                    + " calendar_color, calendar_access_level, ownerAccount, visible, sync_events, calendar_timezone)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title, description, dtstart, dtend, hasAlarm, eventTimezone)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The table is the URI's last path segment, so a content URI ending in events reads
            // the events table. Grouping is not supported.
            return db.query(uri.getLastPathSegment(), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the row's URI with its new _id appended, after dropping any query parameters
            // the caller added. A failed insert gives -1 as that id.
            long id = db.insert(uri.getLastPathSegment(), null, values);
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported for any URI.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update report no rows changed and touch nothing; the test relies only on
            // query and insert.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addsAnEventToTheDeviceCalendarAndMarksItsDay() {
        // Registering the provider before the activity is built makes the activity's calendar
        // calls land in the in-memory tables.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Today in yyyy-M-d without zero padding, the form the decoration marks are checked in.
        String today = DateUtils.getCurrentDate("yyyy-M-d");
        // Resetting the marks clears any left by earlier code, since they outlive an activity, as
        // the last checks show.
        DPCManager.getInstance().setDecorT(new java.util.ArrayList<String>());
        ScheduleActivity activity = Robolectric.buildActivity(ScheduleActivity.class).setup().get();
        // The calendar tables start empty, so the list does too.
        assertEquals(0, activity.lvTips.getCount());

        activity.tvRight.performClick();
        // Idling lets the add dialog show before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_time)).setText("09:30:00");
        ((EditText) dialog.findViewById(R.id.edt_content)).setText("复诊提醒");
        dialog.findViewById(R.id.tv_sure).performClick();
        // Idling after tv_sure lets the insert and the list refresh finish before the toast and
        // the row are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.lvTips.getCount());
        TextView name = activity.lvTips.getAdapter().getView(0, null, activity.lvTips).findViewById(R.id.tv_name);
        assertEquals("复诊提醒", name.getText().toString());

        // Adding does not mark today on the running screen. Only a newly built ScheduleActivity
        // reads the calendar and marks the day.
        assertFalse(DPCManager.getInstance().isDecorT(today));
        Robolectric.buildActivity(ScheduleActivity.class).setup();
        assertTrue(DPCManager.getInstance().isDecorT(today));
    }
}
