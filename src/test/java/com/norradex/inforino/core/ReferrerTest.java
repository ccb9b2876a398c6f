/*
 * Tests the referrer screen: the account's own code shown in text and as a QR code of the share
 * link, the share intent, and entry of a friend's code, which is grouped as typed and hidden after
 * success. Failures from an unknown code, an unreachable server and an error status all end with
 * the same message and leave the entry visible. Once a referrer is set on the application style,
 * the entry is not offered.
 */
package com.norradex.inforino.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ReferrerTest extends FormTest {

    @Test
    public void showsQrAndOwnCodeAndAcceptsFriendsCode() throws Exception {
        launch(null);
        View v = open("referrer").getView();
        assertTrue(texts(v).contains("PRISTAN7"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) v.findViewById(R.id.referrer_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the bitmap row by row into packed ARGB ints, with the image width as the stride.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader the image holds only the code, so it skips locating a
        // symbol in a larger picture.
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        assertEquals("https://inforino.example/app/1?ref=PRISTAN7", url);
        v.findViewById(R.id.referrer_share_btn).performClick();
        // Sharing starts a chooser, and the actual send intent rides in its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Пристань", share.getStringExtra(Intent.EXTRA_SUBJECT)); // the app's name
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
        type(v, R.id.promo_code, "drug2027");
        // A space is inserted after each four characters as they are typed.
        assertEquals("drug 2027", text(v, R.id.promo_code)); // grouped by four as typed
        v.findViewById(R.id.referrer_save_btn).performClick();
        // closeProgress gives the text the progress dialog ends with.
        assertEquals("Успешно", closeProgress());
        assertEquals(View.GONE, v.findViewById(R.id.referrer_group_enter_code).getVisibility());
        assertTrue(Core.getInstance().getApplicationStyle().hasReferrer());
    }

    @Test
    public void unknownCodeOrNoAnswerFailsAndReferrerHidesEntry() throws Exception {
        launch(null);
        View v = open("referrer").getView();
        type(v, R.id.promo_code, "NOPE1234");
        v.findViewById(R.id.referrer_save_btn).performClick();
        assertEquals("Код не верен или не существует", closeProgress());
        // Nothing listens on port 1 of the loopback address, so the connection fails.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", "http://127.0.0.1:1/").commit();
        type(v, R.id.promo_code, "VOLGA10");
        v.findViewById(R.id.referrer_save_btn).performClick();
        assertEquals("Код не верен или не существует", closeProgress());
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", TestServer.start() + "none/").commit();
        // The code typed before is sent again, this time to the "none/" path.
        v.findViewById(R.id.referrer_save_btn).performClick(); // an error status (404)
        assertEquals("Код не верен или не существует", closeProgress());
        assertEquals(View.VISIBLE, v.findViewById(R.id.referrer_group_enter_code).getVisibility());
        assertFalse(Core.getInstance().getApplicationStyle().hasReferrer());
        // once a referrer is set the entry is not offered
        Core.getInstance().getApplicationStyle().setHasReferrer(true);
        v = open("referrer").getView();
        assertEquals(View.GONE, v.findViewById(R.id.referrer_group_enter_code).getVisibility());
    }
}
