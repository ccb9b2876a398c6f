// Stands in for a device's calendar app: CalendarContract's calendars, events and reminders on an in-memory SQLite database.
package com.norradex.inforino.core;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Each path's first segment picks the table, so a URI such as .../events/7 acts on the events
 * table and the trailing 7 plays no part; only the selection arguments filter rows.
 */
public class CalendarProvider extends ContentProvider {
    /** The device's only calendar; its id is not 1, as the app's default is. */
    public static final long CALENDAR_ID = 3;
    /**
     * In-memory database created in onCreate; its tables and rows last only as long as this
     * provider instance.
     */
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT)");
        mDb.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)");
        mDb.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        // Seeds the single calendar row under CALENDAR_ID; the events and reminders tables start
        // empty.
        mDb.execSQL("INSERT INTO calendars VALUES (" + CALENDAR_ID + ", 'Личный')");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return mDb.query(table(uri), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Returns the given URI with the new row id appended; a failed insert throws from
        // insertOrThrow instead of returning null.
        return ContentUris.withAppendedId(uri, mDb.insertOrThrow(table(uri), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return mDb.delete(table(uri), selection, args);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return mDb.update(table(uri), values, selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }
}
