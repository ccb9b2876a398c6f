package com.norradex.inforino.core;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;

import com.norradex.inforino.core.database.ScheduleEvent;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Calendar helpers: weeks start on Monday, and schedule events go to the device calendar.
 */
public class Utils {
    private static final long EVENT_DURATION = 60 * 60 * 1000;

    /**
     * Now, to the minute, with Monday as the first day of the week.
     */
    public static Calendar getNormalizedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Today at 00:00.
     */
    public static Calendar getNormalizedMidnightCalendar() {
        Calendar calendar = getNormalizedCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }

    /**
     * Calendar.DAY_OF_WEEK to Monday 1 ... Sunday 7.
     */
    public static Long getNormalizedDayOfWeek(int calendarDay) {
        return (long) ((calendarDay + 5) % 7 + 1);
    }

    public static Long getDayOfWeek() {
        return getNormalizedDayOfWeek(getNormalizedCalendar().get(Calendar.DAY_OF_WEEK));
    }

    private static ContentResolver resolver() {
        return Core.getInstance().getContentResolver();
    }

    private static long getEventStart(ScheduleEvent event) {
        Calendar calendar = getNormalizedCalendar();
        calendar.setTime(event.getDate());
        calendar.add(Calendar.SECOND, event.getStartTime());
        return calendar.getTimeInMillis();
    }

    /**
     * The id of the calendar entry of this event (same title and start), or null.
     */
    public static Long getCalendarEvent(ScheduleEvent event) {
        try (Cursor cursor = resolver().query(Events.CONTENT_URI, new String[]{Events._ID},
                Events.TITLE + " = ? AND " + Events.DTSTART + " = ?",
                new String[]{event.getTitle(), String.valueOf(getEventStart(event))}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /**
     * Adds the event, an hour long, to the device's first calendar and returns the entry's id.
     */
    public static long insertCalendarEvent(ScheduleEvent event) {
        long calendarId = 1;
        try (Cursor cursor = resolver().query(Calendars.CONTENT_URI, new String[]{Calendars._ID}, null, null, Calendars._ID)) {
            if (cursor != null && cursor.moveToFirst()) calendarId = cursor.getLong(0);
        }
        long start = getEventStart(event);
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, calendarId);
        values.put(Events.TITLE, event.getTitle());
        values.put(Events.DESCRIPTION, event.getDescription());
        values.put(Events.DTSTART, start);
        values.put(Events.DTEND, start + EVENT_DURATION);
        values.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = resolver().insert(Events.CONTENT_URI, values);
        return Long.parseLong(uri.getLastPathSegment());
    }

    public static void deleteCalendarEvent(ScheduleEvent event) {
        Long eventId = getCalendarEvent(event);
        if (eventId != null) {
            resolver().delete(Events.CONTENT_URI, Events._ID + " = ?", new String[]{String.valueOf(eventId)});
        }
    }

    /**
     * {reminder id, minutes before the event} of the event's calendar entry, or null.
     */
    public static Long[] getEventReminder(ScheduleEvent event) {
        Long eventId = getCalendarEvent(event);
        if (eventId == null) return null;
        try (Cursor cursor = resolver().query(Reminders.CONTENT_URI, new String[]{Reminders._ID, Reminders.MINUTES},
                Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(eventId)}, null)) {
            return cursor != null && cursor.moveToFirst() ? new Long[]{cursor.getLong(0), cursor.getLong(1)} : null;
        }
    }

    /**
     * A reminder lives on a calendar entry, so the event is added to the calendar if it isn't yet.
     */
    public static void insertEventReminder(ScheduleEvent event, int minutes) {
        Long eventId = getCalendarEvent(event);
        if (eventId == null) eventId = insertCalendarEvent(event);
        ContentValues values = new ContentValues();
        values.put(Reminders.EVENT_ID, eventId);
        values.put(Reminders.MINUTES, minutes);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        resolver().insert(Reminders.CONTENT_URI, values);
    }

    public static void deleteEventReminder(ScheduleEvent event) {
        Long eventId = getCalendarEvent(event);
        if (eventId != null) {
            resolver().delete(Reminders.CONTENT_URI, Reminders.EVENT_ID + " = ?", new String[]{String.valueOf(eventId)});
        }
    }
}
