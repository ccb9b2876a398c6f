/*
 * Checks DeliveryHelper's static rules directly against DAO rows. The tests cover which delivery
 * rules apply to the current address, and how each rule type and a map zone turn the cart total
 * into a price, a minimum and a free flag. They also cover which timed price holds now and which
 * weekly schedule gives today's intervals. Each test writes rows through the shared DaoSession and
 * sets Core's address and polygon ids, then reads the helper again, so each assert depends on the
 * rows written before it.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norradex.inforino.core.database.DaoSession;
import com.norradex.inforino.core.database.DeliveryPolygon;
import com.norradex.inforino.core.database.DeliveryPriceTimed;
import com.norradex.inforino.core.database.DeliveryPrices;
import com.norradex.inforino.core.database.DeliveryRules;
import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.MenuItem;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.norradex.inforino.core.DeliveryHelper.*;
import static org.junit.Assert.*;

public class DeliveryHelperTest extends AppTest {
    private DaoSession db;

    @Before
    public void db() {
        db = Core.getInstance().getDaoSession();
    }

    /**
     * Replaces the cart with one item priced at total, so the cart total equals it.
     */
    private static void cart(float total) {
        MenuItem item = new MenuItem();
        item.setId(1L);
        item.setPrice(total);
        Cart.getInstance().clear();
        Cart.getInstance().setOrder(PurchasableHelper.from(item), 1);
    }

    private void rules(long address, int type) {
        // The row id is address + 1, so each address keeps one rule row that a later call
        // replaces; base price 200 and minimum cart 700.
        db.getDeliveryRulesDao().insertOrReplace(new DeliveryRules(address + 1, address, type, 200, 700, false));
    }

    @Test
    public void cartShowsDeliveryPriceByCartTotal() throws Exception {
        launch(null);
        CheckoutBase.fillCart(); // 1300 ₽
        DeliveryRules rules = db.getDeliveryRulesDao().load(1L);
        // Type 3 prices delivery by rows of cart-total thresholds: 1300 falls on a 150 ₽ row, so
        // the total is 1450.
        rules.setType(3);
        db.getDeliveryRulesDao().update(rules);
        View v = open("ab_cart_button").getView();
        assertEquals("150 ₽", ((TextView) v.findViewById(R.id.cart_delivery_price_value)).getText().toString());
        assertEquals("1450 ₽", ((TextView) v.findViewById(R.id.cart_total)).getText().toString());
        View zander = ((ViewGroup) v.findViewById(R.id.cart_lines)).getChildAt(1).findViewById(R.id.cart_button);
        for (int i = 0; i < 4; i++) zander.performClick(); // 3380 ₽: the 3000 row costs 0, still shown as not free
        assertEquals("0 ₽", ((TextView) v.findViewById(R.id.cart_delivery_price_value)).getText().toString());
        assertEquals("3380 ₽", ((TextView) v.findViewById(R.id.cart_total)).getText().toString());
    }

    @Test
    public void ruleTypesAddressRulesAndPolygons() {
        // Address 5 has no rules at first, so none are found.
        Core.getInstance().setAddressId(5);
        cart(1000);
        assertNull(getRules()); // no rules: free, nothing to pay, no minimum
        assertTrue(isDeliveryFree());
        assertEquals(0f, getDeliveryPrice() + getMinimumCart(), 0);
        rules(0, 2); // general rule: base price
        assertEquals(200f, getDeliveryPrice(), 0);
        assertEquals(700f, getMinimumCart(), 0);
        assertFalse(isDeliveryFree());
        rules(7, 1); // another address's rule is not read
        assertEquals(0L, getRules().getAddressId());
        rules(5, 3); // the address's own rule wins; price of the highest row not above the total
        // Rows give threshold then price: for 1000 the highest threshold not above it is 900, so
        // the price is 80.
        db.getDeliveryPricesDao().insertOrReplaceInTx(new DeliveryPrices(1L, 500, 100), new DeliveryPrices(2L, 900, 80),
                new DeliveryPrices(3L, 2000, 50));
        assertEquals(80f, getDeliveryPrice(), 0);
        cart(300);
        assertEquals(0f, getDeliveryPrice(), 0); // below every row
        // The unknown type 9 prices delivery at 0.
        rules(5, 9);
        assertEquals(0f, getDeliveryPrice(), 0);
        rules(5, 1);
        assertTrue(isDeliveryFree());

        Core.getInstance().setPolygonId(1L);
        // Zone 1 of address 5 has price 0, so the rule still decides: 200 under type 2.
        db.getDeliveryPolygonDao().insertOrReplace(new DeliveryPolygon(1L, 5, 0, 0, null, null, null));
        rules(5, 2); // zone without a price: the rules decide
        assertEquals(200f, getDeliveryPrice(), 0);
        rules(5, 1);
        db.getDeliveryPolygonDao().insertOrReplace(new DeliveryPolygon(1L, 5, 150, 0, null, null, null));
        cart(100000); // zone price whatever the rule type; threshold 0 never makes it free
        assertEquals(150f, getDeliveryPrice(), 0);
        assertFalse(isDeliveryFree());
        Core.getInstance().setPolygonId(null);
        assertTrue(isDeliveryFree());
    }

    @Test
    public void timedPricesOfTheAddressOrGeneralByTimeOfDay() {
        // The offset is 12 h minus the milliseconds since midnight UTC: at 09:30 UTC that is +2.5
        // h, making local time 12:00. The saved zone is restored in finally.
        TimeZone zone = TimeZone.getDefault();
        // a zone where it is now 12:00
        TimeZone.setDefault(new SimpleTimeZone((int) (43200000 - new Date().getTime() % 86400000), "noon"));
        try {
            Core.getInstance().setAddressId(5);
            rules(5, 4);
            // Type 4 reads these rows, ids 1 to 6. Row 1 is inactive, row 2's start does not parse
            // and row 3 lies ahead; rows 4 and 5 both hold 12:00, and the earlier one gives 250.
            db.getDeliveryPriceTimedDao().insertInTx(new DeliveryPriceTimed(null, 5, false, "0:0:0", "23:59:59", 999),
                    new DeliveryPriceTimed(null, 5, true, "noon", "13:0:0", 888),
                    new DeliveryPriceTimed(null, 5, true, "13:0:0", "14:0:0", 300),
                    new DeliveryPriceTimed(null, 5, true, "11:0:0", "13:0:0", 250),
                    new DeliveryPriceTimed(null, 5, true, "10:0:0", "14:0:0", 260),
                    new DeliveryPriceTimed(null, 0, true, "0:0:0", "23:0:0", 50));
            // inactive and unparseable rows skipped, first interval holding now wins
            assertEquals(250f, getDeliveryPrice(), 0);
            db.getDeliveryPriceTimedDao().deleteByKeyInTx(4L, 5L);
            assertEquals(200f, getDeliveryPrice(), 0); // the address has rows, none now: base price
            // With rows 2 and 3 gone, only inactive row 1 remains for the address, so general row
            // 6 of address 0 applies.
            db.getDeliveryPriceTimedDao().deleteByKeyInTx(2L, 3L);
            assertEquals(50f, getDeliveryPrice(), 0); // only an inactive row: general prices
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scheduleOfTheAddressOnlyWithItsOwnRules() {
        Core.getInstance().setAddressId(5);
        long today = Utils.getDayOfWeek();
        db.getDeliveryScheduleDao().insertInTx(new DeliverySchedule(null, 0, today, 9, 0, 18, 0),
                new DeliverySchedule(null, 5, today, 10, 30, 20, 0));
        // today % 7 + 1 is the next weekday, wrapping 7 to 1, and it has no rows.
        assertNull(getSchedule(today % 7 + 1));
        assertEquals(0L, getSchedule(today).getAddressId()); // the address's rows need its rules
        Calendar at = Utils.getNormalizedCalendar();
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 0);
        // 9:00 lies in the general 9:00–18:00 interval.
        assertTrue(getTodayIntervals().get(0).contains(at.getTime()));
        rules(5, 2);
        // Once address 5 has rules, its own 10:30–20:00 row replaces the general one.
        assertEquals(5L, getSchedule(today).getAddressId());
        assertEquals(1, getTodayIntervals().size());
        assertFalse(getTodayIntervals().get(0).contains(at.getTime()));
        at.set(Calendar.HOUR_OF_DAY, 20);
        // 20:00 counts as inside, so the interval includes its end.
        assertTrue(getTodayIntervals().get(0).contains(at.getTime()));
        db.getDeliveryScheduleDao().deleteAll();
        // With no schedule rows at all there are no intervals.
        assertTrue(getTodayIntervals().isEmpty());
    }
}
