/*
 * Follows a menu item that has modifier groups from the positions list, through its details screen
 * and a step-by-step modifier sheet, into the cart. It then checks the cart line built from the
 * chosen modifiers. The sheet is a DialogFragment in the details fragment's child manager under
 * the tag "modifier_dialog". The second test adds an item without modifiers directly, then cancels
 * the sheet for an item with modifiers and checks the cart is unchanged. Cart is a singleton, so
 * each test clears it right after launch.
 */
package com.norradex.inforino.core;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.fragments.NewMenuDetailsFragment;
import com.norradex.inforino.core.fragments.NewMenuPositionsFragment;
import com.norradex.inforino.core.fragments.TheaterFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuDetailsModifiersTest extends AppTest {

    /** Taps "add" on the details screen and returns the modifier sheet. */
    private DialogFragment sheet() throws Exception {
        // This cast fails unless the details screen is the one currently shown.
        NewMenuDetailsFragment details = (NewMenuDetailsFragment) shown();
        details.getView().findViewById(R.id.btn_add_to_cart).performClick();
        // The sheet appears asynchronously, so the wait lasts until it is both registered and has
        // a view.
        TestServer.waitFor(() -> details.getChildFragmentManager().findFragmentByTag("modifier_dialog") != null
                && details.getChildFragmentManager().findFragmentByTag("modifier_dialog").getView() != null);
        return (DialogFragment) details.getChildFragmentManager().findFragmentByTag("modifier_dialog");
    }

    @Test
    public void plusOnItemWithModifiersWalksTheStepsIntoTheCart() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        open("menu_type", "5");
        // row finds the list row whose title matches, and tapping its increase control on an item
        // with modifiers opens the details screen instead of adding it.
        tap(row(shown().getView().findViewById(R.id.list_recycler), R.id.title, "Поке с лососем"), R.id.control_increase);
        TestServer.waitFor(() -> shown() instanceof NewMenuDetailsFragment && shown().getView() != null);
        assertTrue(texts(shown().getView()).containsAll(Arrays.asList("350", "490 ₽", "Рис, лосось, авокадо")));

        View sheet = sheet().getView();
        RecyclerView grid = sheet.findViewById(R.id.modifier_group_items);
        View button = sheet.findViewById(R.id.btn_add_to_cart);
        assertEquals("Добавки", text(sheet, R.id.modifier_group_title));
        // On this optional step the button reads "Пропустить". On the last step it reads "В
        // корзину".
        assertEquals("Пропустить", text(sheet, R.id.btn_add_to_cart));
        // step 1: at most two in all, none needed
        View sauce = row(grid, R.id.modifier_title, "Соус тартар");
        // Three increases stop at two, the limit across the whole group.
        for (int i = 0; i < 3; i++) tap(sauce, R.id.control_increase);
        assertEquals("2", text(sauce, R.id.control_amount));
        tap(sauce, R.id.control_decrease);
        assertEquals("1", text(sauce, R.id.control_amount));
        // Raising the sauce back to 2 makes the chosen amount 2 when the step is confirmed.
        tap(sauce, R.id.control_increase);
        button.performClick();

        // step 2, the last: exactly one drink
        assertEquals("Напитки", text(sheet, R.id.modifier_group_title));
        assertEquals("В корзину", text(sheet, R.id.btn_add_to_cart));
        View mors = row(grid, R.id.modifier_title, "Морс");
        View tea = row(grid, R.id.modifier_title, "Чай");
        assertEquals("0", text(mors, R.id.control_amount));
        tap(mors, R.id.control_increase);
        tap(tea, R.id.control_increase);
        tap(mors, R.id.control_decrease);
        assertEquals("1", text(mors, R.id.control_amount));
        // With exactly one drink required, the tea tap is refused while mors holds the only place,
        // and the decrease cannot take mors below one. The counts end at 1 and 0.
        assertEquals("0", text(tea, R.id.control_amount));
        button.performClick();

        // Rebuilds the expected line: item 7 with item 4 twice under key 1 and item 8 once under
        // key 2. A matching count of 1 shows the cart keyed the line on those modifiers.
        Map<Integer, List<MenuItem>> chosen = new HashMap<>();
        chosen.put(1, Arrays.asList(item(4), item(4)));
        chosen.put(2, Collections.singletonList(item(8)));
        PurchasableHelper line = PurchasableHelper.from(item(7), chosen);
        assertEquals(1, Cart.getInstance().getCount(line));
        assertEquals(1, Cart.getInstance().getOrderList().size());
        // The item alone shows 490 ₽ on its details screen, so the chosen modifiers add 210 in
        // all.
        assertEquals(700f, Cart.getInstance().getTotalPrice(), 0.01);
        // confirmed: back to the list, whose panel shows the total
        TestServer.waitFor(() -> shown() instanceof NewMenuPositionsFragment && shown().isResumed());
        // The list's cart panel shows the same total, formatted with the ruble sign.
        assertEquals("700 ₽", text(shown().getView(), R.id.cart_total));
    }

    @Test
    public void detailsAddPlainItemAtOnceAndStayWhenTheSheetIsCancelled() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        // no modifiers: one unit and back
        open("menu_detail_modal", 1L);
        // Without modifiers, one tap adds a single unit and leaves the details screen.
        shown().getView().findViewById(R.id.btn_add_to_cart).performClick();
        TestServer.waitFor(() -> shown() instanceof TheaterFragment);
        assertEquals(1, Cart.getInstance().getCount(PurchasableHelper.from(item(1))));

        open("menu_detail_modal", 7L);
        // Dismissing the sheet cancels it without adding anything.
        sheet().dismiss();
        // The wait lasts until the sheet has left the child manager, before checking which screen
        // is shown.
        TestServer.waitFor(() -> ((NewMenuDetailsFragment) shown()).getChildFragmentManager().getFragments().isEmpty());
        assertTrue(shown() instanceof NewMenuDetailsFragment);
        // The cart still holds only the line from the plain item.
        assertEquals(1, Cart.getInstance().getOrderList().size());
    }
}
