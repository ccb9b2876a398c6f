/*
 * Drives the delivery checkout end to end in a running app. Each test fills the cart through
 * CheckoutBase and adjusts Core state, DAO rows or the application style. It then opens the cart
 * or checkout screen, taps through it, and checks the views, the dialog shown last or the orders
 * TestServer stored. Settings are changed before the screen they affect is opened, and several
 * tests reopen "checkout" after each change to see the new state. Dialogs are answered in the
 * order the flow raises them, so dialog(), pick() and press() act on the latest one.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.OrderType;
import com.norradex.inforino.core.database.PaymentOptions;
import com.norradex.inforino.core.database.PaymentOptionsDao;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.fragments.CartFragment;
import com.norradex.inforino.core.fragments.CheckoutFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;
import com.norradex.inforino.core.ui.PaymentSelect;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.Calendar;


import static org.junit.Assert.*;

public class DeliveryCheckoutTest extends CheckoutBase {

    /**
     * Dismisses the delivery terms dialog raised on entry, so the next dialog() call finds a
     * dialog the test itself caused.
     */
    private View checkout() throws Exception {
        View v = open("checkout").getView();
        assertTrue(shown() instanceof CheckoutFragment);
        dialog().dismiss(); // delivery terms shown on entry
        return v;
    }

    /**
     * Passing an empty house leaves that field empty so validation can be checked; the phone
     * 9270000002 reaches the server formatted as +7927 000-00-02.
     */
    private static void fill(View v, String city, String street, String house) {
        type(v, R.id.personal_name, "Иван");
        type(v, R.id.personal_phone, "9270000002");
        type(v, R.id.checkout_address_city, city);
        type(v, R.id.checkout_address_street, street);
        type(v, R.id.checkout_address_house, house);
    }

    @Test
    public void deliveryFromCartWithBonusesReachesServer() throws Exception {
        launchWithCart();
        // Polygon 1 adds 150 ₽ delivery, which the totals and the stored delivery_price below
        // depend on.
        Core.getInstance().setPolygonId(1L); // zone chosen on the map: 150 ₽
        // An active card with a balance of 500 makes the bonus payment button visible.
        Core.getInstance().setBonusCard(Core.getInstance().getGson().fromJson("{active: true, balance: 500}", BonusCard.class));
        View cart = open("ab_cart_button").getView();
        assertTrue(shown() instanceof CartFragment);
        tap(cart, R.id.checkout_button);
        TestServer.waitFor(() -> shown() instanceof CheckoutFragment);
        View v = shown().getView();
        // The checkout greets with the style's delivery text, and that dialog must be dismissed
        // before the form is used.
        assertEquals(Core.getInstance().getApplicationStyle().getDeliveryText(), message());
        dialog().dismiss();
        fill(v, "Самара", "Волжский пр.", "1");
        tap(v, R.id.checkout_privacy);

        tap(v, R.id.pay_with_bonuses);
        // The bonus screen is started for a result; returnFrom waits until it finishes and feeds
        // its result back to the checkout.
        ModalActivity bonus = screenFor(ModalActivity.class);
        // Asks for more than the 500 balance: 2 × 390 + 520 = 1300, and 30% of that is 390, below
        // both 1000 and 500.
        type(bonus.getWindow().getDecorView(), R.id.bonus_amount, "1000");
        tap(bonus.getWindow().getDecorView(), R.id.bonus_pay_button);
        returnFrom(bonus);
        // 1300 + 150 delivery - 390 bonuses (30% of the order at most)
        assertEquals("390", text(v, R.id.cart_bonuses_value));
        assertEquals("1060 ₽", text(v, R.id.cart_total));

        tap(v, R.id.checkout_button); // no payment method yet: the picker opens
        // Item 1 of the picker is card payment, as payment_method "card" in the stored order
        // confirms.
        pick(1);
        tap(v, R.id.checkout_button);
        // An emptied cart is the sign the order was accepted; lastStored then returns the order
        // just posted.
        TestServer.waitFor(() -> Cart.getInstance().isEmpty()); // region checked on the server, order accepted
        JsonObject order = lastStored("orders");
        assertEquals("delivery", order.get("order_type").getAsString());
        assertEquals("card", order.get("payment_method").getAsString());
        assertEquals(390, order.get("bonus_pay").getAsInt());
        assertEquals(150, order.get("delivery_price").getAsInt());
        assertEquals("Волжский пр.", order.getAsJsonObject("address").get("street").getAsString());
        assertEquals(2, order.getAsJsonArray("positions").size());
        assertEquals("+7927 000-00-02", order.getAsJsonObject("user").get("phone").getAsString());

        // The finished request leaves a RequestProgressDialog fragment, and its close button
        // returns the app to the TheaterFragment.
        RequestProgressDialog done = (RequestProgressDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RequestProgressDialog).findFirst().get();
        tap(done.getView(), R.id.dialog_close);
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
    }

    @Test
    public void emptyFieldOrAddressOutsideRegionSendsNothing() throws Exception {
        launchWithCart();
        View v = checkout();
        int orders = orderCount();
        // Тольятти is outside the region and the house is empty, so the order fails twice: first
        // on the fields, then on the region.
        fill(v, "Тольятти", "Ленина", "");
        tap(v, R.id.checkout_button);
        // The first tap only opens the payment picker because no method is chosen; taking item 0
        // lets the second tap reach validation.
        pick(0);
        tap(v, R.id.checkout_button);
        String required = activity.getString(R.string.required_field);
        assertEquals(required, ((TextView) v.findViewById(R.id.checkout_address_house)).getError());
        assertEquals(required, ((TextView) v.findViewById(R.id.checkout_privacy)).getError());
        // The street is filled, so only the empty house and the unchecked privacy box carry the
        // required-field error.
        assertNull(((TextView) v.findViewById(R.id.checkout_address_street)).getError());

        type(v, R.id.checkout_address_house, "5");
        // Typing into the house clears its error at once, without another tap.
        assertNull(((TextView) v.findViewById(R.id.checkout_address_house)).getError());
        tap(v, R.id.checkout_privacy);
        tap(v, R.id.checkout_button);
        TestServer.waitFor(() -> dialog().isShowing() && message().contains("не попадает в нашу зону"));
        // The order count taken before the attempts is unchanged, so nothing was sent.
        assertEquals(orders, orderCount());
    }

    @Test
    public void regionCheckWithoutAnswerOrAddressShowsWhyAndSendsNothing() throws Exception {
        launchWithCart();
        View v = checkout();
        int orders = orderCount();
        fill(v, "Самара", "Волжский пр.", "1");
        tap(v, R.id.checkout_privacy);
        tap(v, R.id.checkout_button);
        pick(0);
        String server = PreferencesHelper.getServerAddress();
        for (String address : new String[]{server + "none/", "http://127.0.0.1:1/"}) { // an error status; no connection
            // commit() writes the preference synchronously, so the very next tap already uses the
            // new address.
            PreferencesHelper.getApplicationPreferences().edit().putString("server_address", address).commit();
            tap(v, R.id.checkout_button);
            // Both failures end in the same error_internet dialog, which close() dismisses before
            // the next address is tried.
            TestServer.waitFor(() -> dialog().isShowing() && message().equals(activity.getString(R.string.error_internet)));
            close();
        }
        // TestServer.start() runs before the last check, which must get a normal answer that
        // simply finds no zone.
        TestServer.start();
        Core.getInstance().setAddressId(99); // an address the venue no longer has: no zone
        tap(v, R.id.checkout_button);
        TestServer.waitFor(() -> dialog().isShowing() && message().contains("не попадает в нашу зону"));
        assertEquals(orders, orderCount());
    }

    @Test
    public void paymentMethodWithTermsAppliesOnlyWhenAccepted() throws Exception {
        launchWithCart();
        // Card terms and an accept label are written to payment options row 1 before checkout
        // opens, so the picker sees them.
        PaymentOptionsDao dao = Core.getInstance().getDaoSession().getPaymentOptionsDao();
        PaymentOptions options = dao.load(1L);
        options.setCardTerms("Терминал у курьера");
        options.setCardAccept("Согласен");
        dao.update(options);
        View v = checkout();
        PaymentSelect select = v.findViewById(R.id.checkout_payment_options);
        tap(select, R.id.c_pt_button);
        pick(1);
        // Picking card (item 1) shows its terms instead of selecting it.
        assertEquals("Терминал у курьера", message());
        press(android.R.id.button2); // Нет
        // Declining leaves no method chosen, and the picker keeps its placeholder label.
        assertNull(select.currentMethod());
        assertTrue(texts(select).contains(activity.getString(R.string.payment_method)));

        tap(select, R.id.c_pt_button);
        pick(1);
        // The positive button carries the CardAccept text rather than a default label.
        assertEquals("Согласен", ((TextView) dialog().findViewById(android.R.id.button1)).getText().toString());
        press(android.R.id.button1);
        assertEquals("card", select.currentMethod().Key);
        assertTrue(texts(select).contains("Картой курьеру"));
        tap(select, R.id.c_pt_button);
        pick(0); // cash has no terms: taken at once
        assertEquals("cash", select.currentMethod().Key);
    }

    @Test
    public void savedAddressIsRestoredAndOffered() throws Exception {
        launchWithCart();
        View v = checkout();
        fill(v, "Самара", "Волжский пр.", "1");
        // An apartment is added so the restore step can be shown to bring back a field that fill()
        // does not set.
        type(v, R.id.checkout_address_apartment, "12");
        // Ticking save stores this address together with the order placed below.
        tap(v, R.id.checkout_save_address);
        tap(v, R.id.checkout_privacy);
        tap(v, R.id.checkout_button);
        pick(0);
        tap(v, R.id.checkout_button);
        TestServer.waitFor(() -> Cart.getInstance().isEmpty());

        // Refilling the cart allows a second checkout in the same app run.
        fillCart();
        v = checkout();
        // The name and street come back prefilled from the saved address.
        assertEquals("Иван", text(v, R.id.personal_name));
        assertEquals("Волжский пр.", text(v, R.id.checkout_address_street));
        // Clearing the fields shows that the restore button, not prefill, brings them back; item 0
        // is the address saved above.
        type(v, R.id.checkout_address_street, "");
        type(v, R.id.checkout_address_apartment, "");
        tap(v, R.id.checkout_restore_address_button);
        pick(0);
        assertEquals("Волжский пр.", text(v, R.id.checkout_address_street));
        assertEquals("12", text(v, R.id.checkout_address_apartment));
    }

    @Test
    public void summaryShowsDiscountAndDeliveryUntilFreeThreshold() throws Exception {
        launchWithCart();
        Core.getInstance().setPolygonId(1L);
        OrderType delivery = Core.getInstance().getDaoSession().getOrderTypeDao().load(1L);
        // A 10% discount on the delivery order type: 10% of 1300 is 130, and 1300 − 130 + 150 =
        // 1320.
        delivery.setDiscount(10);
        Core.getInstance().getDaoSession().getOrderTypeDao().update(delivery);
        View v = open("ab_cart_button").getView();
        assertEquals("1300 ₽", text(v, R.id.cart_subtotal_value));
        assertEquals("Скидка 10%", text(v, R.id.cart_discount_text));
        assertEquals("130 ₽", text(v, R.id.cart_discount_value));
        assertEquals("150 ₽", text(v, R.id.cart_delivery_price_value));
        assertEquals("1320 ₽", text(v, R.id.cart_total));
        // The second cart line is Судак at 520 ₽; each click adds one more.
        View zander = ((ViewGroup) v.findViewById(R.id.cart_lines)).getChildAt(1).findViewById(R.id.cart_button);
        for (int i = 0; i < 4; i++) zander.performClick(); // 3380 ₽: delivery is free from 3000
        // At 3380 ₽ the delivery row is hidden and the total is 3380 − 338 discount = 3042.
        assertEquals(View.GONE, v.findViewById(R.id.cart_delivery_price).getVisibility());
        assertEquals("3042 ₽", text(v, R.id.cart_total));
    }

    @Test
    public void bonusPaymentNeedsActiveCardAndNotFirstDiscountedOrder() throws Exception {
        launchWithCart();
        // Without a bonus card the button is hidden.
        assertEquals(View.GONE, open("checkout").getView().findViewById(R.id.pay_with_bonuses).getVisibility());
        Core.getInstance().setBonusCard(Core.getInstance().getGson().fromJson("{active: true, balance: 500}", BonusCard.class));
        assertEquals(View.VISIBLE, open("checkout").getView().findViewById(R.id.pay_with_bonuses).getVisibility());
        OrderType delivery = Core.getInstance().getDaoSession().getOrderTypeDao().load(1L);
        // A 5% delivery discount together with the style flags below hides the button again, even
        // with the active card set above.
        delivery.setDiscount(5);
        Core.getInstance().getDaoSession().getOrderTypeDao().update(delivery);
        style("{bonus_card: {pay_bonuses_enabled: true, disable_bonus_payment_on_first_order_with_discount: true}}");
        assertEquals(View.GONE, open("checkout").getView().findViewById(R.id.pay_with_bonuses).getVisibility());
    }

    @Test
    public void addressByLocationIsChangedOnTheMap() throws Exception {
        launchWithCart();
        // With address_by_location on, the checkout shows the address held in Core, locks the city
        // field and hides the save box, as checked below.
        style("{address_by_location: true}");
        Core core = Core.getInstance();
        core.City = "Самара";
        core.Street = "Ленинградская";
        core.House = "10";
        core.OrderAlias = "pickup"; // chosen before
        core.PrevPoint = new LatLng(53.195, 50.1); // last point on the map, inside the zone
        // The geocoder answers with Волжский пр. and house "1 2", which ends up split into house 1
        // and housing 2.
        geocoderFinds("Волжский пр.", "1 2");
        View v = checkout();
        assertEquals("Ленинградская", text(v, R.id.checkout_address_street));
        assertFalse(v.findViewById(R.id.checkout_address_city).isEnabled());
        assertEquals(View.GONE, v.findViewById(R.id.checkout_save_address).getVisibility());

        tap(v, R.id.address_change_btn);
        assertEquals("Хотите изменить адрес доставки?", message());
        press(android.R.id.button1);
        ModalActivity map = screenFor(ModalActivity.class);
        View m = map.getWindow().getDecorView();
        // Confirm becomes enabled only once the map has resolved an address, so the test waits for
        // it.
        TestServer.waitFor(() -> m.findViewById(R.id.confirm_address).isEnabled());
        assertEquals(View.GONE, m.findViewById(R.id.pickup_button).getVisibility());
        tap(m, R.id.confirm_address);
        returnFrom(map);
        assertEquals("Волжский пр.", text(v, R.id.checkout_address_street));
        assertEquals("1", text(v, R.id.checkout_address_house));
        assertEquals("2", text(v, R.id.checkout_address_housing));
        // Confirming a point on the map switches the order type from pickup to delivery.
        assertEquals("delivery", core.OrderAlias);
    }

    @Test
    public void closedHoursLeaveOrWarnInsteadOfTerms() throws Exception {
        launchWithCart();
        // Today's delivery hours start two hours from now and last one hour, so the kitchen is
        // closed now; % 24 wraps late hours, e.g. at 23 the window is 01:00–02:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String from = String.format("%02d:00", (hour + 2) % 24), to = String.format("%02d:00", (hour + 3) % 24);
        DeliverySchedule today = Core.getInstance().getDaoSession().getDeliveryScheduleDao().load(1L);
        // Row 1 is moved to today's weekday so that it is the schedule read for today.
        today.setWeekday(Utils.getDayOfWeek());
        today.setStartHour((hour + 2) % 24);
        today.setEndHour((hour + 3) % 24);
        Core.getInstance().getDaoSession().getDeliveryScheduleDao().update(today);
        // With the flag on, the notice's positive button leaves checkout for the TheaterFragment.
        style("{delivery_prevent_order_when_closed: true}");
        open("checkout");
        assertEquals("Кухня сейчас закрыта. Заказы принимаются с " + from + " до " + to + ".", message());
        press(android.R.id.button1);
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);

        // With the flag off, checkout stays open and shows the delivery_not_working_time warning
        // with the same hours.
        style("{delivery_prevent_order_when_closed: false}");
        open("checkout");
        assertEquals(activity.getString(R.string.delivery_not_working_time, from, to), message());
    }

    @Test
    public void unloadAndPrivacyAreCheckedOnlyAfterTheirTerms() throws Exception {
        launchWithCart();
        View v = checkout();
        CheckBox unload = v.findViewById(R.id.checkout_need_unload), privacy = v.findViewById(R.id.checkout_privacy);
        // Tapping unload shows its terms and leaves the box unchecked; only closing the dialog
        // checks it.
        unload.performClick();
        assertFalse(unload.isChecked());
        assertEquals(Core.getInstance().getApplicationStyle().getUnloadTerms(), message());
        close();
        assertTrue(unload.isChecked());
        unload.performClick(); // unchecking asks nothing
        assertFalse(unload.isChecked());
        assertFalse(dialog().isShowing());

        // The privacy box works the same way through its read link and is checked once the terms
        // dialog is closed.
        tap(v, R.id.checkout_privacy_read);
        assertEquals(Core.getInstance().getApplicationStyle().getPrivacyTerms(), message());
        assertFalse(privacy.isChecked());
        close();
        assertTrue(privacy.isChecked());
    }
}
