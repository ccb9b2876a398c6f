/*
 * Covers the events list for the "events_2" target, the event details screen and the enrolment
 * form, ending with what reaches the test server under "events/enroll". The list combines the
 * server's events with events the tests insert into the local database. style() switches the
 * address and city modes to check the list header and which events are listed. The details checks
 * show which views are hidden when an event has no photos, video or enrolment, and when a
 * description is rendered as HTML. The last test covers validation and two kinds of failed
 * request, each of which leaves the form open for another try.
 */
package com.norradex.inforino.core;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.database.Event;
import com.norradex.inforino.core.fragments.*;

import org.junit.Test;

import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class EventsTest extends FormTest {

    /**
     * The description text is taken from the second child of the description container, following
     * that layout's child order.
     */
    private static CharSequence description(View details) {
        return ((TextView) ((ViewGroup) details.findViewById(R.id.event_description)).getChildAt(1)).getText();
    }

    @Test
    public void listDetailsAndEnrolmentReachTheServer() throws Exception {
        PreferencesHelper.getContactPreferences().edit().putString("promo_code", "PRISTAN7").commit();
        launch(null);
        RecyclerView list = open("events_2").getView().findViewById(R.id.list_recycler);
        assertEquals(asList("Лекция о Волге", "Дегустация вин"), rows(list)); // newest first
        // The second row is the event whose id 2 appears later as event_id in the stored request.
        list.getChildAt(1).performClick();
        TestServer.waitFor(() -> shown() instanceof EventDetailsFragment);
        View details = shown().getView();
        assertEquals("Дегустация вин", text(details, R.id.event_title));
        // This event has an image, photos, a video and enrolment, so all four controls are
        // visible.
        for (int id : new int[]{R.id.event_image, R.id.event_photos_button, R.id.event_video_btn, R.id.event_enroll_button}) {
            assertEquals(View.VISIBLE, details.findViewById(id).getVisibility());
        }
        details.findViewById(R.id.event_enroll_button).performClick();
        TestServer.waitFor(() -> shown() instanceof EventEnrollFragment);
        View form = shown().getView();
        type(form, R.id.personal_name, "Ольга");
        // The phone is typed without its leading 7. The comparison below strips every non-digit
        // before matching, so any formatting the form adds to 79271112233 is ignored.
        type(form, R.id.personal_phone, "9271112233");
        ((CheckBox) form.findViewById(R.id.checkout_privacy)).setChecked(true);
        form.findViewById(R.id.checkout_button).performClick();
        assertEquals("Заявка принята", closeProgress());
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        JsonObject sent = lastStored("events/enroll");
        assertEquals(2, sent.get("event_id").getAsLong());
        assertEquals("event_enroll", sent.get("event_type").getAsString());
        assertEquals(1, sent.get("address_id").getAsLong());
        assertEquals("Ольга", sent.getAsJsonObject("user").get("name").getAsString());
        assertEquals("79271112233", sent.getAsJsonObject("user").get("phone").getAsString().replaceAll("\\D", ""));
        assertEquals("RUPRISTAN7", sent.getAsJsonObject("additional").get("PromoCode").getAsString());
        assertEquals("Ольга", PreferencesHelper.getContactPreferences().getString("name", null)); // kept for next time
    }

    @Test
    public void listKeepsCurrentAddressAndDetailsHideWhatTheEventLacks() throws Exception {
        launch(null);
        // The first inserted event is meant to be dropped as deleted and the second as belonging
        // to another address, so neither appears in the list asserted below.
        Core.getInstance().getDaoSession().getEventDao().insertInTx(
                new Event(4L, "Удалено", "", null, null, null, false, 0, 2, true),
                new Event(5L, "Другой адрес", "<b>Без</b> записи", null, null, null, false, 9, 2, false));
        style("{separate_address_mode: true}");
        View list = open("events_2").getView();
        RecyclerView rv = list.findViewById(R.id.list_recycler);
        assertEquals(asList("Лекция о Волге", "Дегустация вин"), rows(rv)); // not deleted, this address or any
        assertEquals("Кафе «Пристань», Самара, Волжский пр., 1", text(list, R.id.current_address));
        style("{separate_address_mode: false, separate_city_mode: true}");
        PreferencesHelper.getApplicationPreferences().edit().putLong("city_id", 1).commit();
        // Pausing and resuming the activity makes the list redraw its header and reload its rows
        // under the new city mode.
        controller.pause().resume();
        assertEquals("Самара", text(list, R.id.current_address));
        assertEquals(2, rv.getAdapter().getItemCount()); // rebuilt, not added to

        // open accepts the id as a Long as well as a String.
        View details = open("event", 5L).getView(); // no photos, video or enrolment
        for (int id : new int[]{R.id.event_image, R.id.event_photos_button, R.id.event_video_btn, R.id.btn_space, R.id.event_enroll_button}) {
            assertEquals(View.GONE, details.findViewById(id).getVisibility());
        }
        assertEquals("<b>Без</b> записи", description(details).toString()); // html only with <p> or </a>
        details = open("event", "1").getView(); // one photo: the cover only; its own button title
        assertEquals(View.VISIBLE, details.findViewById(R.id.event_image).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.event_photos_button).getVisibility());
        assertEquals(asList("Записаться"), texts(details.findViewById(R.id.event_enroll_button)));
        Spanned html = (Spanned) description(open("event", 2L).getView()); // html description with its link
        // The first URLSpan in the rendered description carries the event's link.
        assertEquals("https://example.org/", html.getSpans(0, html.length(), URLSpan.class)[0].getURL());
    }

    @Test
    public void enrolmentNeedsFieldsAndPrivacyAndSurvivesFailedRequest() throws Exception {
        launch(null);
        View form = open("event_enroll", "2").getView();
        View submit = form.findViewById(R.id.checkout_button);
        submit.performClick();
        assertNotNull(error(form, R.id.personal_name));
        // An empty submit flags both the name field and the privacy box.
        assertNotNull(error(form, R.id.checkout_privacy));
        type(form, R.id.personal_name, "Ольга");
        type(form, R.id.personal_phone, "12");
        ((CheckBox) form.findViewById(R.id.checkout_privacy)).setChecked(true);
        submit.performClick();
        // "12" is rejected as a phone format. Once the box is checked, its error is gone.
        assertEquals(activity.getString(R.string.invalid_phone_format), error(form, R.id.personal_phone));
        assertNull(error(form, R.id.checkout_privacy));
        type(form, R.id.personal_phone, "9271112233");
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", "http://127.0.0.1:1/").commit();
        submit.performClick();
        assertEquals("Не удалось отправить заявку", closeProgress());
        assertTrue(shown() instanceof EventEnrollFragment); // stays for another try
        // start() returns the running server's base address. The "none/" suffix sends the form's
        // request to a path the server does not serve.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", TestServer.start() + "none/").commit();
        submit.performClick(); // the server answers with an error status (404)
        assertEquals("Не удалось отправить заявку", closeProgress());
        assertTrue(shown() instanceof EventEnrollFragment);
    }
}
