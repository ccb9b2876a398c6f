/*
 * Drives the address pickup map screen through the app's real fragments, with the geocoder result
 * set by geocoderFinds and the test server. The tests check the confirm button, the address button
 * text, the balloons and what Core holds once delivery or pickup is chosen. Every check on
 * asynchronous state waits through TestServer.waitFor instead of asserting at once.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.norradex.inforino.core.fragments.OrderAddressPickupFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.Test;


import static org.junit.Assert.*;

public class AddressMapTest extends CheckoutBase {

    /**
     * Covers an out-of-zone start, a search through the autocomplete screen that lands inside a
     * zone, and the delivery choice.
     */
    @Test
    public void addressFoundByAutocompleteInsideZoneIsTakenForDelivery() throws Exception {
        launch(null);
        // The house 1 2 comes back split: Core gets House 1 and Corpus 2, and the address button
        // joins them after the street.
        geocoderFinds("Волжский пр.", "1 2");
        View v = open("address_pickup_map").getView();
        assertTrue(shown() instanceof OrderAddressPickupFragment);
        TextView order = v.findViewById(R.id.confirm_address);
        // the map starts over Moscow: outside every zone
        TestServer.waitFor(() -> v.findViewById(R.id.balloon_failure).getVisibility() == View.VISIBLE);
        assertFalse(order.isEnabled());
        assertEquals("Доставка не возможна", order.getText().toString());
        assertEquals("Волжский пр., 1 2\nизменить адрес", text(v, R.id.button_change_address));

        tap(v, R.id.button_change_address);
        AutocompleteActivity search = screenFor(AutocompleteActivity.class);
        // The first child of the search form is taken as the query field and the second as the
        // control that submits it.
        ViewGroup form = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) form.getChildAt(0)).setText("Самара, Волжский проспект 1");
        form.getChildAt(1).performClick();
        returnFrom(search);
        // An enabled confirm button marks the found address as inside a zone.
        TestServer.waitFor(order::isEnabled);
        assertEquals("Использовать адрес для доставки", order.getText().toString());
        assertEquals("Центр города", text(v, R.id.balloon_success)); // the zone's terms
        assertEquals(View.VISIBLE, v.findViewById(R.id.balloon_success).getVisibility());

        order.performClick();
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        Core core = Core.getInstance();
        assertEquals("delivery", core.OrderAlias);
        assertEquals(1L, core.getAddressId());
        assertEquals(1L, core.getPolygonId());
        assertEquals("Волжский пр.", core.Street);
        assertEquals("1", core.House);
        assertEquals("2", core.Corpus);
    }

    /**
     * Covers a geocoder that finds nothing, the region button, and pickup.
     */
    @Test
    public void noAddressFoundThenRegionButtonAndPickup() throws Exception {
        launch(null);
        geocoderFinds(null, null);
        View v = open("address_pickup_map").getView();
        // Waits until Core holds a previous point before checking the idle state of the screen.
        TestServer.waitFor(() -> Core.getInstance().PrevPoint != null);
        assertFalse(v.findViewById(R.id.confirm_address).isEnabled());
        assertEquals("изменить адрес", text(v, R.id.button_change_address));
        assertNotEquals(View.VISIBLE, v.findViewById(R.id.balloon_failure).getVisibility());

        // the region button fits the zones: the camera goes to their middle, no balloon for that move
        geocoderFinds("Волжский пр.", "1");
        tap(v, R.id.button_show_region);
        TestServer.waitFor(() -> v.findViewById(R.id.confirm_address).isEnabled());
        assertEquals(53.2, Core.getInstance().PrevPoint.latitude, 1e-6);
        assertEquals(50.1, Core.getInstance().PrevPoint.longitude, 1e-6);
        assertNotEquals(View.VISIBLE, v.findViewById(R.id.balloon_success).getVisibility());

        tap(v, R.id.pickup_button);
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        assertEquals("pickup", Core.getInstance().OrderAlias);
        assertEquals(1L, Core.getInstance().getPolygonId());
        // The corpus is empty because the house 1 has no second part, unlike 1 2 in the first
        // test.
        assertEquals("", Core.getInstance().Corpus);
    }

    /**
     * Covers an offline lookup, recreating the fragment's view after going back, and an address id
     * with no zones.
     */
    @Test
    public void failedLookupOffersNoDeliveryAndARecreatedMapIsSetUpAgain() throws Exception {
        launch(null);
        geocoderFinds("Волжский пр.", "1");
        View v = open("address_pickup_map").getView();
        TextView order = v.findViewById(R.id.confirm_address);
        TestServer.waitFor(() -> "Доставка не возможна".equals(order.getText().toString())); // over Moscow
        tap(v, R.id.button_show_region);
        TestServer.waitFor(() -> "Использовать адрес для доставки".equals(order.getText().toString()));
        // no network: the spot is unknown, delivery is not offered
        DeviceGeocoder.sOffline = true;
        tap(v, R.id.button_show_region);
        TestServer.waitFor(() -> !order.isEnabled());

        // away and back: the new view gets its map, which looks its spot up
        geocoderFinds("Волжский пр.", "1");
        open("menu_type", "1");
        // Going back recreates the fragment's view, and the wait holds until the new view's
        // address button shows the looked-up address.
        activity.onBackPressed();
        TestServer.waitFor(() -> shown() instanceof OrderAddressPickupFragment && shown().getView() != null
                && "Волжский пр., 1\nизменить адрес".equals(text(shown().getView(), R.id.button_change_address)));

        // an address the venue no longer has: no zones, the region button does nothing
        View gone = open("address_pickup_map", 99L).getView();
        TestServer.waitFor(() -> "Доставка не возможна".equals(text(gone, R.id.confirm_address)));
        // tap only asserts that the click is handled, so this checks that the region button still
        // responds with no zones.
        tap(gone, R.id.button_show_region);
    }
}
