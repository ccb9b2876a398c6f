/*
 * Robolectric tests of the menu positions list opened by the "menu_type" route. The list shows
 * stored rows and is refreshed from the test server. Each row's plus, minus and close controls
 * change the shared Cart singleton, while a cart panel shows the running total and opens the cart
 * screen. Other tests cover the variant spinner, rows the adapter rebinds to another item,
 * ordering blocked outside delivery hours, rows filtered by address, and descriptions shown on
 * request. Each test launches the app, usually clears the Cart, then edits stored rows or style
 * before opening the route.
 */
package com.norradex.inforino.core;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.DeliveryRules;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemDao;
import com.norradex.inforino.core.fragments.CartFragment;
import com.norradex.inforino.core.fragments.NewMenuPositionsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuPositionsTest extends AppTest {

    /**
     * The three-argument row helper searches the shown screen's list_recycler for the row whose
     * title view holds the given text.
     */
    private View row(String title) throws Exception {
        return row(shown().getView().findViewById(R.id.list_recycler), R.id.title, title);
    }

    @Test
    public void menuTypeRefreshesFromServerThenPlusAndMinusFillTheCart() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        MenuItemDao dao = Core.getInstance().getDaoSession().getMenuItemDao();
        // Two local changes are made before opening: item 1 gets a wrong title and item 2 is
        // deleted. The server's answer must undo both, bringing back "Уха по-волжски" and "Судак
        // на гриле".
        MenuItem stale = dao.load(1L);
        stale.setTitle("Старое");
        dao.update(stale);
        dao.deleteByKey(2L);

        View view = open("menu_type", "1").getView();
        assertTrue(shown() instanceof NewMenuPositionsFragment);
        // the server's rows replace and restore the local ones, each with its flag
        View soup = row("Уха по-волжски");
        assertTrue(texts(soup).contains("Хит"));
        assertTrue(texts(row("Судак на гриле")).contains("NEW"));
        View panel = view.findViewById(R.id.cart_total_group);
        // The panel stays hidden while the cart is empty.
        assertEquals(View.GONE, panel.getVisibility());

        // Two plus taps put 2 in the cart, and the panel shows 2 × 390 = 780 ₽. Minus leaves 1.
        tap(soup, R.id.control_increase);
        tap(soup, R.id.control_increase);
        PurchasableHelper line = PurchasableHelper.from(item(1));
        assertEquals(2, Cart.getInstance().getCount(line));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("780 ₽", ((TextView) view.findViewById(R.id.cart_total)).getText().toString());
        tap(soup, R.id.control_decrease);
        assertEquals(1, Cart.getInstance().getCount(line));
        // the close button empties the line
        tap(soup, R.id.btn_close);
        // The close button removes the whole line, not a single unit, so the cart is empty and the
        // panel hides again.
        assertTrue(Cart.getInstance().isEmpty());
        assertEquals(View.GONE, panel.getVisibility());

        // With one item back in the cart, the panel is tappable and opens CartFragment.
        tap(soup, R.id.control_increase);
        panel.performClick();
        TestServer.waitFor(() -> shown() instanceof CartFragment);
    }

    @Test
    public void variantsAreCountedApartAndSingleVariantIsALabel() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        open("menu_type", "4");
        View pizza = row("Маргарита");
        AppCompatSpinner variants = pizza.findViewById(R.id.variant_group);
        // "Маргарита" has more than one variant, so the spinner is shown and enabled in place of
        // the common group.
        assertEquals(View.VISIBLE, variants.getVisibility());
        assertEquals(View.GONE, pizza.findViewById(R.id.common_group).getVisibility());
        assertTrue(variants.isEnabled());

        // One unit is added for the first variant, then the second variant is selected. The amount
        // is awaited until it reads 0, because it shows the count of the selected variant only.
        tap(pizza, R.id.control_increase);
        variants.setSelection(1);
        TestServer.waitFor(() -> "0".equals(((TextView) pizza.findViewById(R.id.control_amount)).getText().toString()));
        tap(pizza, R.id.control_increase);
        tap(pizza, R.id.control_increase);
        MenuItem item = item(5);
        // Each variant is its own cart line: 1 of the first and 2 of the second. The cart total
        // sums both lines.
        assertEquals(1, Cart.getInstance().getCount(PurchasableHelper.from(item, item.getVariants().get(0))));
        assertEquals(2, Cart.getInstance().getCount(PurchasableHelper.from(item, item.getVariants().get(1))));
        assertEquals(1650f, Cart.getInstance().getTotalPrice(), 0.01);

        // one variant: a disabled spinner; an item restricted from the cart has no plus and minus
        View calzone = row("Кальцоне");
        // "Кальцоне" has a single variant, so its spinner only labels it and cannot be changed.
        assertFalse(calzone.findViewById(R.id.variant_group).isEnabled());
        assertEquals(View.GONE, calzone.findViewById(R.id.control_plus_minus).getVisibility());
    }

    @Test
    public void serverErrorLeavesTheStoredRows() throws Exception {
        launch(null);
        // Appending "none/" to the server address and committing it before the route opens sends
        // the list's refresh to a path that answers with an error.
        PreferencesHelper.getApplicationPreferences().edit().putString("server_address", PreferencesHelper.getServerAddress() + "none/").commit();
        open("menu_type", "1");
        // The test waits two seconds of wall time instead of waiting on a view, because a failed
        // refresh changes nothing on screen.
        long answered = System.currentTimeMillis() + 2000; // the error status arrives meanwhile
        TestServer.waitFor(() -> System.currentTimeMillis() > answered);
        // The stored row, with its price of 520 ₽, is still listed after the error.
        assertTrue(texts(row("Судак на гриле")).contains("520 ₽"));
    }

    /**
     * The inserted item has a fixed price of 300, address 1 and position 3, with the given
     * category and type. No variants are set, and it is returned as inserted.
     */
    private static MenuItem insert(long id, String title, long category, long type) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setTitle(title);
        item.setPrice(300f);
        item.setMenuCategoryId(category);
        item.setMenuTypeId(type);
        item.setAddressId(1);
        item.setPosition(3);
        Core.getInstance().getDaoSession().getMenuItemDao().insert(item);
        return item;
    }

    @Test
    public void rowWithoutVariantsAndRowReboundToModifiersShowTheirOwnCount() throws Exception {
        launch(null);
        // a pizza without variants is counted on its own
        insert(101, "Фокачча", 3, 4);
        open("menu_type", "4");
        View bread = row("Фокачча");
        tap(bread, R.id.control_increase);
        assertEquals(1, Cart.getInstance().getCount(PurchasableHelper.from(item(101))));

        // a row showing 2 of a plain item, reused for an item with modifiers, shows that item's count
        Cart.getInstance().setOrder(PurchasableHelper.from(insert(102, "Мисо-суп", 4, 5)), 2);
        open("menu_type", "5");
        View row = row("Мисо-суп");
        assertEquals("2", text(row, R.id.control_amount));
        RecyclerView list = shown().getView().findViewById(R.id.list_recycler);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 0);
        assertEquals("Поке с лососем", text(row, R.id.title));
        assertEquals("0", text(row, R.id.control_amount));
        assertEquals(View.GONE, row.findViewById(R.id.btn_close).getVisibility());
    }

    @Test
    public void kitchenClosedOutsideTodaysHoursUnlessAroundTheClock() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        // Ordering is blocked when closed and pickup is off, so adding depends only on the
        // delivery hours.
        style("{delivery_prevent_order_when_closed: true, pickup_available: false}");
        // delivery hours: one hour that does not hold now
        int from = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        // One row is stored for each weekday value 1 to 7, so the outcome does not depend on the
        // day of the run.
        for (long day = 1; day <= 7; day++) {
            DeliverySchedule hours = new DeliverySchedule();
            hours.setAddressId(1);
            hours.setWeekday(day);
            hours.setStartHour(from);
            hours.setEndHour((from + 1) % 24);
            Core.getInstance().getDaoSession().getDeliveryScheduleDao().insert(hours);
        }

        open("menu_type", "1");
        View soup = row("Уха по-волжски");
        tap(soup, R.id.control_increase);
        // Instead of adding, plus shows an alert whose message names the window, for example "с
        // 01:00 до 02:00" when from is 1.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String hours = String.format("с %02d:00 до %02d:00", from, (from + 1) % 24);
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(hours));
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        assertEquals("0", ((TextView) soup.findViewById(R.id.control_amount)).getText().toString());
        assertTrue(Cart.getInstance().isEmpty());

        // around the clock the hours are not checked
        DeliveryRules rules = Core.getInstance().getDaoSession().getDeliveryRulesDao().load(1L);
        // Rules 1 are saved as around the clock, and the same plus tap now adds one unit with no
        // alert.
        rules.setIs24h(true);
        Core.getInstance().getDaoSession().getDeliveryRulesDao().update(rules);
        tap(soup, R.id.control_increase);
        assertEquals(1, Cart.getInstance().getCount(PurchasableHelper.from(item(1))));
    }

    @Test
    public void rowsFollowTheAddressAndShowDescriptionOnRequest() throws Exception {
        launch(null);
        Cart.getInstance().clear();
        // Item 100 is inserted without an address id, in category 1 and type 1, and with a short
        // description.
        MenuItem common = new MenuItem();
        common.setId(100L);
        common.setTitle("Общий");
        common.setDescr("Для всех");
        common.setPrice(100f);
        common.setMenuCategoryId(1);
        common.setMenuTypeId(1);
        Core.getInstance().getDaoSession().getMenuItemDao().insert(common);
        // In separate address mode the header shows address 1's title. Only two rows are listed
        // there, so item 100 is not among them.
        style("{separate_address_mode: true}");
        View view = open("menu_type", "1").getView();
        assertEquals(Core.getInstance().getDaoSession().getAddressDao().load(1L).getTitle(),
                ((TextView) view.findViewById(R.id.current_address)).getText().toString());
        View soup = row("Уха по-волжски");
        assertEquals(2, ((RecyclerView) view.findViewById(R.id.list_recycler)).getChildCount());
        // The description stays hidden behind a "Описание" button until btn_description is tapped;
        // after that its text is part of the row.
        assertEquals(Arrays.asList("Хит", "Уха по-волжски", "Описание", "300 g", "390 ₽"), texts(soup));
        tap(soup, R.id.btn_description);
        assertTrue(texts(soup).contains("Из трёх видов рыбы"));

        // an address without menu types falls back to the rows of address 0; descriptions always shown
        Core.getInstance().setAddressId(5);
        style("{separate_address_mode: false, always_show_description: true}");
        // Here the list has a single row, "Общий", with no address header, and its description
        // shows without a tap.
        view = open("menu_type", "1").getView();
        View row = row("Общий");
        assertEquals(1, ((RecyclerView) view.findViewById(R.id.list_recycler)).getChildCount());
        assertEquals(View.GONE, view.findViewById(R.id.current_address).getVisibility());
        assertEquals(Arrays.asList("Общий", "Для всех", "100 ₽"), texts(row));
    }
}
