/*
 * Tests the privacy settings screen: one switch per channel, each tap saved to the test server
 * under this test's account, and channels the server hides getting no switch. screen() sets the
 * account uid before opening the screen, so the screen loads and saves under that uid. saved()
 * reads the server's stored record for it.
 */
package com.norradex.inforino.core;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.*;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class PrivacySettingsTest extends AppTest {
    /**
     * A random uid keeps server records from other tests or runs apart from this one.
     */
    private final String uid = "privacy-" + UUID.randomUUID(); // a signed-in account of this test only

    private ViewGroup screen() throws Exception {
        Core.getInstance().setAccountUid(uid);
        ViewGroup v = (ViewGroup) open("privacy_settings").getView();
        // Switches are added only after the server answers, so the view starts empty.
        TestServer.waitFor(() -> v.getChildCount() > 0);
        return v;
    }

    private static List<Boolean> checked(ViewGroup v) {
        List<Boolean> out = new ArrayList<>();
        // Every child is cast to a switch-like button; any other child type throws here.
        for (int i = 0; i < v.getChildCount(); i++) out.add(((CompoundButton) v.getChildAt(i)).isChecked());
        return out;
    }

    private JsonObject saved() {
        try {
            // Checked exceptions from the store are rethrown as AssertionError, so the method can
            // be called inside waitFor lambdas.
            return TestServer.store().getAsJsonObject("privacy").getAsJsonObject(uid);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void switchPerChannelSavesEachChangeOnServer() throws Exception {
        launch(null);
        ViewGroup v = screen();
        assertEquals(asList(activity.getResources().getStringArray(R.array.privacy_channels)), texts(v));
        // Defaults in channel order: all on except calls.
        assertEquals(asList(true, true, true, false), checked(v)); // push, sms, email, calls
        v.getChildAt(3).performClick();
        TestServer.waitFor(() -> saved() != null);
        assertTrue(saved().get("privacy_calls").getAsBoolean());
        v.getChildAt(1).performClick();
        // The first wait saw only that a record exists, so this waits for the sms change itself to
        // reach the server.
        TestServer.waitFor(() -> !saved().get("privacy_sms").getAsBoolean());
        assertTrue(saved().get("privacy_calls").getAsBoolean() && saved().get("privacy_email").getAsBoolean());
        // A freshly opened screen shows the states as the server kept them.
        assertEquals(asList(true, false, true, true), checked(screen())); // as saved, when opened again
    }

    @Test
    public void channelsTheServerHidesGetNoSwitch() throws Exception {
        // The flags are posted straight to the server before launch, so the screen reads them when
        // it loads.
        HttpURLConnection post = (HttpURLConnection) new URL(TestServer.start() + "v4/apps/1/account/privacy?account_uid=" + uid).openConnection();
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write("{\"show_privacy_sms\": false, \"show_privacy_notifications\": false}".getBytes("UTF-8"));
        }
        assertEquals(200, post.getResponseCode());
        launch(null);
        String[] titles = activity.getResources().getStringArray(R.array.privacy_channels);
        // With sms and notifications hidden, only the titles at positions 2 and 3 remain.
        assertEquals(asList(titles[2], titles[3]), texts(screen()));
    }
}
