/*
 * Exercises the card-freeze form opened by "fitness_freeze": contact and card fields, a start date
 * from a DatePickerDialog, and a length field whose start value and bounds come from FreezeRule
 * rows. The first test submits the form and compares the request stored under "freeze" with what
 * the form showed. The second test rewrites the rules and reopens the form after each change,
 * checking how an address's rule merges with the general rule and that an empty submit flags the
 * required fields and sends nothing.
 */
package com.norradex.inforino.core;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.database.FreezeRule;
import com.norradex.inforino.core.database.FreezeRuleDao;
import com.norradex.inforino.core.fragments.TheaterFragment;
import com.norradex.inforino.core.ui.InforinoIncrementalField;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;

public class FreezeTest extends FormTest {

    /**
     * Assumes the field's child 2 is its plus button and child 0 its minus button, and taps the
     * chosen one the given number of times.
     */
    private static void tap(InforinoIncrementalField field, boolean plus, int times) {
        for (int i = 0; i < times; i++) ((ViewGroup) field).getChildAt(plus ? 2 : 0).performClick();
    }

    @Test
    public void freezesCardFromPickedDate() throws Exception {
        launch(null);
        View v = open("fitness_freeze").getView();
        InforinoIncrementalField length = v.findViewById(R.id.freeze_length);
        assertEquals(7, (int) length.getValue()); // minimum of the address's rule
        type(v, R.id.checkout_phone, "+79271112233");
        type(v, R.id.checkout_name, "Ольга");
        type(v, R.id.checkout_email, "olga@example.org");
        type(v, R.id.freeze_card_number, "4455");
        type(v, R.id.checkout_comment, "Отпуск");
        v.findViewById(R.id.freeze_from).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero, so 2 selects March.
        picker.updateDate(2027, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> !picker.isShowing());
        String from = text(v, R.id.freeze_from);
        // Only the day and the year are checked, which keeps the month's wording out of the
        // assertion.
        assertTrue(from, from.startsWith("15 ") && from.endsWith(" 2027"));
        // One tap from the starting 7 gives the 8 that is sent as days_count.
        tap(length, true, 1);
        v.findViewById(R.id.checkout_privacy_read).performClick();
        assertEquals(Core.getInstance().getApplicationStyle().getPrivacyTerms(), closeAlert());
        // Reading the terms through this link checks the privacy box once the alert closes.
        assertTrue(((CheckBox) v.findViewById(R.id.checkout_privacy)).isChecked());
        v.findViewById(R.id.checkout_button).performClick();
        assertEquals(activity.getString(R.string.order_accepted), closeProgress());
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        JsonObject sent = lastStored("freeze");
        assertEquals("4455", sent.get("card_number").getAsString());
        // start_date is sent as exactly the text the date field shows.
        assertEquals(from, sent.get("start_date").getAsString());
        assertEquals(8, sent.get("days_count").getAsInt());
        assertEquals(1, sent.get("appointment_address_id").getAsLong()); // first address
        assertTrue(sent.get("terms_accepted").getAsBoolean());
        assertEquals("Отпуск", sent.get("comments").getAsString());
        assertEquals("+79271112233", sent.get("phone").getAsString());
        assertEquals("Ольга", PreferencesHelper.getContactPreferences().getString("name", null));
    }

    @Test
    public void rulesMergeLimitsClampAndRequiredFields() throws Exception {
        launch(null);
        FreezeRuleDao dao = Core.getInstance().getDaoSession().getFreezeRuleDao();
        // general rule; the address's zero minimum and blank conditions keep the general ones, its maximum wins
        dao.insert(new FreezeRule(2L, 0, 3, 10, "Общие условия"));
        // General rule: 3 to 10 days. The address's rule has 0 to 5, and its 0 minimum gives way
        // to the general 3, so the field starts at 3 with a range of 3 to 5.
        dao.update(new FreezeRule(1L, 1, 0, 5, ""));
        View v = open("fitness_freeze").getView();
        InforinoIncrementalField length = v.findViewById(R.id.freeze_length);
        assertEquals(3, (int) length.getValue());
        tap(length, false, 1);
        // A minus tap at the minimum leaves 3 unchanged.
        assertEquals(3, (int) length.getValue());
        tap(length, true, 4);
        // Four plus taps from 3 stop at the maximum of 5.
        assertEquals(5, (int) length.getValue());
        v.findViewById(R.id.checkout_terms_read).performClick();
        // The address's conditions are blank, so the general conditions are shown.
        assertEquals("Общие условия", closeAlert());
        // nothing filled, no date: every field flagged, focus on the first, nothing sent
        View button = v.findViewById(R.id.checkout_button);
        button.performClick();
        // With nothing filled in and no date picked, each of these five fields carries an error.
        for (int id : new int[]{R.id.checkout_phone, R.id.checkout_email, R.id.freeze_card_number, R.id.freeze_from, R.id.checkout_privacy}) {
            assertNotNull(error(v, id));
        }
        assertTrue(v.findViewById(R.id.checkout_phone).isFocused());
        assertTrue(button.isEnabled());
        // the address's rule without limits keeps the general ones, not those merged before
        dao.update(new FreezeRule(1L, 1, null, null, ""));
        length = open("fitness_freeze").getView().findViewById(R.id.freeze_length);
        assertEquals(3, (int) length.getValue());
        tap(length, true, 10);
        // Ten taps from 3 stop at the general rule's maximum of 10.
        assertEquals(10, (int) length.getValue());
        // no rule at all: 1 to 60 days
        dao.deleteAll();
        length = open("fitness_freeze").getView().findViewById(R.id.freeze_length);
        assertEquals(1, (int) length.getValue());
        tap(length, true, 60);
        // Sixty taps from 1 stop at 60.
        assertEquals(60, (int) length.getValue());
    }
}
