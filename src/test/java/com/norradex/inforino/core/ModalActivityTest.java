/*
 * Robolectric tests of ModalActivity, which shows one routed screen in its fragment_container
 * under a toolbar title and a close button. They cover the "website" route started from the main
 * activity, whose close and Back both ask for confirmation, and a modal built without a title or
 * without any action. They also cover NavigationManager2 placing fragments in a modal and clearing
 * its stack with setRootFragment.
 */
package com.norradex.inforino.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.norradex.inforino.core.fragments.OrderAddressPickupFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ModalActivityTest extends AppTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and fragment exist
     * before the test reads them.
     */
    private static ModalActivity modal(Intent intent) {
        return Robolectric.buildActivity(ModalActivity.class, intent).setup().get();
    }

    private static String title(ModalActivity modal) {
        return ((TextView) modal.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Idling the main looper after the click runs the dialog's handler, and any finish it causes,
     * before the assertions.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void websiteRouteOpensPageThatAsksBeforeClosing() throws Exception {
        launch(null);
        // The title is set on the main activity's navigation manager before performAction. The
        // intent it starts is then launched by hand, and the modal shows that title.
        activity.getNavigationManager().Title = "Бронь";
        activity.performAction("website", "https://example.org/booking/");
        ModalActivity modal = modal(shadowOf(activity).getNextStartedActivity());
        assertEquals("Бронь", title(modal));
        // The website fragment's root view is the WebView, and the test server URL was loaded into
        // it.
        WebView page = (WebView) modal.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("https://example.org/booking/", shadowOf(page).getLastLoadedUrl());
        modal.findViewById(R.id.button_close).performClick();
        // Declining keeps the modal open. Back asks again, and confirming finishes it with
        // RESULT_CANCELED.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(modal.isFinishing());
        modal.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(modal.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(modal).getResultCode());
    }

    @Test
    public void withoutConfirmCloseLeavesAtOnceAndTitleFallsBack() {
        // The intent carries only the action, so the title falls back to the website_title string
        // and close finishes the modal without any dialog.
        ModalActivity modal = modal(new Intent(Core.getInstance(), ModalActivity.class).setAction("website"));
        assertEquals(Core.getInstance().getString(R.string.website_title), title(modal));
        modal.findViewById(R.id.button_close).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(modal.isFinishing());
        // no action: nothing to show
        modal = modal(new Intent(Core.getInstance(), ModalActivity.class));
        assertNull(modal.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        assertEquals("", title(modal));
    }

    @Test
    public void websiteWithoutAddressOpensMapAndRootEmptiesTheStack() {
        // Started with the "auth" action, the modal gets a second navigation manager over its own
        // container. "website" without arguments then shows the pickup map fragment.
        ModalActivity modal = modal(new Intent(Core.getInstance(), ModalActivity.class).setAction("auth"));
        NavigationManager2 nav = new NavigationManager2(modal, R.id.fragment_container);
        nav.addFragment("website"); // no arguments: the pickup map, as with none at all
        modal.getSupportFragmentManager().executePendingTransactions();
        assertTrue(modal.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof OrderAddressPickupFragment);
        nav.setRootFragment("auth"); // the one screen added goes: Back leaves
        modal.getSupportFragmentManager().executePendingTransactions();
        // After setRootFragment the back stack holds no entries.
        assertEquals(0, modal.getSupportFragmentManager().getBackStackEntryCount());
    }
}
