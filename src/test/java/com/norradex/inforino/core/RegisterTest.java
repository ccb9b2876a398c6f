package com.norradex.inforino.core;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norradex.inforino.core.loyalty.DiscountCardViewFragment;
import com.norradex.inforino.core.fragments.ReferrerFragment;
import com.norradex.inforino.core.fragments.RegisterFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends FormTest {

    /** The last SMS code the server "sent" to that number. */
    private static String smsCode(String digits) throws Exception {
        Matcher m = Pattern.compile("SMS to (.+): code (\\d{4})").matcher(TestServer.log());
        String code = null;
        while (m.find()) if (m.group(1).replaceAll("\\D", "").equals(digits)) code = m.group(2);
        return code;
    }

    /** Answers the SMS screen the app opened, with the code sent to that number or with Back (null), and hands its result back. */
    private void answerSms(String digits) throws Exception {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        answerSmsWith(digits == null ? null : smsCode(digits));
    }

    /** The SMS screen on top stops the app, which gets the result when it starts again and then resumes, as on a device. */
    private void answerSmsWith(String code) throws Exception {
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        controller.pause().stop();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        SmsConfirmationActivity sms = Robolectric.buildActivity(SmsConfirmationActivity.class, started.intent).setup().get();
        if (code == null) {
            sms.onBackPressed();
        } else {
            ((EditText) sms.findViewById(R.id.sms_code)).setText(code);
            sms.findViewById(R.id.sms_confirm).performClick();
        }
        Intent result = shadowOf(sms).getResultIntent();
        controller.restart();
        shadowOf(activity).receiveResult(started.intent, shadowOf(sms).getResultCode(), result);
        controller.resume();
    }

    private static JsonObject account(String digits) throws Exception {
        for (JsonElement e : TestServer.store().getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("phone").getAsString().replaceAll("\\D", "").equals(digits)) return e.getAsJsonObject();
        }
        return null;
    }

    @After
    public void forgetCard() throws Exception { // the card is a static of the test JVM: later tests start without it
        java.lang.reflect.Field card = DiscountCard.class.getDeclaredField("mInstance");
        card.setAccessible(true);
        card.set(null, null);
    }

    /** Launches the app, opens registration on the way to route and asks for a code for phone. */
    private View verify(String route, String phone) throws Exception {
        launch(null);
        View v = open("account_register", route).getView();
        type(v, R.id.checkout_phone, phone);
        v.findViewById(R.id.btn_verify_phone).performClick();
        return v;
    }

    @Test
    public void loginBySmsCodeOpensDiscountCard() throws Exception {
        verify("discount_cards", "9270000001");
        answerSms("79270000001");
        TestServer.waitFor(() -> shown() instanceof DiscountCardViewFragment);
        assertEquals("demo-anna", Core.getInstance().getAccountUid());
        assertEquals("Анна Смирнова", PreferencesHelper.getContactPreferences().getString("name", null));
        assertEquals("01.05.1990", PreferencesHelper.getContactPreferences().getString("bday", null));
        assertEquals("Жен.", PreferencesHelper.getContactPreferences().getString("gender", null));
        assertEquals("1000 2000 3000", DiscountCard.getInstance().getNumber());
        assertEquals("1000 2000 3000", PreferencesHelper.getContactPreferences().getString("discount_card", null));
    }

    @Test
    public void cardCheckErrorShowsErrorAndAnswersAfterLeavingAreDropped() throws Exception {
        View v = verify("discount_cards", "9270000001");
        answerSms("79270000001"); // the login is under way; the card check after it gets an error status (404)
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", TestServer.start() + "none/").commit();
        assertEquals(activity.getString(R.string.error_internet), closeAlert());
        assertEquals("demo-anna", Core.getInstance().getAccountUid());
        assertTrue(shown() instanceof RegisterFragment);
        // the app is closed while a request runs: its answer comes to a screen that is gone
        TestServer.start();
        type(v, R.id.checkout_phone, "9270000001");
        v.findViewById(R.id.btn_verify_phone).performClick();
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        TestServer.waitFor(() -> System.currentTimeMillis() > end); // the answer arrives meanwhile
        assertNull(shadowOf(activity).peekNextStartedActivityForResult()); // and opens no SMS screen
    }

    @Test
    public void newPhoneRegistersWithPersonalDataAndPrivacy() throws Exception {
        View v = verify("referrer", "9375550123");
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the page switch waits a second
        assertEquals(View.VISIBLE, v.findViewById(R.id.registration).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.confirmation).getVisibility());
        answerSmsWith(String.format("%04d", (Integer.parseInt(smsCode("79375550123")) + 1) % 10000)); // a wrong code
        EditText phone = v.findViewById(R.id.personal_phone);
        assertFalse(phone.isEnabled()); // confirmed phone is fixed
        assertEquals("937 555-01-23", phone.getText().toString());
        type(v, R.id.personal_name, "Пётр Иванов");
        type(v, R.id.personal_email, "petr@example.org");
        v.findViewById(R.id.register_button).performClick();
        assertNotNull(error(v, R.id.privacy)); // privacy must be agreed first
        assertFalse(account("79375550123").has("name"));
        v.findViewById(R.id.privacy_read).performClick();
        closeAlert();
        v.findViewById(R.id.register_button).performClick();
        answerSms("79375550123"); // the server refused the wrong code and sent another: the phone stays fixed
        assertFalse(account("79375550123").has("name"));
        assertEquals("937 555-01-23", phone.getText().toString());
        assertFalse(phone.isEnabled());
        v.findViewById(R.id.register_button).performClick();
        TestServer.waitFor(() -> shown() instanceof ReferrerFragment);
        JsonObject stored = account("79375550123");
        assertEquals("Пётр Иванов", stored.get("name").getAsString());
        assertEquals("petr@example.org", stored.get("email").getAsString());
        assertEquals(stored.get("account_uid").getAsString(), Core.getInstance().getAccountUid());
    }

    @Test
    public void invalidPhoneCancelledSmsFailureAndLoggedIn() throws Exception {
        View v = verify("discount_cards", "123");
        assertEquals(activity.getString(R.string.invalid_phone_format), error(v, R.id.checkout_phone).toString());
        assertNull(shadowOf(activity).peekNextStartedActivityForResult()); // nothing asked
        // Back on the SMS screen: the phone page again, not logged in
        type(v, R.id.checkout_phone, "9270000001");
        v.findViewById(R.id.btn_verify_phone).performClick();
        answerSms(null);
        assertEquals(View.VISIBLE, v.findViewById(R.id.confirmation).getVisibility());
        assertTrue(shown() instanceof RegisterFragment);
        assertNull(Core.getInstance().getAccountUid());
        // no answer from the server: an error dialog
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", "http://127.0.0.1:1/").commit();
        type(v, R.id.checkout_phone, "9270000001"); // the resume put the stored phone (none) back in the field
        v.findViewById(R.id.btn_verify_phone).performClick();
        assertEquals(activity.getString(R.string.error_internet), closeAlert());
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", TestServer.start() + "none/").commit();
        v.findViewById(R.id.btn_verify_phone).performClick(); // an error status (404): the same dialog
        assertEquals(activity.getString(R.string.error_internet), closeAlert());
        // a logged-in user leaves the screen at once
        activity.performAction("start");
        Core.getInstance().setAccountUid("demo-anna");
        activity.performAction("account_register", "discount_cards");
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
    }
}
