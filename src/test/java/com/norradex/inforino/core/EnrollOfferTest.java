/*
 * Drives the offer enrolment form opened through the "enroll_offer" target for offer "1". The
 * first test fills the contacts, accepts the privacy terms through their alert, submits, and reads
 * back the request the test server stored under "offers/enroll". The second test covers contacts
 * prefilled from preferences, validation errors and focus, checking and unchecking the privacy
 * box, and a request to an unreachable address. After that failure the form stays on screen and
 * its button is enabled again.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.fragments.EnrollFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.Test;

import static org.junit.Assert.*;

public class EnrollOfferTest extends FormTest {

    @Test
    public void enrolsInOfferAndGoesHome() throws Exception {
        launch(null);
        // open returns the fragment for a navigation target and id, and the form is read from its
        // view.
        View v = open("enroll_offer", "1").getView();
        assertTrue(texts(v).contains("Скидка 10% на самовывоз"));
        type(v, R.id.checkout_phone, "+79271112233");
        type(v, R.id.checkout_name, "Ольга");
        type(v, R.id.checkout_email, "olga@example.org");
        CheckBox privacy = v.findViewById(R.id.checkout_privacy);
        privacy.performClick();
        // The first tap shows the terms instead of checking the box. The box becomes checked only
        // once the alert's button closes it.
        assertFalse(privacy.isChecked()); // the terms come first
        assertEquals(Core.getInstance().getApplicationStyle().getPrivacyTerms(), closeAlert());
        assertTrue(privacy.isChecked());
        v.findViewById(R.id.checkout_button).performClick();
        assertEquals(activity.getString(R.string.order_accepted), closeProgress());
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        // Reads back the body the server received, so the checks below cover what was actually
        // sent and not just the form's fields.
        JsonObject sent = lastStored("offers/enroll");
        assertEquals(1, sent.get("offer_id").getAsLong());
        assertEquals("+79271112233", sent.get("phone").getAsString());
        assertEquals("Ольга", sent.get("name").getAsString());
        assertEquals("olga@example.org", sent.get("email").getAsString());
        assertFalse(sent.has("address_id")); // not in separate address mode
    }

    @Test
    public void requiredFieldsPrivacyAndFailedRequest() throws Exception {
        // commit writes synchronously, so the stored contacts are in place before the form is
        // built.
        PreferencesHelper.getContactPreferences().edit().putString("phone", "+79271112233")
                .putString("name", "Ольга").putString("email", "olga@example.org").commit();
        launch(null);
        View v = open("enroll_offer", "1").getView();
        assertEquals("+79271112233", text(v, R.id.checkout_phone)); // prefilled from the contacts
        type(v, R.id.checkout_name, "");
        assertNotNull(error(v, R.id.checkout_name)); // flagged as it is cleared
        View button = v.findViewById(R.id.checkout_button);
        button.performClick();
        // With the name empty and privacy unchecked, the submit flags privacy and moves focus to
        // the empty name field.
        assertNotNull(error(v, R.id.checkout_privacy));
        assertTrue(v.findViewById(R.id.checkout_name).isFocused());
        assertTrue(button.isEnabled()); // nothing sent
        CheckBox privacy = v.findViewById(R.id.checkout_privacy);
        privacy.performClick();
        closeAlert();
        assertNull(privacy.getError());
        privacy.performClick(); // unchecking needs no terms
        assertFalse(privacy.isChecked());
        assertNotNull(privacy.getError());
        privacy.performClick();
        closeAlert();
        // the server is unreachable: failure, the form stays and can be sent again
        type(v, R.id.checkout_name, "Ирина");
        // Nothing is expected to listen on port 1 of localhost, so the request fails to connect.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", "http://127.0.0.1:1/").commit();
        button.performClick();
        // The button stays disabled while the request is in flight.
        assertFalse(button.isEnabled());
        assertEquals(activity.getString(R.string.order_failed), closeProgress());
        assertTrue(button.isEnabled());
        assertTrue(shown() instanceof EnrollFragment);
        // The name typed before sending is saved to the contacts even though the request failed.
        assertEquals("Ирина", PreferencesHelper.getContactPreferences().getString("name", null));
    }
}
