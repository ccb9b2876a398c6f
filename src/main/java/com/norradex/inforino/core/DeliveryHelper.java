/*
 * Works out the delivery charge, the minimum cart and today's delivery window from the local
 * delivery tables, scoped to the address and polygon held by Core. getRules prefers the rules row
 * for the current address over the general row stored under address 0. getMinimumCart,
 * isDeliveryFree and getDeliveryPrice all read from that row. In getDeliveryPrice, a selected
 * polygon with a positive price overrides the rules; otherwise the rule type chooses free, fixed,
 * cart-total tiered or time-of-day pricing. getSchedule and getTodayIntervals build today's window
 * from the schedule, using the same address-or-general choice.
 */
package com.norradex.inforino.core;

import com.norradex.inforino.core.database.DeliveryPolygon;
import com.norradex.inforino.core.database.DeliveryPriceTimed;
import com.norradex.inforino.core.database.DeliveryPriceTimedDao;
import com.norradex.inforino.core.database.DeliveryPrices;
import com.norradex.inforino.core.database.DeliveryPricesDao;
import com.norradex.inforino.core.database.DeliveryRules;
import com.norradex.inforino.core.database.DeliveryRulesDao;
import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.DeliveryScheduleDao;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import trikita.log.Log;

public class DeliveryHelper {
    private static final String TAG = DeliveryHelper.class.getSimpleName();

    /**
     * Returns 0 when no rules row matches the current address or address 0, so no minimum applies.
     */
    public static float getMinimumCart() {
        DeliveryRules rules = getRules();
        if (rules != null)
            return rules.getMinimumCart();
        return 0f;
    }

    public static boolean isDeliveryFree() {
        // With a polygon selected, freeness is judged from the computed price, so a cart that
        // reaches the polygon's free-delivery threshold counts as free.
        if (Core.getInstance().getPolygonId() > 0)
            return getDeliveryPrice() == 0f;

        DeliveryRules rules = DeliveryHelper.getRules();
        if (rules != null) {
            // Type 1 is the same type that getDeliveryPrice treats as a zero charge.
            return rules.getType() == 1;
        }
        // Having no rules at all counts as free, which matches getDeliveryPrice returning 0 in
        // that case.
        return true;
    }

    public static float getDeliveryPrice() {
        Cart cart = Cart.getInstance();
        float total = cart.getTotalPrice();

        if (Core.getInstance().getPolygonId() > 0) {
            DeliveryPolygon polygon = Core.getInstance().getDaoSession().getDeliveryPolygonDao().load(Core.getInstance().getPolygonId());
            // A polygon whose price is 0, or that fails to load, does not override anything;
            // control falls through to the rules below.
            if (polygon != null && polygon.getDeliveryPrice() > 0) {
                // Example: price 5 and free delivery 30 give 0 for a total of 30 and 5 for 29.99.
                // A free-delivery value of 0 turns the threshold off.
                if (polygon.getFreeDelivery() > 0 && total >= polygon.getFreeDelivery())
                    return 0;
                return polygon.getDeliveryPrice();
            }
        }

        DeliveryRules rules = DeliveryHelper.getRules();
        if (rules != null) {
            Log.d(TAG, "Current delivery type: " + rules.getType());
            switch (rules.getType()) {
                case 1:
                    return 0f;
                case 2:
                    // fixed base price
                    return rules.getBasePrice();
                // The query takes the row with the largest From that does not exceed the total.
                // Example: rows From 0 → 5 and From 50 → 2 give 5 for a total of 40 and 2 for a
                // total of 50. A total below every From gives 0.
                case 3:
                    // price depends on the cart total
                    List<DeliveryPrices> prices = Core.getInstance().getDaoSession().getDeliveryPricesDao().queryBuilder().
                            where(DeliveryPricesDao.Properties.From.le(total)).orderDesc(DeliveryPricesDao.Properties.From).limit(1).list();
                    if (prices.size() > 0)
                        return prices.get(0).getPrice();
                    return 0f;
                case 4:
                    // price depends on the time of day, falling back to the general (address 0) prices
                    List<DeliveryPriceTimed> timedPrices = Core.getInstance().getDaoSession().getDeliveryPriceTimedDao().queryBuilder().
                            where(DeliveryPriceTimedDao.Properties.Active.eq(true)).
                            where(DeliveryPriceTimedDao.Properties.AddressId.eq(Core.getInstance().getAddressId())).list();
                    // The general address-0 prices are used only when the current address has no
                    // active timed rows at all. If the address has rows but none covers the
                    // current time, the base price is used instead.
                    if (timedPrices.size() == 0) {
                        timedPrices = Core.getInstance().getDaoSession().getDeliveryPriceTimedDao().queryBuilder().
                                where(DeliveryPriceTimedDao.Properties.Active.eq(true)).
                                where(DeliveryPriceTimedDao.Properties.AddressId.eq(0L)).list();
                    }

                    Date now = new Date();
                    // The trailing space in the pattern lets each stored time string be appended
                    // directly to form a full date-time.
                    String todayDate = new SimpleDateFormat("yyyy-MM-dd ", Locale.getDefault()).format(now);
                    SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd k:m:s", Locale.getDefault());
                    
                    for (DeliveryPriceTimed timedPrice : timedPrices) {
                        try {
                            Log.d(TAG, String.format("Time (%s -> %s) = %.2f", timedPrice.getTimeStart(), timedPrice.getTimeEnd(), timedPrice.getPrice()));

                            // Both ends are pinned to today, so a window whose end is earlier than
                            // its start can never match.
                            Date startDate = parser.parse(todayDate + timedPrice.getTimeStart());
                            Date endDate = parser.parse(todayDate + timedPrice.getTimeEnd());
                            Log.d(TAG, String.format("Parsed (%s -> %s)", startDate.toString(), endDate.toString()));
                            // Both bounds are inclusive, and the first matching row in query order
                            // wins.
                            if ((now.after(startDate) || now.equals(startDate)) &&
                                    (now.before(endDate) || now.equals(endDate)))
                            {
                                Log.d(TAG, "It is now");
                                return timedPrice.getPrice();
                            }
                        } catch (ParseException e) {
                            // A row whose times don't parse is reported and skipped; the loop
                            // moves on to the next row.
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }
                    // When no timed window covers the current time, the base price from the rules
                    // row is charged.
                    return rules.getBasePrice();
                default:
                    return 0f;
            }
        }
        return 0f;
    }

    /**
     * This is true when any rules row exists for the current address, even if that address has no
     * schedule rows.
     */
    public static boolean hasAddressSpecificRules() {
        return Core.getInstance().getDaoSession().getDeliveryRulesDao().queryBuilder().
                where(DeliveryRulesDao.Properties.AddressId.eq(Core.getInstance().getAddressId())).count() > 0;
    }

    public static DeliverySchedule getSchedule(Long weekDay) {
        // The schedule scope follows the rules scope. An address with its own rules but no
        // schedule for this weekday gets null; it does not fall back to the address-0 schedule.
        boolean useGeneralSchedule = !hasAddressSpecificRules();

        List<DeliverySchedule> schedules = Core.getInstance().getDaoSession().getDeliveryScheduleDao().queryBuilder().
                where(DeliveryScheduleDao.Properties.Weekday.eq(weekDay)).
                where(DeliveryScheduleDao.Properties.AddressId.eq(useGeneralSchedule ? 0L : Core.getInstance().getAddressId())).
                list();
        if (schedules.size() > 0)
            return schedules.get(0);
        return null;
    }

    /**
     * Returns at most one interval, built from today's schedule, or an empty list when today has
     * no schedule.
     */
    public static List<DateInterval> getTodayIntervals() {
        List<DateInterval> todayIntervals = new ArrayList<>();

        Calendar calendar = Utils.getNormalizedCalendar();
        DeliverySchedule schedule = DeliveryHelper.getSchedule(Utils.getNormalizedDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK)));
        if (schedule != null) {
            DateInterval date = new DateInterval(calendar, schedule.getStartHour(),
                    schedule.getStartMinute(), schedule.getEndHour(), schedule.getEndMinute());
            todayIntervals.add(0, date);
        }

        return todayIntervals;
    }

    public static DeliveryRules getRules() {
        // The whereOr matches both the current address and address 0. Descending order on
        // AddressId puts the specific row first. Example: address 7 returns rows 7 and 0, and row
        // 7 is used.
        List<DeliveryRules> rules = Core.getInstance().getDaoSession().getDeliveryRulesDao().queryBuilder().
                whereOr(DeliveryRulesDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), DeliveryRulesDao.Properties.AddressId.eq(0)).
                orderDesc(DeliveryRulesDao.Properties.AddressId).
                list();

        if (rules.size() > 0)
            return rules.get(0);
        return null;
    }
}
