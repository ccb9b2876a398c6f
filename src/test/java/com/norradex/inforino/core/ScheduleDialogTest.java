/*
 * Tests the dialog for a fitness schedule event: the calendar permission it needs first, reminders
 * and calendar entries written through the calendar content provider, enrolment and its cancel
 * sent to the server, and the settings that hide controls. A calendar provider is registered
 * before each test, so rows() reads what the app wrote. The fields hold the open schedule fragment
 * and the current dialog's view. openSchedule() must run before tap(), and tap() before click(),
 * ok() or enrol(), because d is set only by tap().
 */
package com.norradex.inforino.core;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.norradex.inforino.core.database.*;
import com.norradex.inforino.core.dialogs.AttendEventDialog;
import com.norradex.inforino.core.ui.InforinoTintedToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.WRITE_CALENDAR;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleDialogTest extends FormTest {
    /**
     * The schedule screen whose child fragment manager holds the dialogs; reassigned when a test
     * reopens the screen.
     */
    private Fragment schedule;
    /**
     * The view of the dialog the last tap() opened; it goes stale once that dialog closes.
     */
    private View d;

    @Before
    public void calendarApp() {
        // Registers CalendarProvider under the calendar authority, so CalendarContract URIs from
        // both the app and rows() resolve to it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** Launches with the demo yoga class (type 1) tomorrow and opens the fitness schedule. */
    private long openSchedule() throws Exception {
        launch(null);
        ScheduleEventDao dao = Core.getInstance().getDaoSession().getScheduleEventDao();
        // Event 2 is moved to day(1) and saved; its start is returned as the date in ms plus the
        // start time in seconds × 1000.
        ScheduleEvent yoga = dao.load(2L);
        yoga.setDate(day(1));
        dao.update(yoga);
        schedule = open("service_fitness_schedule");
        return yoga.getDate().getTime() + yoga.getStartTime() * 1000L;
    }

    private AttendEventDialog dialog() {
        // Showing a dialog is posted, so the looper runs first and pending transactions are then
        // executed.
        shadowOf(Looper.getMainLooper()).idle();
        schedule.getChildFragmentManager().executePendingTransactions();
        for (Fragment f : schedule.getChildFragmentManager().getFragments()) {
            if (f instanceof AttendEventDialog) return (AttendEventDialog) f;
        }
        // Null means no dialog is shown; tests use this to check that a dialog has closed.
        return null;
    }

    private void tapRow(int row) throws Exception {
        ListView list = (ListView) schedule.getView();
        // The list fills asynchronously, so this waits until the row exists.
        TestServer.waitFor(() -> list.getChildCount() > row);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** Taps a schedule row, the user allowing the calendar when asked; d is then its dialog's view. */
    private void tap(int row) throws Exception {
        tapRow(row);
        // Asks only while the permission is missing; after the first grant, later taps open the
        // dialog directly.
        if (Core.getInstance().checkSelfPermission(READ_CALENDAR) != PERMISSION_GRANTED) {
            shadowOf(Core.getInstance()).grantPermissions(READ_CALENDAR, WRITE_CALENDAR);
            answer(shadowOf(activity).getLastRequestedPermission(), PERMISSION_GRANTED, PERMISSION_GRANTED);
        }
        // The dialog and its view appear only after the permission answer, so both are awaited.
        TestServer.waitFor(() -> dialog() != null && dialog().getView() != null);
        d = dialog().getView();
    }

    private void click(int id) throws Exception {
        d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void ok() throws Exception {
        click(R.id.dismiss_button);
    }

    private static List<String> rows(Uri uri, String... columns) {
        List<String> out = new ArrayList<>();
        // Each row's columns are read as strings and joined with '|', for example "7|175";
        // try-with-resources closes the cursor.
        try (Cursor c = Core.getInstance().getContentResolver().query(uri, columns, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder(c.getString(0));
                for (int i = 1; i < columns.length; i++) row.append('|').append(c.getString(i));
                out.add(row.toString());
            }
        }
        return out;
    }

    private boolean activated(int id) {
        // Reads the toggle's activated flag, which marks a saved reminder, calendar entry or
        // enrolment.
        return ((InforinoTintedToggleButton) d.findViewById(id)).hasFlagActivated();
    }

    /**
     * With fill false, the contact fields are left as prefilled; the privacy box is checked either
     * way.
     */
    private void enrol(boolean fill) throws Exception {
        click(R.id.create_appointment_button);
        if (fill) {
            type(d, R.id.checkout_phone, "+79271112233");
            type(d, R.id.checkout_name, "Ольга");
            type(d, R.id.checkout_email, "olga@example.org");
        }
        ((CheckBox) d.findViewById(R.id.checkout_privacy)).setChecked(true);
        ok();
    }

    @Test
    public void reminderCalendarEnrolmentAndItsCancel() throws Exception {
        long start = openSchedule();
        // tapRow rather than tap, so the permission request is left pending and can be denied.
        tapRow(0); // the dialog uses the device calendar: it is asked for first, and a denial opens nothing
        PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(asList(READ_CALENDAR, WRITE_CALENDAR), asList(asked.requestedPermissions));
        answer(asked, PERMISSION_DENIED, PERMISSION_DENIED);
        assertNull(dialog());
        tap(0);
        assertEquals("Йога у воды", text(d, R.id.schedule_title));
        click(R.id.remind_button);
        assertEquals(View.VISIBLE, d.findViewById(R.id.schedule_remind_group).getVisibility());
        ((ViewGroup) d.findViewById(R.id.remind_hours)).getChildAt(2).performClick(); // 2 hours
        ((ViewGroup) d.findViewById(R.id.remind_minutes)).getChildAt(0).performClick(); // 0 wraps to 55 minutes
        ok();
        assertNull(dialog());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Напоминание придёт за 2 часа"));
        // the reminder lives on an entry added to the device's calendar
        List<String> entries = rows(Events.CONTENT_URI, Events._ID, Events.CALENDAR_ID, Events.TITLE, Events.DTSTART, Events.DTEND);
        String id = entries.get(0).split("\\|")[0];
        // Calendar id 3, the event's start, and an end one hour later: 3600000 ms.
        assertEquals(asList(id + "|3|Йога у воды|" + start + "|" + (start + 3600000)), entries);
        // Two hours plus 55 minutes is 2 × 60 + 55 = 175 minutes.
        assertEquals(asList(id + "|175"), rows(Reminders.CONTENT_URI, Reminders.EVENT_ID, Reminders.MINUTES));

        tap(0);
        assertTrue(activated(R.id.remind_button) && activated(R.id.add_to_calendar_button));
        // The hour choices show only the saved "2 часа".
        assertEquals(asList("2 часа"), texts(d.findViewById(R.id.remind_hours)));
        assertEquals(activity.getString(R.string.should_remove_from_calendar), text(d, R.id.schedule_calendar_message));
        enrol(true);
        // The progress dialog lives in the schedule's child fragment manager, so it is closed
        // there.
        assertEquals("Заявка принята", closeProgress(schedule.getChildFragmentManager()));
        assertNull(dialog());
        JsonObject sent = lastStored("events/attend");
        // The request names event 2, the one moved to tomorrow.
        assertEquals(2, sent.get("event_id").getAsLong());
        assertEquals("Ольга", sent.get("name").getAsString());
        assertTrue(sent.get("terms_accepted").getAsBoolean());
        assertFalse(sent.get("cancel").getAsBoolean());

        tap(0); // enrolled: the saved contacts are locked and a cancel goes out
        assertTrue(activated(R.id.create_appointment_button));
        assertFalse(d.findViewById(R.id.checkout_name).isEnabled());
        assertEquals("+79271112233", text(d, R.id.checkout_phone));
        enrol(false);
        closeProgress(schedule.getChildFragmentManager());
        assertTrue(lastStored("events/attend").get("cancel").getAsBoolean());
        // After the cancel, no enrolment record remains for event 2.
        assertNull(Core.getInstance().getDaoSession().getEnrolledTempDao().load(2L));
        tap(0);
        assertFalse(activated(R.id.create_appointment_button));
    }

    @Test
    public void panelsToggleCalendarEntryIsReplacedAndRemovalsAskFirst() throws Exception {
        openSchedule();
        tap(0);
        click(R.id.remind_button);
        click(R.id.remind_button); // the open panel's button again: back to the description
        assertEquals(View.GONE, d.findViewById(R.id.schedule_remind_group).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.schedule_description).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.calendar_remove_button).getVisibility());
        ok(); // nothing to save
        assertNull(dialog());
        assertTrue(rows(Events.CONTENT_URI, Events._ID).isEmpty());

        // Added twice: the second add replaces the first entry instead of adding another.
        for (int i = 0; i < 2; i++) {
            tap(0);
            click(R.id.add_to_calendar_button);
            ok();
            assertEquals(activity.getString(R.string.added_to_calendar), ShadowToast.getTextOfLatestToast());
        }
        assertEquals(1, rows(Events.CONTENT_URI, Events._ID).size()); // replaced, not doubled
        tap(0);
        click(R.id.remind_button);
        ok(); // the layout's default: one hour
        // The layout's default of one hour is saved as 60 minutes.
        assertEquals(asList("60"), rows(Reminders.CONTENT_URI, Reminders.MINUTES));
        tap(0);
        click(R.id.remind_button);
        click(R.id.reminder_remove_button);
        // Removal first asks in an alert that quotes the reminder; closing it performs the
        // removal.
        assertTrue(closeAlert().startsWith("Напоминание придёт за 1 час"));
        assertNull(dialog());
        assertTrue(rows(Reminders.CONTENT_URI, Reminders.MINUTES).isEmpty());
        tap(0);
        click(R.id.add_to_calendar_button);
        click(R.id.calendar_remove_button);
        closeAlert();
        assertTrue(rows(Events.CONTENT_URI, Events._ID).isEmpty());
    }

    @Test
    public void enrolmentNeedsContactsAndPrivacyKeepsDialogOnFailureAndFollowsSettings() throws Exception {
        openSchedule();
        tap(0);
        click(R.id.create_appointment_button);
        ok();
        assertNotNull(dialog()); // stays open, nothing sent
        for (int id : new int[]{R.id.checkout_phone, R.id.checkout_name, R.id.checkout_email, R.id.checkout_privacy}) {
            // The phone, name, email and privacy fields each get an error.
            assertNotNull(error(d, id));
        }
        click(R.id.create_appointment_button); // closes the enrolment panel
        // Nothing listens on port 1 of the loopback address, so the enrolment request fails.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", "http://127.0.0.1:1/").commit();
        enrol(true);
        assertEquals("Не удалось отправить заявку", closeProgress(schedule.getChildFragmentManager()));
        assertNotNull(dialog()); // open for another try, not enrolled
        assertNull(Core.getInstance().getDaoSession().getEnrolledTempDao().load(2L));
        click(R.id.dialog_close);

        // separate address mode: the address's own flag wins over the settings
        style("{separate_address_mode: true, event_enrollment_enabled: false}");
        // Settings disable enrolment, yet the button shows, because the address's own flag takes
        // precedence.
        tap(0);
        assertEquals(View.VISIBLE, d.findViewById(R.id.create_appointment_button).getVisibility());
        click(R.id.dialog_close);
        Address address = Core.getInstance().getDaoSession().getAddressDao().load(1L);
        address.setEventEnrollment(null);
        Core.getInstance().getDaoSession().getAddressDao().update(address);
        tap(0);
        // With the address's flag cleared, the settings apply and the button is hidden.
        assertEquals(View.GONE, d.findViewById(R.id.create_appointment_button).getVisibility());
        click(R.id.dialog_close);

        // started a minute before today's midnight: no controls
        Core.getInstance().getDaoSession().getScheduleEventDao().insert(
                new ScheduleEvent(5L, "Прошло", day(0), "23:59", -60, "", 1, 1, null));
        // Reopened so the newly inserted event is listed; it is expected in the first row.
        schedule = open("service_fitness_schedule");
        tap(0);
        assertEquals("Прошло", text(d, R.id.schedule_title));
        // An event that has already started gets no buttons.
        assertEquals(View.GONE, d.findViewById(R.id.schedule_buttons_group).getVisibility());
    }
}
