/*
 * Exercises the app's custom widgets one at a time, mostly on a bare AppCompatActivity. Covered
 * are cart line buttons and the summary on the cart screen, themed and confirm buttons, and the
 * schedule dialog's toggle and incremental fields. Further tests cover payment methods by address
 * and order type, order summary rows, the progress dialog across recreation, and an endless list's
 * paging. Settings come from style JSON and data from the Cart singleton and DAO rows. The tests
 * that touch Cart fill it or clear it first.
 */
package com.norradex.inforino.core;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.api.v2.PersonalOffer;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.PaymentOptions;
import com.norradex.inforino.core.dialogs.RequestProgressDialog;
import com.norradex.inforino.core.ui.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WidgetsTest extends AppTest {
    /**
     * A plain activity, built for each test instance, gives the widgets a themed Context.
     */
    private final AppCompatActivity ctx = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /**
     * This expects a ColorDrawable background; any other drawable raises ClassCastException.
     */
    private static int bg(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /**
     * Runs the tasks queued on the main looper before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A bare MenuItem with only id, title №id and price, wrapped for the Cart.
     */
    private static PurchasableHelper item(long id, float price) {
        MenuItem item = new MenuItem();
        item.setId(id);
        item.setTitle("№" + id);
        item.setPrice(price);
        return PurchasableHelper.from(item);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text sizes
    public void cartLineButtonsAndSummaryOnCartScreen() throws Exception {
        launch(null);
        CheckoutBase.fillCart(); // 2 × 390 + 1 × 520
        View v = open("ab_cart_button").getView();
        // The first cart line's button: child 0 is the count, child 1 the minus and child 2 on the
        // count's other side.
        ViewGroup fish = ((ViewGroup) v.findViewById(R.id.cart_lines)).getChildAt(0).findViewById(R.id.cart_button);
        assertEquals(asList("В корзине: 2"), texts(fish));
        View count = fish.getChildAt(0); // shown whole between minus and plus on the default screen
        TestServer.waitFor(() -> count.getWidth() > 0 && !fish.isLayoutRequested());
        // The count must lie wholly between the minus' right edge and the third child's left edge.
        assertTrue(count.getLeft() >= fish.getChildAt(1).getRight() && count.getRight() <= fish.getChildAt(2).getLeft());
        assertEquals(asList("Итого", "1300 ₽"), texts(v.findViewById(R.id.cart_summary))); // free delivery, no discount: total only
        fish.getChildAt(1).performClick(); // minus
        fish.getChildAt(1).performClick();
        // Two minuses take the count from 2 to 0; the total loses 2 × 390 and leaves 520.
        assertEquals(asList("В корзину"), texts(fish)); // plus and minus hidden
        assertEquals("520 ₽", text(v, R.id.cart_total));
        fish.performClick(); // the body adds
        assertEquals(1, Cart.getInstance().getCount(Cart.getInstance().getOrderList().get(1)));
        // One more item at 390 makes 520 + 390 = 910.
        assertEquals("910 ₽", text(v, R.id.cart_total));
    }

    @Test
    public void buttonsColoursImagesAndConfirmation() {
        // color1 and color2 feed the button backgrounds below.
        style("{color1: '111111', color2: '222222'}");
        InforinoButton button = new InforinoButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.core_use_secondary_color, "true").addAttribute(R.attr.core_drawable_position, "top").build());
        // core_use_secondary_color picks color2, 0xFF222222; the attribute-less button on the last
        // line gets color1.
        assertEquals(0xFF222222, bg(button));
        TextView label = (TextView) button.getChildAt(0);
        button.setImage(R.drawable.arr_o);
        // Position top puts the image in the label's top compound slot, index 1.
        assertNotNull(label.getCompoundDrawables()[1]);
        button.setImage(new ColorDrawable()); // the resource image stays the one placed on a move
        button.setDrawablePosition(2);
        // Position 2 turns the button horizontal and moves the image to slot 2, the right, leaving
        // top empty.
        assertEquals(LinearLayout.HORIZONTAL, button.getOrientation());
        assertNull(label.getCompoundDrawables()[1]);
        // That slot holds the resource drawable, not the ColorDrawable set afterwards.
        assertFalse(label.getCompoundDrawables()[2] instanceof ColorDrawable);
        assertEquals(0xFF111111, bg(new InforinoButton(ctx, Robolectric.buildAttributeSet().build())));

        // texts points at a string array resource for the confirm steps.
        InforinoConfirmButton confirm = new InforinoConfirmButton(ctx, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.texts, "@array/confirm_button_texts").build());
        assertEquals(0xFF222222, bg(confirm)); // second colour unless use_second_color
        ctx.setContentView(confirm);
        List<View> clicked = new ArrayList<>();
        confirm.setOnClickListener(clicked::add);
        // A down and up pair is the first tap: the label turns to the question and no listener is
        // called.
        confirm.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        confirm.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
        assertEquals(asList("Вы уверены?"), texts(confirm));
        assertTrue(clicked.isEmpty());
        confirm.getChildAt(0).performClick();
        confirm.getChildAt(0).performClick();
        // Each click on child 0 reaches the listener, which gets the confirm button itself as the
        // view.
        assertEquals(asList(confirm, confirm), clicked);
    }

    @Test
    public void toggleAndIncrementalFieldsOfScheduleDialog() {
        View d = ctx.getLayoutInflater().inflate(R.layout.dialog_schedule, null);
        InforinoTintedToggleButton remind = d.findViewById(R.id.remind_button);
        assertEquals("Напомнить", remind.getText().toString());
        // The text colour is the settings' color1.
        assertEquals(Core.getInstance().getApplicationStyle().getColor1(), remind.getCurrentTextColor());
        remind.setChecked(true); // as the dialog marks its open panel
        assertTrue(contains(remind.getDrawableState(), android.R.attr.state_checked));
        remind.setActivated(true);
        // Activated swaps the text to Напоминание; deactivating brings back Напомнить.
        assertEquals("Напоминание", remind.getText().toString());
        assertTrue(contains(remind.getDrawableState(), android.R.attr.state_activated));
        assertFalse(remind.performClick()); // no listener: not handled, but unchecked
        assertFalse(contains(remind.getDrawableState(), android.R.attr.state_checked));
        remind.setOnClickListener(x -> remind.setChecked(false));
        // With a listener, performClick returns true.
        assertTrue(remind.performClick());
        assertFalse(contains(remind.getDrawableState(), android.R.attr.state_checked));
        remind.setActivated(false);
        assertEquals("Напомнить", remind.getText().toString());

        InforinoIncrementalField hours = d.findViewById(R.id.remind_hours); // 0..23, value 1
        assertEquals(asList("1 час"), texts(hours));
        hours.setValue(23);
        // Child 2 raises the value.
        hours.getChildAt(2).performClick(); // past the maximum: back to the minimum
        assertEquals(0, (int) hours.getValue());
        hours.setValue(99); // set as given
        assertEquals(99, (int) hours.getValue());
        List<Object> picker = new ArrayList<>();
        hours.setOnShowPickerClickListener(picker::add);
        hours.performClick();
        // A click on the field body goes to the picker listener, which gets the field itself.
        assertEquals(asList(hours), picker);
        InforinoIncrementalField plain = new InforinoIncrementalField(ctx);
        plain.decrease(); // no range: no wrap
        // A plain field starts at 0, so one decrease shows -1.
        assertEquals(asList("-1"), texts(plain));
    }

    /**
     * Linear search of a drawable state array.
     */
    private static boolean contains(int[] states, int state) {
        for (int s : states) if (s == state) return true;
        return false;
    }

    @Test
    public void paymentMethodsOfAddressOrGeneralOptions() {
        // Address 5 has no PaymentOptions rows yet.
        Core.getInstance().setAddressId(5);
        PaymentSelect select = new PaymentSelect(ctx);
        select.setOrderTypeId(1L); // no options: hidden, cash only
        assertEquals(View.GONE, select.getVisibility());
        assertEquals("cash", select.currentMethod().Key);

        PaymentOptions general = new PaymentOptions();
        general.setOrderTypeId(1);
        Core.getInstance().getDaoSession().getPaymentOptionsDao().insert(general);
        // The select is rebuilt after each data change, so setOrderTypeId reads the new rows.
        select = new PaymentSelect(ctx);
        select.setOrderTypeId(1L); // nothing enabled: cash anyway
        assertEquals(asList("Наличными курьеру"), texts(select));
        general.setPaymentOnline(true);
        Core.getInstance().getDaoSession().getPaymentOptionsDao().update(general);
        select = new PaymentSelect(ctx);
        select.setOrderTypeId(1L); // online only: chosen at once
        assertEquals("Картой онлайн", select.currentMethod().Title);

        PaymentOptions own = new PaymentOptions(null, 1, 5, true, "Наличными", null, null, null, false, null, null, null,
                null, true, null, null, null, null);
        Core.getInstance().getDaoSession().getPaymentOptionsDao().insert(own);
        style("{show_payment_systems: true}");
        select = new PaymentSelect(ctx);
        select.setOrderTypeId(1L); // the address's options: cash first, nothing chosen yet
        assertNull(select.currentMethod());
        List<String> heard = new ArrayList<>();
        select.setListener(m -> heard.add(m.Key));
        // Selecting row 1 twice, the first time cancelled, gives two online reports. After the
        // cancel, confirm leaves nothing chosen.
        select.onSelection(null, null, 1, null);
        select.cancelSelection();
        select.confirmSelection();
        assertNull(select.currentMethod());
        select.onSelection(null, null, 1, null);
        select.confirmSelection();
        assertEquals(asList("online", "online"), heard);
        // With show_payment_systems on, the systems row shows for online and hides again once row
        // 0 is confirmed.
        assertEquals(View.VISIBLE, select.findViewById(R.id.c_pt_payment_systems).getVisibility());
        select.onSelection(null, null, 0, null);
        select.confirmSelection();
        assertEquals(View.GONE, select.findViewById(R.id.c_pt_payment_systems).getVisibility());
    }

    @Test
    public void summaryRowsByOrderTypeBonusesAndPresent() {
        // Cart is a singleton, so it is cleared before and after.
        Cart.getInstance().clear();
        Cart.getInstance().setOrder(item(1, 500), 2);
        OrderSummary summary = new OrderSummary(ctx);
        summary.setOrderTypeAlias("delivery_tc");
        summary.setCustomDeliveryPrice(300);
        summary.refresh(null);
        // delivery_tc with a custom price of 300 adds a delivery row: 2 × 500 + 300 = 1300.
        assertEquals(asList("Сумма", "1000 ₽", "Доставка", "300 ₽", "Итого", "1300 ₽"), texts(summary));
        summary.setCustomDeliveryPrice(0);
        summary.setBonusPay(1500); // more than the order: 0, bonuses alone keep the subtotal hidden
        summary.refresh(null);
        assertEquals(asList("Оплачено бонусами", "1500", "Итого", "0 ₽"), texts(summary));
        summary.setShortSummary(true);
        // The short summary keeps only the subtotal.
        assertEquals(asList("Сумма", "1000 ₽"), texts(summary));
        summary.setShortSummary(false);
        PersonalOffer offer = Core.getInstance().getGson().fromJson("{present: {discount_fixed: 100}}", PersonalOffer.class);
        Cart.getInstance().setOffer(offer);
        summary.setBonusPay(0);
        summary.setOrderTypeAlias("pickup");
        summary.refresh(null);
        // The present's fixed discount gives 1000 − 100 = 900 for pickup, with no delivery row.
        assertEquals(asList("Сумма", "1000 ₽", "Скидка", "100 ₽", "Итого", "900 ₽"), texts(summary));
        Cart.getInstance().clear();
    }

    /**
     * A public static fragment with a default constructor, so the fragment manager can rebuild it
     * under its tag after recreate. It records each close the dialog reports.
     */
    public static class Host extends Fragment implements RequestProgressDialog.OnDialogClosedListener {
        final List<Boolean> closed = new ArrayList<>();

        @Override
        public void onDialogClosed(boolean success) {
            closed.add(success);
        }
    }

    @Test
    public void progressDialogShowsOutcomeAndReportsIt() {
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(new Host(), "host").commitNow();
        RequestProgressDialog dialog = RequestProgressDialog.show(
                screen.get().getSupportFragmentManager().findFragmentByTag("host"), "Ждём", "Готово", "Ошибка");
        idle();
        screen.recreate(); // rotated while waiting: the dialog returned is the one shown
        idle();
        assertTrue(dialog.getDialog().isShowing());
        View v = dialog.getView();
        assertFalse(dialog.isCancelable());
        assertEquals("Ждём", text(v, R.id.dialog_message));
        assertEquals(View.GONE, v.findViewById(R.id.dialog_close).getVisibility());
        dialog.failure("Нет сети");
        // failure hides the progress and shows the failure text, a blank line and the cause.
        assertEquals("Ошибка\n\nНет сети", text(v, R.id.dialog_message));
        assertEquals(View.GONE, v.findViewById(R.id.dialog_progress).getVisibility());
        dialog.success(); // the cause stays
        assertEquals("Готово\n\nНет сети", text(v, R.id.dialog_message));
        v.findViewById(R.id.dialog_close).performClick();
        idle();
        // Close reports success true to the rebuilt host once the looper idles, and the dialog is
        // gone.
        assertEquals(asList(true), ((Host) screen.get().getSupportFragmentManager().findFragmentByTag("host")).closed);
        assertNull(dialog.getDialog());
    }

    @Test
    public void endlessListLoadsNextPageOnceNearTheEnd() {
        // An array, so the adapter's item count can be changed from the test.
        int[] count = {30};
        RecyclerView list = new RecyclerView(ctx);
        LinearLayoutManager layout = new LinearLayoutManager(ctx);
        list.setLayoutManager(layout);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(ctx);
                // Rows are 50 px in a 500 px list, so ten fit on screen.
                row.setLayoutParams(new ViewGroup.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            public int getItemCount() {
                return count[0];
            }
        });
        List<Integer> pages = new ArrayList<>();
        EndlessRecyclerOnScrollListener endless = new EndlessRecyclerOnScrollListener(layout) {
            public void onLoadMore(int page) {
                pages.add(page);
            }
        };
        list.addOnScrollListener(endless);
        // The list is not attached to a window, so it is measured and laid out by hand.
        Runnable lay = () -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 100, 500);
        };
        lay.run();
        // 30 rows make 1500 px; an offset of 800 shows rows 16 to 25, near the end.
        list.scrollBy(0, 800); // near the end, total unknown
        endless.setTotalItemCount(40);
        list.scrollBy(0, 50);
        list.scrollBy(0, 50); // still waiting for page 2
        // Page 2 was asked for once; the further scrolls did not repeat it while the count stayed
        // 30.
        assertEquals(asList(2), pages);
        // The adapter grows to 40 rows, so page 2 counts as loaded.
        count[0] = 40;
        list.getAdapter().notifyDataSetChanged();
        lay.run();
        list.scrollBy(0, 300); // all 40 loaded
        endless.setTotalItemCount(60);
        list.scrollBy(0, 50);
        // With a total of 60, reaching the end of the 40 rows asks for page 3.
        assertEquals(asList(2, 3), pages);
    }
}
