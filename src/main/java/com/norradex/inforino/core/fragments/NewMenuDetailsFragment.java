/*
 * Shows one menu item full-width (photo, weight, price, description) and lets the user add it to
 * the cart. onCreate loads the item from the database by the id argument, and onCreateView reads
 * it, including for the activity title. The add button adds one unit at once and goes back when
 * the item has no modifiers. Otherwise it opens the modifier bottom sheet for the same item and
 * goes back only when that sheet reports a confirmed add.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.MenuItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class NewMenuDetailsFragment extends BaseFragment {

    /**
     * Bundle key for the menu item id; the modifier dialog uses a key of the same name.
     */
    public static final String ARG_MENU_ITEM_ID = "ARG_MENU_ITEM_ID";

    private ImageView mImageView;
    private TextView mWeightText;
    private TextView mPriceText;
    private TextView mDescriptionText;

    private AppCompatButton mAddToCartButton;

    private MenuItem mMenuItem;
    private List<MenuItem> mModifiers = new ArrayList<>();

    /**
     * The boxed id is unboxed by putLong, so a null argument throws NullPointerException.
     */
    public static NewMenuDetailsFragment newInstance(Long menuItemId) {
        NewMenuDetailsFragment fragment = new NewMenuDetailsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_MENU_ITEM_ID, menuItemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mMenuItem stays null, and onCreateView reads it unchecked, so the
        // fragment must be created through newInstance.
        if (getArguments() != null) {
            long menuItemId = getArguments().getLong(ARG_MENU_ITEM_ID);
            mMenuItem = Core.getInstance().getDaoSession().getMenuItemDao().load(menuItemId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_menu_details, container, false);

        StyleHelper.setBodyBackground(view);

        getBaseActivity().setTitle(mMenuItem.getTitle());

        mImageView = view.findViewById(R.id.menu_item_image);
        if (!TextUtils.isEmpty(mMenuItem.getImageUrl())) {
            // A target height of 0 makes Picasso scale the photo to the display width and keep its
            // aspect ratio.
            Picasso.with(getActivity()).load(mMenuItem.getImageUrl())
                    .resize(StyleHelper.getDisplayWidth(), 0)
                    .placeholder(R.drawable.placeholder_wide)
                    .error(R.drawable.placeholder_wide)
                    .into(mImageView);
        }

        mWeightText = view.findViewById(R.id.menu_item_weight);
        mWeightText.setText(mMenuItem.getWeight());

        mPriceText = view.findViewById(R.id.menu_item_price);
        // The price takes the application style's menu color.
        mPriceText.setTextColor(Core.getInstance().getApplicationStyle().getMenuColor());
        mPriceText.setText(StyleHelper.getFormattedPrice(mMenuItem.getPrice()));

        mDescriptionText = view.findViewById(R.id.menu_item_description);
        mDescriptionText.setText(mMenuItem.getDescr());

        mAddToCartButton = view.findViewById(R.id.btn_add_to_cart);
        // The button background is the shadow drawable with its primary layer tinted in the
        // secondary color.
        mAddToCartButton.setBackgroundDrawable(StyleHelper.getSecondaryColorTintedDrawable(R.drawable.button_with_shadow, R.id.button_with_shadow_primary));

        mAddToCartButton.setOnClickListener(v -> addToCart());

        return view;

    }

    /**
     * Chooses between a direct add and the modifier sheet depending on whether the item has
     * modifier links.
     */
    private void addToCart() {
        if (mMenuItem.getModifiers().size() == 0) {
            // A plain item is added with quantity 1, and then the screen goes back right away.
            Cart.getInstance().modifyOrder(PurchasableHelper.from(mMenuItem), 1);
            getBaseActivity().onBackPressed();return;
        }
        NewMenuDetailsModifierDialogFragment dialog = NewMenuDetailsModifierDialogFragment.newInstance(mMenuItem.getId());
        // The sheet reports true only after its final step has added to the cart; a plain
        // dismissal reports false and the screen stays open.
        dialog.setOnDismissListener(confirmed -> {
            if (confirmed) {
                getBaseActivity().onBackPressed();
            }
        });
        dialog.show(getChildFragmentManager(), "modifier_dialog");
    }

}
