/*
 * Tests of launching from a push notification and of the parsing behind it. Launch intent extras
 * id, tit, msg, act and arg make the activity show the message in a dialog and open the landing
 * route over home. The tests also check NavigationManager's delayed popup. They check
 * Notification.tryParse on a Map and on a Bundle, with their different rules for missing keys, and
 * the Parcel round trip of a parsed notification.
 */
package com.norradex.inforino.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.norradex.inforino.core.api.dto.Notification;
import com.norradex.inforino.core.fragments.NewsDetailFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class NotificationLaunchTest extends AppTest {

    private static Bundle push(String... pairs) {
        Bundle bundle = new Bundle();
        // Strings at even indexes are keys and each following string is that key's value.
        for (int i = 0; i < pairs.length; i += 2) bundle.putString(pairs[i], pairs[i + 1]);
        return bundle;
    }

    @Test
    public void notificationLaunchShowsMessageThenLanding() throws Exception {
        // "service_news" with arg "1" lands on NewsDetailFragment with id 1 over home. Back
        // returns to home.
        launch(new Intent().putExtras(push("id", "7", "tit", "Веранда", "msg", "Открыта с 12:00", "act", "service_news", "arg", "1")));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(List.of("Веранда", "Открыта с 12:00")));
        assertTrue(shown() instanceof NewsDetailFragment);
        assertEquals(List.of(1L), args(shown()));
        activity.onBackPressed();
        assertTrue(shown() instanceof TheaterFragment);
    }

    @Test
    public void otherLaunchExtrasShowNothingAndEachPopupShowsOnce() throws Exception {
        // An extra without push keys shows no dialog and leaves home as the root screen.
        launch(new Intent().putExtra("from", "widget"));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(activity.getNavigationManager().isRootFragmentVisible());
        NavigationManager nav = activity.getNavigationManager();
        // A popup prepared without a message shows nothing. With a message it shows once, and a
        // further call shows no new dialog.
        nav.preparePopup("Веранда", null);
        nav.showDelayedPopup(activity);
        assertNull(ShadowDialog.getLatestDialog());
        nav.preparePopup("Веранда", "Открыта");
        nav.showDelayedPopup(activity);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        nav.showDelayedPopup(activity);
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void tryParseRulesOfBothForms() {
        Context context = Core.getInstance();
        String more = context.getString(R.string.notification_landing_default);
        // Map.of is immutable, so it is copied into a HashMap that the test can put into and
        // remove from.
        Map<String, String> map = new HashMap<>(Map.of("id", "5", "msg", "m", "arg", "1"));
        // Without "act" there is no landing, so the argument and button title are null even though
        // "arg" is set.
        Notification plain = Notification.tryParse(context, map);
        assertFalse(plain.hasLandingAction());
        assertNull(plain.getArgument());
        assertNull(plain.getButtonTitle());
        map.put("act", "event");
        map.put("tit", "Веранда");
        // With "act", the argument is kept and the button title is the default landing string.
        Notification landing = Notification.tryParse(context, map);
        assertEquals("1", landing.getArgument());
        assertEquals(more, landing.getButtonTitle());
        Parcel parcel = Parcel.obtain(); // handed on whole
        landing.writeToParcel(parcel, 0);
        // Resetting the position to 0 makes the read start at the first written value rather than
        // at the end.
        parcel.setDataPosition(0);
        assertEquals("Веранда", Notification.CREATOR.createFromParcel(parcel).getTitle());
        // map: no message, id 0 or no id reject it
        map.remove("msg");
        assertThrows(IllegalArgumentException.class, () -> Notification.tryParse(context, map));
        map.put("msg", "m");
        map.put("id", "0");
        assertThrows(IllegalArgumentException.class, () -> Notification.tryParse(context, map));
        map.remove("id");
        assertThrows(IllegalArgumentException.class, () -> Notification.tryParse(context, map));
        // bundle: missing texts read as empty, so only the id rejects it
        Notification bare = Notification.tryParse(context, push("id", "5", "act", "event"));
        assertEquals("", bare.getMessage());
        assertEquals("", bare.getTitle());
        assertEquals("", bare.getArgument());
        assertEquals(more, bare.getButtonTitle());
        assertFalse(Notification.tryParse(context, push("id", "5")).hasLandingAction());
        // From a Bundle, an id of 0 or no id rejects the notification just as it does from a Map.
        assertThrows(IllegalArgumentException.class, () -> Notification.tryParse(context, push("id", "0", "msg", "m")));
        assertThrows(IllegalArgumentException.class, () -> Notification.tryParse(context, push("msg", "m")));
    }
}
