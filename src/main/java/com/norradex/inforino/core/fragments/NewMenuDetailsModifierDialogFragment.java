/*
 * A bottom sheet that walks the user through a menu item's modifier groups, one step per modifier
 * link, and then adds the item with the chosen modifiers to the cart. mStep is a 1-based index
 * into mModifierLinks, and mModifierCollection holds the modifiers picked at each step, repeating
 * a modifier once per unit of quantity. The grid adapter and its view holders read the current
 * link and the current step's list when they bind. This is why setStep creates the step's list
 * before it refreshes the grid. The button either moves to the next step, or on the last step adds
 * the built purchasable and tells the listener true; dismissing the sheet tells it false.
 */
package com.norradex.inforino.core.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuPositionModifierLink;
import com.norradex.inforino.core.ui.RoundPlusMinusControl;
import com.norradex.inforino.core.ui.SquareRoundedCornersImageView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NewMenuDetailsModifierDialogFragment extends BottomSheetDialogFragment {

    public static final String ARG_MENU_ITEM_ID = "ARG_MENU_ITEM_ID";

    private MenuItem mMenuItem;
    /**
     * The order of these links sets the order of the steps; step n shows the link at index n - 1.
     */
    private List<MenuPositionModifierLink> mModifierLinks;

    private TextView mTitleText;
    private TextView mDescriptionText;
    private RecyclerView mModifiers;
    private AppCompatButton mAddToCartButton;

    /**
     * Step - selected modifiers
     */
    private Map<Integer, List<MenuItem>> mModifierCollection = new HashMap<>();

    /**
     * Starts at the first link and only moves forward, via addToCart.
     */
    private int mStep = 1;

    /**
     * Told true after a confirmed add on the last step and false whenever the dialog is dismissed.
     */
    private OnDismissListener mDismissListener;

    public static NewMenuDetailsModifierDialogFragment newInstance(Long menuItemId) {
        NewMenuDetailsModifierDialogFragment fragment = new NewMenuDetailsModifierDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MENU_ITEM_ID, menuItemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMenuItem = Core.getInstance().getDaoSession().getMenuItemDao()
                    .load(getArguments().getLong(ARG_MENU_ITEM_ID));
            mModifierLinks = mMenuItem.getModifiers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_menu_details_modifier_dialog, container, false);

        mTitleText = view.findViewById(R.id.modifier_group_title);
        mDescriptionText = view.findViewById(R.id.modifier_group_description);
        mModifiers = view.findViewById(R.id.modifier_group_items);

        // Two-column grid of modifier cells for the current step.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        mModifiers.setLayoutManager(layoutManager);
        mModifiers.setAdapter(new ModifiersAdapter());

        mAddToCartButton = view.findViewById(R.id.btn_add_to_cart);
        mAddToCartButton.setBackgroundDrawable(StyleHelper.getSecondaryColorTintedDrawable(R.drawable.button_with_shadow, R.id.button_with_shadow_primary));

        mAddToCartButton.setOnClickListener(v -> addToCart());

        // Uses the stored mStep, so a recreated view opens on the step the user had reached.
        setStep(mStep);

        return view;

    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once after the first layout, because the listener removes itself, and expands the
        // sheet fully instead of leaving it half open.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
                FrameLayout bottomSheet = dialog.findViewById( R.id.design_bottom_sheet);
                BottomSheetBehavior<?> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState( BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    private void setStep(int step) {
        // The step's list is created only when missing, so earlier picks for that step are kept.
        if (!mModifierCollection.containsKey(step)) {
            mModifierCollection.put(step, new ArrayList<>());
        }
        // step must be between 1 and the number of links. With 3 links, steps 1 and 2 label the
        // button "skip step" and step 3 labels it "add to cart".
        MenuPositionModifierLink link = mModifierLinks.get(step - 1);
        boolean isLast = mModifierLinks.size() == step;
        String title = link.getModifierCategory().getTitle().trim();
        mTitleText.setText(title);

        // A blank or whitespace-only category title hides the title view.
        mTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mDescriptionText.setVisibility(View.GONE);

        mAddToCartButton.setText(isLast ? R.string.add_to_cart : R.string.skip_step);

        // The adapter reads currentLink on every call, so notifying it reloads the grid with the
        // new step's modifiers.
        mModifiers.getAdapter().notifyDataSetChanged();
        mModifiers.setScrollY(0);
    }

    private MenuPositionModifierLink currentLink() {
        return mModifierLinks.get(mStep - 1);
    }

    private void addToCart() {
        // Moves one step forward, or on the last step adds the item to the cart.
        boolean isLast = mModifierLinks.size() == mStep;
        if (isLast) {
            // Every step's selections go into the purchasable, including steps left empty by
            // skipping.
            PurchasableHelper purchasable = PurchasableHelper.from(mMenuItem, mModifierCollection);
            Cart.getInstance().modifyOrder(purchasable, 1);
            if (mDismissListener != null) mDismissListener.onDismiss(true);
        } else {
            // The pre-increment updates mStep before setStep runs, so currentLink and the adapter
            // already point at the new step.
            setStep(++mStep);
        }
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.mDismissListener = dismissListener;
    }

    /**
     * Counts how many times the item's id appears in the current step's picks; the ids are
     * compared with equals.
     */
    private int getCount(MenuItem item) {
        int amount = 0;
        for (MenuItem modifier: mModifierCollection.get(mStep)) {
            if (modifier.getId().equals(item.getId())) {
                amount++;
            }
        }
        return amount;
    }

    private void addModifier(RoundPlusMinusControl control, MenuItem modifier) {
        // max caps the total number of picks in the step across all modifiers, so with max 2,
        // picking one modifier twice blocks adds to the others.
        if (mModifierCollection.get(mStep).size() >= currentLink().getMax()) return;
        mModifierCollection.get(mStep).add(modifier);
        control.setAmount(getCount(modifier));
    }

    private void removeModifier(RoundPlusMinusControl control, MenuItem modifier) {
        // min is checked against the step's total, so with min 1 and one pick the decrease is
        // ignored; otherwise the first matching element is removed.
        if (mModifierCollection.get(mStep).size() <= currentLink().getMin()) return;
        mModifierCollection.get(mStep).remove(modifier);
        control.setAmount(getCount(modifier));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // This also runs when the sheet closes after a confirmed add, so the listener can get true
        // and then false.
        if (mDismissListener != null) mDismissListener.onDismiss(false);
    }

    /**
     * Serves the modifiers of whichever link is current when it is called.
     */
    private class ModifiersAdapter extends RecyclerView.Adapter<ModifierViewHolder> {

        @NonNull
        @Override
        public ModifierViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_modifier, parent, false);
            return new ModifierViewHolder(view, parent.getWidth() / 2);
        }

        @Override
        public void onBindViewHolder(@NonNull ModifierViewHolder holder, int position) {
            holder.onBindViewHolder(currentLink().getModifiers().get(position));
        }

        @Override
        public int getItemCount() {
            return currentLink().getModifiers().size();
        }

    }

    private class ModifierViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitleText;
        private final SquareRoundedCornersImageView mImageView;
        private final RoundPlusMinusControl mControl;
        private final TextView mWeightText;
        private final TextView mPriceText;

        private MenuItem mModifier;

        /**
         * The click lambdas read mModifier when clicked, so each rebind changes which modifier the
         * control changes.
         */
        public ModifierViewHolder(@NonNull View itemView, int width) {
            super(itemView);
            mTitleText = itemView.findViewById(R.id.modifier_title);
            mImageView = itemView.findViewById(R.id.modifier_image);
            mControl = itemView.findViewById(R.id.modifier_control);
            mWeightText = itemView.findViewById(R.id.menu_item_weight);
            mPriceText = itemView.findViewById(R.id.menu_item_price);
            // The price uses the application style's menu color, as on the details screen.
            mPriceText.setTextColor(Core.getInstance().getApplicationStyle().getMenuColor());
            mControl.setZeroMode(false);
            mControl.setIncreaseClickListener(v -> addModifier(mControl, mModifier));
            mControl.setDecreaseClickListener(v -> removeModifier(mControl, mModifier));
        }

        public void onBindViewHolder(MenuItem modifier) {
            this.mModifier = modifier;
            mTitleText.setText(modifier.getTitle());
            if (!TextUtils.isEmpty(modifier.getImageUrl())) {
                Picasso.with(getContext())
                        .load(modifier.getImageUrl())
                        .placeholder(R.drawable.placeholder_gallery)
                        .error(R.drawable.placeholder_gallery)
                        .into(mImageView);
            } else {
                mImageView.setImageResource(R.drawable.placeholder_gallery);
            }
            mWeightText.setText(modifier.getWeight());
            // Two decimals in the default locale plus a ruble sign, so 45.5 shows as "45.50 ₽"
            // where the decimal separator is a dot.
            mPriceText.setText(String.format(Locale.getDefault(), "%.2f ₽", modifier.getPrice()));
            // The amount comes from the current step's picks, so a recycled cell shows the right
            // count for the modifier it now shows.
            mControl.setAmount(getCount(modifier));
        }

    }

    /**
     * isConfirmed is true only for the call made after the last step adds to the cart.
     */
    public interface OnDismissListener {
        void onDismiss(boolean isConfirmed);
    }

}
