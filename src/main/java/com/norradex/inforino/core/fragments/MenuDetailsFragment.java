/*
 * Shows one menu item's details from the local database, optionally with its provider's address
 * row and a featured-category strip, and keeps a cart total bar in step with the shared Cart.
 * onCreate loads the item by the id argument and then the address through the item's address id.
 * onCreateView fills every view from those two records, so onCreate has to run first. The fragment
 * registers its total-change listener on the Cart in onCreateView and again in onResume. Clicks on
 * the address row, total bar and featured strip are passed to the hosting BaseActivity as named
 * actions.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PhotoPreviewDialog;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuCategoryDao;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.ui.FeaturedProducts;
import com.norradex.inforino.core.ui.InforinoCartButton;
import com.squareup.picasso.Picasso;

import trikita.log.Log;

public class MenuDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the menu item id that onCreate reads back.
     */
    private static final String ARG_MENU_ITEM_ID = "ARG_MENU_ITEM_ID";

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private long mMenuItemId;

    private ScrollView mScrollView;

    private MenuItem mMenuItem;
    private Address mAddress;

    private FeaturedProducts mProductsView;

    private InforinoCartButton mAddToCartButton;

    private View mTotalView;
    private TextView mTotalInCartView;
    /**
     * Kept in a field so onResume can register the same listener object again.
     */
    private Cart.OnTotalChangeListener mCartOnChangeListener;

    /**
     * The boxed id is unboxed by putLong, so a null argument throws NullPointerException here.
     */
    public static MenuDetailsFragment newInstance(Long menuItemId) {
        Bundle args = new Bundle();
        args.putLong(ARG_MENU_ITEM_ID, menuItemId);
        MenuDetailsFragment fragment = new MenuDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMenuItemId = getArguments().getLong(ARG_MENU_ITEM_ID);
        }

        // The address lookup on the next line reads the item's address id, so the item has to be
        // loaded first.
        mMenuItem = Core.getInstance().getDaoSession().getMenuItemDao().load(mMenuItemId);
        mAddress = Core.getInstance().getDaoSession().getAddressDao().load(mMenuItem.getAddressId());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_details, container, false);

        StyleHelper.setBodyBackground(view);

        // The address row and featured group are shown only when the application style has
        // separate providers; otherwise they keep their layout visibility.
        if (Core.getInstance().getApplicationStyle().hasSeparateProviders()) {

            View addressGroup = view.findViewById(R.id.address_group);

            // A tap on the address row sends the "farmer" action with the address id converted to
            // a string.
            addressGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).performAction("farmer", mAddress.getId().toString());
                }
            });

            addressGroup.setVisibility(View.VISIBLE);

            ImageView itemImage = addressGroup.findViewById(R.id.list_item_image);
            TextView itemTitle = addressGroup.findViewById(R.id.list_item_title);
            // The provider photo is resized to a square of the list image size and center-cropped,
            // so it fills the square without stretching.
            int size = getResources().getDimensionPixelSize(R.dimen.image_size_list);
            Picasso.with(getActivity()).load(mAddress.getPhoto())
                    .resize(size, size)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_gallery)
                    .error(R.drawable.placeholder_gallery)
                    .into(itemImage);

            itemTitle.setText(mAddress.getTitle());

            view.findViewById(R.id.featured_group).setVisibility(View.VISIBLE);

        }

        ((TextView) view.findViewById(R.id.dialog_dish_title)).setText(mMenuItem.getTitle());

        ImageView image = view.findViewById(R.id.dialog_dish_image);

        // The photo and its full-screen preview listener are set only for a non-empty URL;
        // otherwise the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(mMenuItem.getImageUrl())) {
            Picasso.with(getActivity()).load(mMenuItem.getImageUrl())
                    .placeholder(R.drawable.placeholder_wide)
                    .error(R.drawable.placeholder_wide)
                    .into(image);

            image.setOnClickListener(PhotoPreviewDialog.GetListener(this, mMenuItem.getImageUrl()));

        }

        ImageView overlay = view.findViewById(R.id.dialog_dish_overlay);

        // The "new" overlay is set only for new items; other items leave the overlay view
        // unchanged.
        if (mMenuItem.getIsNew()) {
            overlay.setImageResource(R.drawable.overlay_new);
        }

        TextView price = view.findViewById(R.id.dialog_dish_price);

        // A missing price hides the price view instead of formatting a null.
        if (mMenuItem.getPrice() != null) {
            price.setText(StyleHelper.getFormattedPrice(mMenuItem.getPrice()));
        } else {
            price.setVisibility(View.GONE);
        }

        TextView kcal = view.findViewById(R.id.dialog_dish_calories);

        if (!TextUtils.isEmpty(mMenuItem.getKcal())) {
            // The raw string gets a unit suffix, so a kcal value of "250" is shown as "250 kcal";
            // weight and portion below follow the same pattern with " g" and " ml".
            kcal.setText(String.format("%s kcal", mMenuItem.getKcal()));
        } else {
            kcal.setVisibility(View.GONE);
        }

        TextView weight = view.findViewById(R.id.dialog_dish_weight);

        if (!TextUtils.isEmpty(mMenuItem.getWeight())) {
            weight.setText(String.format("%s g", mMenuItem.getWeight()));
        } else {
            weight.setVisibility(View.GONE);
        }

        TextView volume = view.findViewById(R.id.dialog_dish_volume);

        if (!TextUtils.isEmpty(mMenuItem.getPortion())) {
            volume.setText(String.format("%s ml", mMenuItem.getPortion()));
        } else {
            volume.setVisibility(View.GONE);
        }

        TextView description = view.findViewById(R.id.dialog_dish_description);

        if (!TextUtils.isEmpty(mMenuItem.getDescr())) {
            description.setText(mMenuItem.getDescr());
        } else {
            description.setVisibility(View.GONE);
        }

        mScrollView = view.findViewById(R.id.scrollview);

        mAddToCartButton = view.findViewById(R.id.dialog_dish_order);

        // The button is hidden without a cart, yet still receives its purchasable on the next
        // line.
        if (!Core.getInstance().hasCart()) {
            mAddToCartButton.setVisibility(View.GONE);
        }

        mAddToCartButton.setPurchasable(PurchasableHelper.from(mMenuItem));

        mTotalView = view.findViewById(R.id.total_group);
        mTotalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).performAction("ab_cart_button");
            }
        });
        mTotalInCartView = view.findViewById(R.id.dialog_dish_total);
        // The text is set on every change, but the bar is shown only while quantity is above 0;
        // for example quantity 0 with price 0 hides it.
        mCartOnChangeListener = new Cart.OnTotalChangeListener() {
            @Override
            public void onTotalChange(int quantity, float price) {

                Log.d("DialogDish -> onTotalChange");

                mTotalInCartView.setText(StyleHelper.getFormattedPrice(price));

                if (quantity > 0) {

                    mTotalView.setVisibility(View.VISIBLE);

                    // mProductsView is assigned further down only for separate providers, so it
                    // stays null otherwise and the scroll is skipped.
                    if (mProductsView != null) {
                        // Posting the scroll to the handler runs it after the current pass, once
                        // the layout is settled, so getBottom gives the strip's laid-out bottom.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollView.smoothScrollTo(0, mProductsView.getBottom());
                            }
                        });
                    }
                } else {
                    mTotalView.setVisibility(View.GONE);
                }


            }
        };
        Cart.getInstance().setOnTotalChangeListener(mCartOnChangeListener);

        // The bar's initial state comes from the cart's current total price, not its quantity, so
        // it appears only when the total is above 0.
        float totalPrice = Cart.getInstance().getTotalPrice();
        if (totalPrice > 0) {
            mTotalInCartView.setText(StyleHelper.getFormattedPrice(totalPrice));
            mTotalView.setVisibility(View.VISIBLE);
        } else {
            mTotalView.setVisibility(View.GONE);
        }

        // The strip is set up after the listener is built, which works because the listener reads
        // mProductsView only when a change arrives.
        if (Core.getInstance().getApplicationStyle().hasSeparateProviders()) {

            mProductsView = view.findViewById(R.id.farmer_featured);
            mProductsView.setVisibility(View.VISIBLE);

            mProductsView.setTitle(getString(R.string.additional_buy));
            // A tap on the strip as a whole opens the "service_menu" action for the provider's
            // address.
            mProductsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).performAction("service_menu", null, mAddress.getId());
                }
            });

            // The category id is sent with a ",-2" suffix, so category 7 becomes "7,-2".
            mProductsView.setOnItemClickListener(new FeaturedProducts.OnItemClickListener() {
                @Override
                public void onItemClicked(MenuCategory category) {
                    ((BaseActivity) getActivity()).performAction("service_menu", String.format("%d,-2", category.getId()), mAddress.getId());
                }
            });


            // Shows the first 10 categories not marked deleted; the query has no filter by
            // address.
            mProductsView.setItems(
                    Core.getInstance().getDaoSession().getMenuCategoryDao()
                            .queryBuilder()
                            .where(MenuCategoryDao.Properties.Deleted.eq(false))
                            .limit(10)
                            .list()
            );

        }

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered again and the total bar refreshed, so the screen reflects the
        // cart's current state each time it resumes.
        Cart.getInstance().setOnTotalChangeListener(mCartOnChangeListener);

        float totalPrice = Cart.getInstance().getTotalPrice();
        if (totalPrice > 0) {
            mTotalInCartView.setText(StyleHelper.getFormattedPrice(totalPrice));
            mTotalView.setVisibility(View.VISIBLE);
        } else {
            mTotalView.setVisibility(View.GONE);
        }

        // A new purchasable is built from the item so the button shows the item's current state in
        // the cart.
        mAddToCartButton.setPurchasable(PurchasableHelper.from(mMenuItem));

    }

}
