package com.norradex.inforino.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the checkout and map tests share. */
@Config(shadows = CheckoutBase.DeviceGeocoder.class)
abstract class CheckoutBase extends FormTest {
    private Intent mStarted;

    /** The device's geocoder: every point or query finds the same places, or none without a network. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static List<Address> sFound = new ArrayList<>();
        static boolean sOffline;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws IOException {
            if (sOffline) throw new IOException("no network");
            return sFound;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(sFound);
        }

        @Resetter
        public static void reset() {
            sFound = new ArrayList<>();
            sOffline = false;
        }
    }

    /** The geocoder finds nothing (street null) or one house in the demo zone. */
    protected static void geocoderFinds(String street, String house) {
        DeviceGeocoder.reset();
        if (street == null) return;
        Address address = new Address(new Locale("ru", "RU"));
        address.setLocality("Самара");
        address.setThoroughfare(street);
        address.setSubThoroughfare(house);
        address.setLatitude(53.195);
        address.setLongitude(50.1);
        DeviceGeocoder.sFound.add(address);
    }

    /** Launches the app with a signed-in user and 2 × Уха (390 ₽) + 1 × Судак (520 ₽) in the cart. */
    protected void launchWithCart() throws Exception {
        launch(null);
        Core.getInstance().setAccountUid("demo-anna");
        fillCart();
    }

    protected static void fillCart() {
        Cart.getInstance().clear();
        Cart.getInstance().setOrder(PurchasableHelper.from(item(1L)), 2);
        Cart.getInstance().setOrder(PurchasableHelper.from(item(2L)), 1);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String message() {
        return text(dialog().getWindow().getDecorView(), android.R.id.message);
    }

    /** Closes the dialog shown last, as Back does. */
    protected static void close() {
        dialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog shown last (android.R.id.button1 = positive). */
    protected static void press(int button) {
        dialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an item of the list dialog shown last. */
    protected static void pick(int which) {
        Dialog d = dialog();
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        list.performItemClick(null, which, which);
    }

    /** Runs the screen the app started for a result. */
    protected <T extends Activity> T screenFor(Class<T> type) {
        mStarted = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), mStarted.getComponent().getClassName());
        return Robolectric.buildActivity(type, mStarted).setup().get();
    }

    /** Hands the finished screen's result back to the app. */
    protected void returnFrom(Activity screen) throws Exception {
        TestServer.waitFor(screen::isFinishing);
        shadowOf(activity).receiveResult(mStarted, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    protected static int orderCount() throws Exception {
        JsonArray orders = TestServer.store().getAsJsonArray("orders");
        return orders == null ? 0 : orders.size();
    }
}
