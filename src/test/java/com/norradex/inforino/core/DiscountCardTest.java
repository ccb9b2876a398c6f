/*
 * Checks how the shared discount card turns a purchase balance, an optional personal discount and
 * the discount settings into the current discount, the next tier's discount and the balance left
 * to reach it. The first test takes settings and tiers from the test server at launch. The second
 * inserts tiers into the local database and switches settings between calls, so its assertions
 * depend on the order of the update and updateSettings calls before them.
 */
package com.norradex.inforino.core;

import com.norradex.inforino.core.api.v2.DiscountCardSettings;
import com.norradex.inforino.core.database.DiscountCardTier;
import com.norradex.inforino.core.database.DiscountCardTierDao;

import org.junit.Test;

import static org.junit.Assert.*;

public class DiscountCardTest extends AppTest {
    /**
     * The card is a singleton, so each update call changes the state that the later assertions in
     * the same test read.
     */
    private final DiscountCard card = DiscountCard.getInstance();

    /**
     * Reads settings JSON with the app's own Gson instance, so a test need only write the fields
     * it cares about, such as type_id or discount.
     */
    private static DiscountCardSettings settings(String json) {
        return Core.getInstance().getGson().fromJson(json, DiscountCardSettings.class);
    }

    /**
     * A delta of 0 makes each float comparison exact.
     */
    private void check(float discount, float next, float toNext) {
        assertEquals(discount, card.getDiscount(), 0);
        assertEquals(next, card.getNextDiscount(), 0);
        assertEquals(toNext, card.getBalanceToNextTier(), 0);
    }

    @Test
    public void cardOfTheServerGetsTheTierOfItsPurchases() throws Exception {
        launch(null); // settings (type 2) and tiers 0 → 3 %, 5000 → 5 %, 20000 → 10 % from the server
        card.update("1000 2000 3000", 7500f, 0f, "Серебряная");
        assertTrue(card.isActive());
        assertEquals("1000 2000 3000", PreferencesHelper.getContactPreferences().getString("discount_card", null));
        // A balance of 7500 is at least 5000 and below 20000, so the discount is 5 %, the next is
        // 10 % and 20000 − 7500 = 12500 is left to reach it.
        check(5, 10, 12500);
    }

    @Test
    public void personalDiscountThenTiersOrSettings() {
        DiscountCardTierDao tiers = Core.getInstance().getDaoSession().getDiscountCardTierDao();
        tiers.insertInTx(new DiscountCardTier(1L, 500, 3), new DiscountCardTier(2L, 1000, 5), new DiscountCardTier(3L, 5000, 10));
        // A nonzero third argument is a personal discount, and it outranks the tiers while it is
        // set.
        card.update("7", 100f, 7f);
        card.updateSettings(settings("{type_id: 2}"));
        assertTrue(card.hasPersonalDiscount());
        assertEquals(7, card.getDiscount(), 0);
        card.update("7", 100f, 0f); // below the first tier: still the first one
        assertFalse(card.hasPersonalDiscount());
        // A balance of 100 is below the 500 threshold but still gets the first tier: 3 % now, 5 %
        // next, and 1000 − 100 = 900 left to reach it.
        check(3, 5, 900);
        card.update("7", 5000f, null); // top tier reached: no next one
        check(10, 0, -5000);
        tiers.deleteAll();
        card.update("7", 0f, null); // no tiers: values kept
        // With the tier table emptied, the discount stays at 10 and the distance to the next tier
        // reads 0.
        check(10, 0, 0);
        card.updateSettings(settings("{type_id: 1, discount: 4}"));
        // Settings of type 1 give the fixed discount from the settings rather than a tier.
        assertEquals(4, card.getDiscount(), 0);
        card.updateSettings(null);
        assertEquals(0, card.getDiscount(), 0);
        card.update("", 0f, null);
        // An empty card number deactivates the card.
        assertFalse(card.isActive());
    }
}
