/*
 * Robolectric tests of the dish details screen opened by the "menu_detail" route. The screen's
 * cart button adds, removes and steps the item in the shared Cart singleton, and a total panel
 * appears once the item is in the cart. Featured category tiles and the provider address open
 * other screens. Each test launches the app and clears the Cart first. Style and stored rows are
 * then changed before the details are opened, so the new screen is built with them.
 */
package com.norradex.inforino.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemDao;
import com.norradex.inforino.core.fragments.CartFragment;
import com.norradex.inforino.core.fragments.FarmerFragment;
import com.norradex.inforino.core.fragments.MenuDetailsFragment;
import com.norradex.inforino.core.fragments.MenuFragment;
import com.norradex.inforino.core.ui.InforinoCartButton;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MenuDetailsTest extends AppTest {

    /**
     * The caption is the text of the button's first child, for example "В корзину" or "В корзине:
     * 1".
     */
    private static String label(InforinoCartButton button) {
        return ((TextView) button.getChildAt(0)).getText().toString();
    }

    /** Taps the button's body, its minus (1) or its plus (2) and returns the item's count in the cart. */
    private static int tap(InforinoCartButton button, int child, long itemId) {
        (child < 0 ? button : button.getChildAt(child)).performClick();
        // A child of -1 clicks the button itself. The result is read from the Cart for the line
        // built from the stored item, so each assertion checks the cart contents rather than the
        // caption.
        return Cart.getInstance().getCount(PurchasableHelper.from(item(itemId)));
    }

    /**
     * Callers pass the id either as text ("2") or as a long (3L). Either form opens the details of
     * that item.
     */
    private InforinoCartButton openDetails(Object id) throws Exception {
        return open("menu_detail", id).getView().findViewById(R.id.dialog_dish_order);
    }

    /**
     * Waiting until the details screen is shown and resumed again makes later findViewById calls
     * read the restored screen, not the one being left.
     */
    private void back() throws Exception {
        activity.onBackPressed();
        TestServer.waitFor(() -> shown() instanceof MenuDetailsFragment && shown().isResumed());
    }

    @Test
    public void cartButtonAddsAndFeaturedCategoryOpensItsMenu() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        // With separate providers the details list the provider's address and the featured tiles,
        // which this test asserts.
        style("{separate_providers: true}");
        InforinoCartButton button = openDetails("2");
        View view = shown().getView();
        String address = Core.getInstance().getDaoSession().getAddressDao().load(1L).getTitle();
        assertTrue(texts(view).containsAll(Arrays.asList("Судак на гриле", "520 ₽", "250 g", "С овощами", address, "В корзину")));
        View total = view.findViewById(R.id.total_group);
        // The total panel stays hidden while none of this item is in the cart.
        assertEquals(View.GONE, total.getVisibility());

        // A click on the button's body adds one. Plus then makes 2, and the total is 2 × 520 =
        // 1040 ₽. Minus brings it back to 1.
        assertEquals(1, tap(button, -1, 2));
        assertEquals("В корзине: 1", label(button));
        assertEquals(View.VISIBLE, total.getVisibility());
        assertEquals(2, tap(button, 2, 2));
        assertEquals("1040 ₽", ((TextView) view.findViewById(R.id.dialog_dish_total)).getText().toString());
        assertEquals(1, tap(button, 1, 2));

        // featured categories: a tile opens that category's menu at the provider
        ViewGroup tiles = view.findViewById(R.id.featured_items);
        // The loop clicks the tile whose text is "Пицца". The opened menu must then carry 3, -2
        // and 1 as its category, type and item arguments.
        assertEquals(5, tiles.getChildCount());
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals("Пицца")) tiles.getChildAt(i).performClick();
        }
        TestServer.waitFor(() -> shown() instanceof MenuFragment);
        assertEquals(Arrays.asList(3L, -2L, 1L), Arrays.asList(shown().getArguments().getLong("ARG_CATEGORY_ID"),
                shown().getArguments().getLong("ARG_TYPE_ID"), shown().getArguments().getLong("ARG_ITEM_ID")));

        // back on the details: the cart's state again; the provider, then the cart panel
        back();
        // The count survives the round trip: the recreated button still reads "В корзине: 1".
        assertEquals("В корзине: 1", label(shown().getView().findViewById(R.id.dialog_dish_order)));
        // Tapping the address opens the provider screen with address id 1. After coming back, the
        // total panel opens the cart.
        shown().getView().findViewById(R.id.address_group).performClick();
        TestServer.waitFor(() -> shown() instanceof FarmerFragment);
        assertEquals(Arrays.asList(1L), args(shown()));
        back();
        shown().getView().findViewById(R.id.total_group).performClick();
        TestServer.waitFor(() -> shown() instanceof CartFragment);
    }

    @Test
    public void packageIncrementSingleItemModeAndNoCart() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        MenuItemDao dao = Core.getInstance().getDaoSession().getMenuItemDao();
        // A package amount of 6 is saved before the screen opens, so the caption announces the
        // minimum and every step moves by 6.
        MenuItem cake = dao.load(3L);
        cake.setPackageAmount(6);
        dao.update(cake);
        // steps of the package amount; no provider block without separate providers
        InforinoCartButton button = openDetails(3L);
        assertEquals("В корзину (от 6 шт.)", label(button));
        assertEquals(View.GONE, shown().getView().findViewById(R.id.featured_group).getVisibility());
        // Body adds 6, plus gives 6 + 6 = 12, minus gives 6, and a second minus gives 0.
        assertEquals(6, tap(button, -1, 3));
        assertEquals(12, tap(button, 2, 3));
        assertEquals(6, tap(button, 1, 3));
        assertEquals(0, tap(button, 1, 3));
        // At zero the plus child (index 2) is hidden again.
        assertEquals(View.GONE, button.getChildAt(2).getVisibility());

        // single item mode toggles one unit in and out
        style("{app_type: 'BeautyShop'}");
        button = openDetails(1L);
        assertEquals(1, tap(button, -1, 1));
        assertEquals("В корзине", label(button));
        assertEquals(View.GONE, button.getChildAt(2).getVisibility());
        assertEquals(0, tap(button, -1, 1));

        // no order types: no cart
        Core.getInstance().getDaoSession().getOrderTypeDao().deleteAll();
        assertEquals(View.GONE, openDetails(1L).getVisibility());
    }
}
