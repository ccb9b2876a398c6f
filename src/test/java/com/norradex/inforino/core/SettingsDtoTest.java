/*
 * Checks settings objects parsed from JSON with the app's Gson. Round buttons pick a title for the
 * current language and turn hex colour strings into ints, with and without alpha. They also sort
 * by number and keep their fields across a Parcel round trip. Drawer buttons take their target and
 * argument from an outer URL or a phone number. Privacy settings map channel names to flags, and
 * bonus card settings report and default their colours. One test launches the app and reads a
 * round button back from home.
 */
package com.norradex.inforino.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norradex.inforino.core.api.dto.DrawerButton;
import com.norradex.inforino.core.api.dto.PrivacySettingsDto;
import com.norradex.inforino.core.api.dto.RoundButton;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class SettingsDtoTest extends AppTest {
    /**
     * Uses the Gson from Core.getInstance(), so parsing goes through the same setup as the app;
     * unquoted keys and single quotes pass because Gson's fromJson(String) reads leniently.
     */
    private static <T> T json(String json, Class<T> type) {
        return Core.getInstance().getGson().fromJson(json, type);
    }

    @Test
    public void homeRoundButtonTakesTitleOfLanguageAndColours() throws Exception {
        language("uk");
        launch(null);
        style("{round_buttons: [{button_num: 1, title: 'Новости', title_uk: 'Новини', target: 'service_news',"
                + " bg_color: '43A047', text_color: 'FFEB3B'}]}");
        // The pause and resume come after style, so the button is read once home resumes with the
        // new settings.
        controller.pause().resume();
        View button = shown().getView().findViewById(R.id.button_1);
        // bg_color 43A047 comes back with alpha CC as 0xCC43A047, while text_color FFEB3B stays
        // opaque as 0xFFFFEB3B.
        assertEquals(0xCC43A047, ((ColorDrawable) button.getBackground()).getColor());
        // With language uk, title_uk wins over the plain title.
        assertEquals(asList("Новини"), texts(button));
        TextView text = (TextView) ((ViewGroup) button).getChildAt(1);
        assertEquals(0xFFFFEB3B, text.getCurrentTextColor());
    }

    @Test
    public void roundAndDrawerButtonRules() {
        RoundButton round = json("{button_num: 2, title: 'Меню', title_ru: 'Меню дня', title_en: '', target: 'service_menu',"
                + " icon_id: 3, bg_color: '1E88E5', text_color: 'FFFFFF', argument: '7', display_kind: 2}", RoundButton.class);
        language("ru");
        assertEquals("Меню дня", round.getTitle());
        language("en"); // empty title of the language: the plain one
        assertEquals("Меню", round.getTitle());
        // getBackgroundColorOpaque gives the colour as sent; getBackgroundColor gives the same
        // colour with alpha CC.
        assertEquals(Color.parseColor("#1E88E5"), round.getBackgroundColorOpaque());
        assertEquals(Color.parseColor("#CC1E88E5"), round.getBackgroundColor());
        assertEquals(Color.WHITE, round.getTextColor());
        RoundButton first = json("{button_num: 1, bg_color: '#1E88E5'}", RoundButton.class);
        assertTrue(new RoundButton.Comparator().compare(first, round) < 0);
        // A bg_color that already starts with '#' makes getBackgroundColor throw
        // IllegalArgumentException, so colours are sent as bare hex digits.
        assertThrows(IllegalArgumentException.class, first::getBackgroundColor);

        Parcel parcel = Parcel.obtain();
        round.writeToParcel(parcel, 0);
        // Writing left the position at the end, so it is rewound before the copy is read.
        parcel.setDataPosition(0);
        RoundButton copy = RoundButton.CREATOR.createFromParcel(parcel);
        // button_num and display_kind come back in the fields mButtonId and KindId.
        assertEquals(2, copy.mButtonId);
        assertEquals("service_menu", copy.getTarget());
        assertEquals(3, copy.getIconId());
        assertEquals("7", copy.getArgument());
        assertEquals(round.getBackgroundColor(), copy.getBackgroundColor());
        assertEquals(round.getTextColor(), copy.getTextColor());
        assertEquals(2, copy.KindId);
        language("ru"); // the titles of the languages go along
        assertEquals("Меню дня", copy.getTitle());

        // a drawer button's argument is its outer URL; a phone number makes it a call
        DrawerButton drawer = json("{target: 'website', argument: 'x', title: 'Сайт'}", DrawerButton.class);
        // Without outer_url the argument is null, even though argument 'x' was sent.
        assertEquals("website", drawer.getTarget());
        assertNull(drawer.getArgument());
        drawer = json("{target: 'website', outer_url: 'https://example.org/', phone_call: '123'}", DrawerButton.class);
        // phone_call overrides the rest: the target becomes call and the argument a tel: URI, and
        // outer_url is ignored.
        assertEquals("call", drawer.getTarget());
        assertEquals("tel:123", drawer.getArgument());
    }

    @Test
    public void privacyChannelsAndBonusCardColours() {
        PrivacySettingsDto privacy = json("{privacy_notifications: true, privacy_calls: true}", PrivacySettingsDto.class);
        // privacy_notifications backs the push channel and privacy_calls the call channel.
        assertTrue(privacy.getState("push") && privacy.getState("call"));
        // Channel names must match exactly, so calls, plural, reads false.
        assertFalse(privacy.getState("sms") || privacy.getState("email") || privacy.getState("calls"));
        privacy.setState("notifications", false); // unknown channel: nothing changes
        privacy.setState("sms", true);
        privacy.setState("push", false);
        // setState writes the public flags, so the sms and push changes show while the call flag
        // keeps its parsed value.
        assertTrue(privacy.PrivacySMSAllowed && !privacy.PrivacyNotificationsAllowed && privacy.PrivacyCallsAllowed);

        BonusCardSettings bonus = json("{register_color: 'ff8800'}", BonusCardSettings.class);
        // A six-digit register_color gets full alpha: ff8800 becomes 0xFFFF8800.
        assertTrue(bonus.shouldChangeRegisterColor());
        assertEquals(0xFFFF8800, bonus.getRegisterColor());
        assertFalse(bonus.shouldChangeShareColor());
        assertEquals(Color.BLACK, bonus.getShareColor()); // none sent: black, kept from then on
        assertTrue(bonus.shouldChangeShareColor());
        // An eight-digit value keeps its own alpha: 80ff8800 gives 0x80FF8800.
        assertEquals(0x80FF8800, json("{share_color: '80ff8800'}", BonusCardSettings.class).getShareColor());
        // An empty object gives an empty list of personal fields rather than null, and a null
        // maximum bonus percent.
        assertTrue(json("{}", BonusCardSettings.class).getPersonalFields().isEmpty());
        assertNull(json("{}", BonusCardSettings.class).getMaximumBonusesPercent());
    }
}
