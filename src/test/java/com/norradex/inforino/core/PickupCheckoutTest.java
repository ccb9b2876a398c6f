/*
 * Tests pickup checkout: the discount and total shown, the time dialog opening when no time is
 * set, the order reaching the server, and how the time slots follow the work schedule, the serving
 * time and the only-today setting. timeDialog() finds the PickupTimeDialog among the shown
 * screen's child fragments, and values() reads a picker's label strings. The schedule test changes
 * the database and the style between dialog openings, reusing one screen view throughout.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.OrderTerms;
import com.norradex.inforino.core.database.WorkSchedule;
import com.norradex.inforino.core.dialogs.PickupTimeDialog;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.*;

public class PickupCheckoutTest extends CheckoutBase {

    private PickupTimeDialog timeDialog() {
        // Runs pending fragment transactions so a dialog shown just now is already in the list;
        // get() throws when none is added.
        shown().getChildFragmentManager().executePendingTransactions();
        return (PickupTimeDialog) shown().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PickupTimeDialog && f.isAdded()).findFirst().get();
    }

    private static String[] values(PickupTimeDialog dialog, int picker) {
        // The displayed strings are the visible labels, such as "18:30", rather than the picker's
        // integer values.
        return ((NumberPicker) dialog.getView().findViewById(picker)).getDisplayedValues();
    }

    @Test
    public void pickupOrderAtChosenTimeReachesServer() throws Exception {
        launchWithCart();
        View v = open("checkout_pickup").getView();
        assertEquals("Скидка 10%", text(v, R.id.cart_discount_text));
        assertEquals("1170 ₽", text(v, R.id.cart_total));
        type(v, R.id.personal_name, "Иван");
        type(v, R.id.personal_phone, "9270000002");
        tap(v, R.id.checkout_button); // no time yet: the time dialog opens
        PickupTimeDialog times = timeDialog();
        Calendar day = Calendar.getInstance();
        // Day labels carry no year, so the current year is spliced in before parsing, as in "<day
        // label> <year> 18:30".
        day.setTime(new SimpleDateFormat("E, MMM d yyyy HH:mm", Locale.getDefault()).parse(values(times, R.id.pickup_picker_day)[0]
                + " " + day.get(Calendar.YEAR) + " " + values(times, R.id.pickup_picker_time)[0]));
        // If today is Dec 31 and the first listed day is Jan 2, parsing gives this year's Jan 2,
        // before today's midnight, so a year is added.
        if (day.before(Utils.getNormalizedMidnightCalendar())) day.add(Calendar.YEAR, 1); // a listed day before today is next year's
        Date when = day.getTime();
        tap(times.getView(), R.id.pickup_picker_btn_nearest);
        // The time button is expected to show the nearest slot as "d MMM, HH:mm".
        assertTrue(texts(v.findViewById(R.id.pickup_time_button)).contains(new SimpleDateFormat("d MMM, HH:mm", Locale.getDefault()).format(when)));

        tap(v, R.id.checkout_button); // no payment method yet: the picker opens
        pick(0);
        tap(v, R.id.checkout_button);
        TestServer.waitFor(() -> Cart.getInstance().isEmpty());
        JsonObject order = lastStored("orders");
        assertEquals("pickup", order.get("order_type").getAsString());
        assertEquals("cash", order.get("payment_method").getAsString());
        // Both sides use the app's Gson, so the stored pickup time must equal its serialization of
        // the expected date.
        assertEquals(Core.getInstance().getGson().toJson(when), order.get("pickup_time").toString());
    }

    /** Picks the time slot at index and taps OK; true when the screen's time button then shows day at hh:mm. */
    private static boolean chosen(View v, PickupTimeDialog times, int index, Calendar day, String time) {
        ((NumberPicker) times.getView().findViewById(R.id.pickup_picker_time)).setValue(index);
        tap(times.getView(), R.id.pickup_picker_btn_ok);
        // Builds the day part with the trailing ", " and appends the given time, matching the
        // button format checked above.
        return texts(v.findViewById(R.id.pickup_time_button)).contains(new SimpleDateFormat("d MMM, ", Locale.getDefault()).format(day.getTime()) + time);
    }

    private static int slotsLeftToday() {
        Calendar now = Calendar.getInstance();
        // A day has 96 quarter-hour slots; subtract those already begun, e.g. at 10:07 (600+7)/15
        // = 40, leaving 56.
        return 96 - (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 15;
    }

    @Test
    public void slotsFollowScheduleServingTimeAndOnlyToday() throws Exception {
        launchWithCart();
        DaoSession db = Core.getInstance().getDaoSession();
        // A null id lets the DAO assign one; 30 is the serving time in minutes.
        OrderTerms terms = new OrderTerms(null, 30); // serving time, minutes
        db.getOrderTermsDao().insert(terms);
        // With weekdays numbered 1 to 7, tomorrow wraps 7 to 1: 7 % 7 + 1 = 1, 3 % 7 + 1 = 4.
        long today = Utils.getDayOfWeek(), tomorrow = today % 7 + 1;
        WorkSchedule hours = db.getWorkScheduleDao().load(1L);
        hours.setWDayStart(tomorrow);
        hours.setWDayEnd(tomorrow);
        hours.setTimeOpenHour(18);
        // The closing hour is below the opening hour, so the opening hours run past midnight.
        hours.setTimeCloseHour(2);
        db.getWorkScheduleDao().update(hours);
        View v = open("checkout_pickup").getView();
        tap(v, R.id.pickup_time_button);
        PickupTimeDialog times = timeDialog();
        // tomorrow's weekday within 30 days; 18:30 to 01:30 past midnight every 15 minutes
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        assertEquals(5, values(times, R.id.pickup_picker_day).length);
        assertEquals(new SimpleDateFormat("E, MMM d", Locale.getDefault()).format(day.getTime()), values(times, R.id.pickup_picker_day)[0]);
        String[] slots = values(times, R.id.pickup_picker_time);
        // Opening 18:00 plus 30 minutes gives 18:30; closing 02:00 minus 30 gives 01:30; seven
        // hours of 15-minute steps is 28 intervals, so 29 slots.
        assertEquals(29, slots.length);
        assertEquals("18:30", slots[0]);
        assertEquals("01:30", slots[28]);
        day.add(Calendar.DATE, 1);
        // Slot 24 is 18:30 plus 24 × 15 minutes = 00:30, which falls on the day after tomorrow,
        // hence the extra day.
        assertTrue(chosen(v, times, 24, day, "00:30")); // after midnight: the next day

        // round the clock today, no serving time, only today: what is left of today up to midnight
        hours.setWDayStart(today);
        hours.setWDayEnd(today);
        hours.setIs24h(true);
        db.getWorkScheduleDao().update(hours);
        terms.setDinnerServingTime(0);
        db.getOrderTermsDao().update(terms);
        style("{pickup_only_today: true}");
        // Counted before and after the dialog is built, so the check still holds if a quarter-hour
        // boundary passes in between.
        int before = slotsLeftToday();
        tap(v, R.id.pickup_time_button);
        times = timeDialog();
        int after = slotsLeftToday();
        assertEquals(1, values(times, R.id.pickup_picker_day).length);
        slots = values(times, R.id.pickup_picker_time);
        assertTrue(slots.length <= before && slots.length >= after);
        // The last slot is midnight, which ends today and is dated the next day.
        assertEquals("00:00", slots[slots.length - 1]);
        day.add(Calendar.DATE, -1); // tomorrow
        assertTrue(chosen(v, times, slots.length - 1, day, "00:00"));

        // only today, but open only tomorrow: no day to pick, and OK reports none and stays open
        hours.setWDayStart(tomorrow);
        hours.setWDayEnd(tomorrow);
        db.getWorkScheduleDao().update(hours);
        tap(v, R.id.pickup_time_button);
        times = timeDialog();
        // With no day to offer, the day picker holds a single empty label.
        assertArrayEquals(new String[]{""}, values(times, R.id.pickup_picker_day));
        tap(times.getView(), R.id.pickup_picker_btn_ok);
        // OK found no day, so the dialog stays added.
        assertTrue(times.isAdded());
    }
}
