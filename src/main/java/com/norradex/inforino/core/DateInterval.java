package com.norradex.inforino.core;

import java.util.Calendar;
import java.util.Date;

/**
 * An interval on the day of a calendar, e.g. 10:00-22:00. An end not after the start is on the
 * next day (18:00-02:00).
 */
public class DateInterval {
    private final Date mStart;
    private final Date mEnd;

    public DateInterval(Calendar day, int startHour, int startMinute, int endHour, int endMinute) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        mStart = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        if (!calendar.getTime().after(mStart)) calendar.add(Calendar.DATE, 1);
        mEnd = calendar.getTime();
    }

    /**
     * Both ends included.
     */
    public boolean contains(Date date) {
        return !date.before(mStart) && !date.after(mEnd);
    }

    @Override
    public String toString() {
        return mStart + " - " + mEnd;
    }
}
