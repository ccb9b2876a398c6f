/*
 * Tests of NavigationManager in the launched main activity. They check the back stack as screens
 * open and close, and how getFragmentByRoute turns a route and its arguments into a fragment, or
 * null. Several routes depend on app state: saved cards, the cart's total, the account, stored
 * events and notification permission. The Cart and DiscountCard singletons are reset around each
 * test, because those routes read them. route() calls getFragmentByRoute directly, so most checks
 * look only at the returned fragment and its arguments.
 */
package com.norradex.inforino.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.norradex.inforino.core.database.Event;
import com.norradex.inforino.core.fragments.*;
import com.norradex.inforino.core.loyalty.DiscountCardViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppTest {
    private NavigationManager mNav;

    @Before
    public void home() throws Exception {
        Cart.getInstance().clear();
        launch(null);
        mNav = activity.getNavigationManager();
    }

    @After
    public void reset() {
        Cart.getInstance().clear();
        // A null card number with zero values clears any card a test set, so card-dependent routes
        // start from no card in the next test.
        DiscountCard.getInstance().update(null, 0f, 0f);
    }

    private Fragment route(String route, Object... args) {
        return mNav.getFragmentByRoute(route, args);
    }

    @Test
    public void screensStackOverHomeStartClearsThemBackLeavesAtRoot() throws Exception {
        open("service_news");
        assertTrue(open("about") instanceof AboutFragment);
        // Home plus two screens makes three entries. "start" cuts the stack back to home alone.
        assertEquals(3, mNav.getBackStackEntryCount());
        mNav.popTopFragment(); // only the top screen goes
        assertTrue(shown() instanceof NewsFragment);
        assertEquals(2, mNav.getBackStackEntryCount());
        assertTrue(open("start") instanceof TheaterFragment);
        assertEquals(1, mNav.getBackStackEntryCount());
        assertTrue(open("service_news") instanceof NewsFragment);
        // Back on a non-root screen returns to home without finishing. Back at home finishes the
        // activity.
        assertFalse(mNav.isRootFragmentVisible());
        activity.onBackPressed();
        assertTrue(shown() instanceof TheaterFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void argumentFormsAndUnknownRoute() throws Exception {
        // A route's id may come as text or as a long, with the same result.
        assertEquals(List.of(1L), args(route("news", "1")));
        assertEquals(List.of(1L), args(route("news", 1L)));
        assertTrue(args(route("event_enroll", "1")).contains(1L));
        assertTrue(args(route("event_enroll", 1L)).contains(1L));
        // two arguments: "service_menu" takes a comma pair or -2 twice, other routes none
        assertTrue(args(route("service_menu", "12,34", 5L)).containsAll(List.of(12L, 34L, 5L)));
        assertTrue(args(route("service_menu", 7L, 5L)).containsAll(List.of(-2L, -2L, 5L)));
        assertNull(route("news", "1", "2"));
        assertTrue(route("news", "x") instanceof NewsFragment); // a bad id: the list
        // an offer id as text; bad text falls back to the list
        assertTrue(route("personal_offer", "x") instanceof PersonalOffers);
        assertTrue(route("personal_offer", "3") instanceof PersonalOfferDetails);
        assertTrue(route("vessels", 4L) instanceof VesselFragment);
        assertTrue(route("vessels", "4") instanceof VesselsFragment);
        // An unknown route resolves to null. performAction with it leaves home shown and the stack
        // size unchanged.
        assertNull(route("nowhere", (Object) null));
        int before = mNav.getBackStackEntryCount();
        activity.performAction("nowhere");
        assertTrue(shown() instanceof TheaterFragment);
        assertEquals(before, mNav.getBackStackEntryCount());
    }

    @Test
    public void cardRoutesOpenOnlyForCardsHeld() {
        // With no cards saved, the card routes give null and "loyalty_card" shows the agreement
        // screen.
        assertNull(route("card", "7"));
        assertNull(route("card2", (Object) null));
        assertTrue(route("loyalty_card", (Object) null) instanceof BaseAgreementFragment);
        // Once these three cards are saved, "card" passes its text argument through and "card2"
        // resolves with argument 2, while "card3" still gives null.
        new Card(1, 10, "100").save();
        new Card(2, 20, "200").save();
        new Card(0, 30, "300").save();
        assertTrue(args(route("card", "7")).contains("7"));
        assertTrue(args(route("card2", (Object) null)).contains(2));
        assertNull(route("card3", (Object) null));
        assertTrue(route("loyalty_card", (Object) null) instanceof LoyaltyCardFragment);
    }

    @Test
    public void checkoutNeedsCartAndMinimumOrderThenRegistration() {
        // With an empty cart, pickup checkout resolves to null.
        assertNull(route("checkout_pickup", (Object) null));
        PurchasableHelper soup = PurchasableHelper.from(item(1L));
        Cart.getInstance().modifyOrder(soup, 2);
        // 780 is under delivery's 1000; pickup has no minimum but asks to register first
        assertNull(route("checkout", (Object) null));
        Fragment register = route("checkout_pickup", (Object) null);
        assertTrue(register instanceof RegisterFragment);
        // Registration receives the route it was reached from as its argument.
        assertEquals(List.of("checkout_pickup"), args(register));
        // A third soup makes 3 × 390 = 1170, above the 1000 minimum. Delivery checkout now
        // resolves, but to registration while no account is set.
        Cart.getInstance().modifyOrder(soup, 1);
        assertTrue(route("checkout", (Object) null) instanceof RegisterFragment);
        // With an account uid set, both routes open their checkout screens.
        Core.getInstance().setAccountUid("uid-1");
        assertTrue(route("checkout", (Object) null) instanceof CheckoutFragment);
        assertTrue(route("checkout_pickup", (Object) null) instanceof CheckoutPickupFragment);
    }

    @Test
    public void eventsOpenTheOnlyEventOrTheList() {
        // The stored data holds one event of type 1, so "events" and "events_1" open its details
        // with id 1, while "events_9" opens the list.
        assertEquals(List.of(1L), args(route("events", (Object) null)));
        assertTrue(route("events_1", (Object) null) instanceof EventDetailsFragment);
        assertTrue(route("events_9", (Object) null) instanceof EventsFragment);
        // A second event of type 1 turns both routes into the list. Marking it deleted makes
        // "events" open the details again.
        Event other = new Event();
        other.setEventTypeId(1);
        Core.getInstance().getDaoSession().getEventDao().insert(other);
        assertTrue(route("events", (Object) null) instanceof EventsFragment);
        assertTrue(route("events_1", (Object) null) instanceof EventsFragment);
        other.setDeleted(true);
        Core.getInstance().getDaoSession().getEventDao().update(other);
        assertTrue(route("events", (Object) null) instanceof EventDetailsFragment);
    }

    @Test
    public void discountCardsNeedPushThenShowTheCardHeld() {
        // When discount cards require push and notifications are off, the route gives null and
        // shows an alert. Its positive button opens this app's notification settings.
        Core.getInstance().getApplicationStyle().DiscountRequiresPush = true;
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        assertNull(route("discount_cards", (Object) null));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        // With notifications on, the route shows the agreement screen until card "1234" is held,
        // and the card view after that.
        shadowOf(notifications).setNotificationsEnabled(true);
        assertTrue(route("discount_cards", (Object) null) instanceof DiscountCardAgreementFragment);
        DiscountCard.getInstance().update("1234", 0f, 0f);
        assertTrue(route("discount_cards", (Object) null) instanceof DiscountCardViewFragment);
    }
}
