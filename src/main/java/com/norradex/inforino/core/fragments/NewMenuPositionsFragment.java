/*
 * Shows the items of one menu type as a list with cart controls, reading them from the local
 * database and refreshing them from the server once per fragment instance. onCreate loads the menu
 * type's category and picks the address id that the item query filters by. onCreateView builds the
 * list and the cart total panel. onResume runs the one-time server refresh, shows the current
 * address or city, and refills the list from the database. Each view holder binds one MenuItem and
 * reads and writes its quantity in the shared Cart, keyed by item and selected variant. Before
 * writing, it may check the kitchen's working hours.
 */
package com.norradex.inforino.core.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.danil.recyclerbindableadapter.library.RecyclerBindableAdapter;
import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.DateInterval;
import com.norradex.inforino.core.DeliveryHelper;
import com.norradex.inforino.core.OrderHelper;
import com.norradex.inforino.core.PhotoPreviewDialog;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.api.ApiResponse;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.api.dto.City;
import com.norradex.inforino.core.api.v2.MenuPositionsDto;
import com.norradex.inforino.core.database.DatabaseHelper;
import com.norradex.inforino.core.database.DeliveryRules;
import com.norradex.inforino.core.database.DeliverySchedule;
import com.norradex.inforino.core.database.MenuCategory;
import com.norradex.inforino.core.database.MenuItem;
import com.norradex.inforino.core.database.MenuItemDao;
import com.norradex.inforino.core.database.MenuItemVariant;
import com.norradex.inforino.core.database.MenuTypeDao;
import com.norradex.inforino.core.dialogs.KitchenClosedDialogFragment;
import com.norradex.inforino.core.ui.OverScrollRecyclerView;
import com.norradex.inforino.core.ui.ParamControl;
import com.norradex.inforino.core.ui.RoundPlusMinusControl;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.picasso.Picasso;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import trikita.log.Log;

public class NewMenuPositionsFragment extends BaseFragment{

    private static final String TAG = "NewMenuPositionsFragment";
    private static final String ARG_TYPE_ID = "TYPE_ID";

    /**
     * Filled from the arguments in onCreate. The getLong default of -1 applies only when the key
     * is missing. Used for both the server request and the item query.
     */
    private long mMenuTypeId;
    private MenuCategory mCategory;
    /**
     * Set on the first onResume so the server request runs only once. This lets the onResume call
     * made after the database update skip the request and only requery.
     */
    private boolean mOnlyOnce;

    private LinearLayoutManager mLinearLayoutManager;
    private OverScrollRecyclerView mRecyclerView;
    private MenuPositionsRecyclerAdapter mAdapter;
    private View mCartTotalViewGroup;
    private TextView mCartTotalView;
    private Cart.OnTotalChangeListener mCartOnChangeListener;
    private TextView mCurrentAddress;
    /**
     * Address id used to filter items. It is either the app's current address or 0 when that
     * address has no menu types with positions.
     */
    private long mCurrentAddressId;

    /**
     * Empty public constructor, needed so the fragment can be recreated. Use newInstance to supply
     * the menu type id.
     */
    public NewMenuPositionsFragment() {

    }

    /**
     * Stores the menu type id in the arguments so onCreate can read it back. Unboxing a null
     * menuTypeId here throws.
     */
    public static NewMenuPositionsFragment newInstance(Long menuTypeId) {
        Bundle args = new Bundle();
        args.putLong(ARG_TYPE_ID, menuTypeId);
        NewMenuPositionsFragment fragment = new NewMenuPositionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMenuTypeId = getArguments().getLong(ARG_TYPE_ID, -1);

            MenuTypeDao menuTypeDao = Core.getInstance().getDaoSession().getMenuTypeDao();
            // mCategory comes from the menu type. It stays null when there are no arguments, and
            // onResume and every view holder then dereference it.
            mCategory = menuTypeDao.load(mMenuTypeId).getCategory();
        }

        // current address, check there are menu types with positions for this address id
        // reset to 0 if not
        mCurrentAddressId = Core.getInstance().getAddressId();

        // Checks whether any non-deleted menu type for the current address has at least one
        // position. limit(1) is enough because only zero versus non-zero matters.
        MenuTypeDao menuTypeDao = Core.getInstance().getDaoSession().getMenuTypeDao();

        long count = menuTypeDao.queryBuilder()
                .where(
                    MenuTypeDao.Properties.AddressId.eq(Core.getInstance().getAddressId()),
                    MenuTypeDao.Properties.Positions.gt(0),
                    MenuTypeDao.Properties.Deleted.eq(false)
                )
                .limit(1)
                .count();

        // Example: if the address is 42 and none of its menu types has positions, items stored
        // under address 0 are listed instead.
        if (count == 0) {
            mCurrentAddressId = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_menu_positions_new, container, false);
        // The background is a dark grey under the Dark color scheme and a light grey otherwise.
        view.setBackgroundColor(Color.parseColor(Core.getInstance().getApplicationStyle().getColorScheme() == ApplicationStyle.Theme.Dark ? "#535353" : "#E3E3E3"));

        mCurrentAddress = view.findViewById(R.id.current_address);

        mRecyclerView = view.findViewById(R.id.list_recycler);
        mLinearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Asks LinearLayoutManager to lay out 400 extra pixels beyond the visible area, so
                // rows are bound before they scroll into view.
                return 400;
            }
        };
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        mAdapter = new MenuPositionsRecyclerAdapter();
        // Stable ids come from getItemId in the adapter, which returns each MenuItem's database
        // id. These ids must differ between rows for change animations to map rows correctly.
        mAdapter.setHasStableIds(true);

        mRecyclerView.setAdapter(mAdapter);

        // cart info panel
        mCartTotalViewGroup = view.findViewById(R.id.cart_total_group);
        StyleHelper.setBodyBackground(mCartTotalViewGroup);
        // The tag names the action for the click handler. The hosting activity must implement
        // View.OnClickListener, or the cast below throws ClassCastException.
        mCartTotalViewGroup.setTag(R.id.inforino_action_name, "ab_cart_button");
        mCartTotalViewGroup.setOnClickListener((View.OnClickListener) getActivity());

        mCartTotalView = view.findViewById(R.id.cart_total);

        // watch cart changes
        mCartOnChangeListener = new Cart.OnTotalChangeListener() {
            @Override
            public void onTotalChange(final int posCount, final float totalPrice) {
                mCartTotalView.setText(StyleHelper.getFormattedPrice(totalPrice));

                // The panel is shown only while the cart holds at least one position. The text is
                // updated even when the panel is hidden.
                if (posCount > 0) {
                    mCartTotalViewGroup.setVisibility(View.VISIBLE);
                }
                else {
                    mCartTotalViewGroup.setVisibility(View.GONE);
                }
            }
        };
        // Registered again in onResume, so the panel keeps listening after the user returns from
        // other screens.
        Cart.getInstance().setOnTotalChangeListener(mCartOnChangeListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // refresh list once
        if (!mOnlyOnce){
            mOnlyOnce = true;

            // refresh items from server (one more time)
            Call<ApiResponse<MenuPositionsDto>> call = Core.getInstance().getApiService().getMenuPositions(Core.getInstance().getInforinoAppsId(), 8, mCategory.getId(), mMenuTypeId);
            call.enqueue(new Callback<ApiResponse<MenuPositionsDto>>() {
                @Override
                public void onResponse(Call<ApiResponse<MenuPositionsDto>> call, Response<ApiResponse<MenuPositionsDto>> response) {
                    // An error status has no body: the rows stored already stay shown.
                    if (response.body() == null) return;
                    // After the database write completes, onResume runs again. Because mOnlyOnce
                    // is already set, that call skips the request and rebuilds the list from the
                    // fresh rows.
                    DatabaseHelper.updateMenuPositions(response.body().getPayload(MenuPositionsDto.class), new DatabaseHelper.DatabaseUpdateListener() {
                        @Override
                        public void databaseUpdateCompleted(Object result) {
                            onResume();
                        }
                    });
                }

                @Override
                public void onFailure(Call<ApiResponse<MenuPositionsDto>> call, Throwable t) {
                    // On a network failure the exception is only reported. The list keeps showing
                    // the rows from the database.
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            });
        }


        // show cart total view if needed
        if (Cart.getInstance().getOrderList().size() > 0) {
            mCartTotalView.setText(StyleHelper.getFormattedPrice(Cart.getInstance().getTotalPrice()));
            mCartTotalViewGroup.setVisibility(View.VISIBLE);
        }
        else {
            mCartTotalViewGroup.setVisibility(View.GONE);
        }

        // watch for cart changes
        Cart.getInstance().setOnTotalChangeListener(mCartOnChangeListener);

        // address
        mCurrentAddress.setVisibility(View.GONE);

        // Separate address mode takes priority over separate city mode. Each mode needs its own id
        // to be positive.
        if (Core.getInstance().getApplicationStyle().isSeparateAddressMode() && Core.getInstance().getAddressId() > 0) {
            mCurrentAddress.setText(Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId()).getTitle());
            mCurrentAddress.setVisibility(View.VISIBLE);
        }
        else if (Core.getInstance().getApplicationStyle().isSeparateCityMode() && Core.getInstance().getCityId() > 0) {

            // find title of city
            City city = null;

            // Linear search of the configured cities by id. If no city matches, the label stays
            // hidden.
            for (City cityItem : Core.getInstance().getApplicationStyle().getCities()) {
                if (cityItem.getCityId() == Core.getInstance().getCityId()) {
                    city = cityItem;
                    break;
                }
            }

            if (city != null) {
                mCurrentAddress.setText(city.getTitle());
                mCurrentAddress.setVisibility(View.VISIBLE);
            }
        }

        // display items. we should do it anyway

        mAdapter.clear();

        // fill list
        WhereCondition notDeleted = MenuItemDao.Properties.Deleted.eq(false);
        WhereCondition ofMenuType = MenuItemDao.Properties.MenuTypeId.eq(mMenuTypeId);
        WhereCondition ofAddress = MenuItemDao.Properties.AddressId.eq(mCurrentAddressId);

        MenuItemDao dao = Core.getInstance().getDaoSession().getMenuItemDao();
        // Lists items that are not deleted, belong to this menu type and are stored under
        // mCurrentAddressId, in ascending Position order.
        QueryBuilder<MenuItem> queryBuilder = dao.queryBuilder()
                .where(notDeleted, ofMenuType, ofAddress)
                .orderAsc(MenuItemDao.Properties.Position);

        mAdapter.addAll(queryBuilder.list());
    }

    private void onItemClicked(int position)
    {
    }

    private class MenuPositionsRecyclerAdapter extends RecyclerBindableAdapter<MenuItem, MenuPositionsViewHolder> {

        @Override
        protected void onBindItemViewHolder(MenuPositionsViewHolder holder, int position, int type) {
            // Holders are reused, so bindView resets every view it touches for the new item.
            holder.bindView(getItem(position), position);
        }

        @Override
        protected MenuPositionsViewHolder viewHolder(View view, int type) {
            return new MenuPositionsViewHolder(view);
        }

        @Override
        protected int layoutId(int type) {
            return R.layout.list_item_menu_new;
        }

        @Override
        public long getItemId(int position) {
            MenuItem item = getItem(position);
            // Unboxes the database id. This id becomes the stable id that setHasStableIds relies
            // on.
            return item.getId();
        }
    }

    /**
     * One list row. It displays a MenuItem and links the row's plus/minus control and variant
     * spinner to the Cart, using the item together with mCurrentVariant as the cart key.
     */
    public class MenuPositionsViewHolder extends RecyclerView.ViewHolder implements ParamControl.ParamControlListener, RoundPlusMinusControl.Listener, AdapterView.OnItemSelectedListener{

        private final View mRootView;
        /**
         * Replaced on each bindView. All click handlers read the current value, so they act on the
         * item shown now, not the one present when the holder was created.
         */
        private MenuItem mItem;
        private final TextView mTitleView;
        private final ImageView mImageView;
        private final LinearLayout mFlags;
        private final LinearLayout mIcons;
        private final ImageView mOverlay;
        private final Button mBtnDescription;
        private final View mCartGroup;
        private final TextView mWeightView;
        private final TextView mKcalView;
        private final TextView mDescriptionView;
        private final TextView mPriceView;
        private final RoundPlusMinusControl mCtrlPlusMinus;
        /**
         * Adapter position of the bound item, stored on each bind.
         */
        private int mPosition;
        private final CircleButton mBtnClose;

        private final AppCompatSpinner mVariants;
        private final VariantSpinnerAdapter mVariantAdapter;
        private final Drawable mVariantsDefaultDrawable;
        /**
         * The chosen variant for category type 8. It is null when the item has no variants or its
         * category does not use them.
         */
        private MenuItemVariant mCurrentVariant;

        MenuPositionsViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView;

            // background
            StyleHelper.setBodyBackground(mRootView);

            // title
            mTitleView = mRootView.findViewById(R.id.title);

            // image
            mImageView = mRootView.findViewById(R.id.image);

            mFlags = mRootView.findViewById(R.id.flags);
            mIcons = mRootView.findViewById(R.id.icons);
            mOverlay = mRootView.findViewById(R.id.overlay);

            // description button
            mBtnDescription = mRootView.findViewById(R.id.btn_description);
            mBtnDescription.getBackground().setColorFilter(Core.getInstance().getApplicationStyle().getMenuColor(), PorterDuff.Mode.SRC_IN);
            mBtnDescription.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) { showDescription(); }
            });

            // description
            mDescriptionView = mRootView.findViewById(R.id.description);

            // cart info
            mCartGroup = mRootView.findViewById(R.id.cart_group);

            // cart info - weight
            mWeightView = mRootView.findViewById(R.id.weight);

            // cart info - kcal
            mKcalView = mRootView.findViewById(R.id.kcal);

            // cart info - price
            mPriceView = mRootView.findViewById(R.id.price);
            mPriceView.setTextColor(Core.getInstance().getApplicationStyle().getMenuColor());

            // cart plus minus
            mCtrlPlusMinus = mRootView.findViewById(R.id.control_plus_minus);
            mCtrlPlusMinus.setListener(this);
            // This is only the initial state. bindView sets it again per item, adding the item's
            // cart restriction.
            mCtrlPlusMinus.setVisibility(OrderHelper.getTotalAvailableServices() > 0 ? View.VISIBLE : View.GONE);


            // cart clear
            mBtnClose = mRootView.findViewById(R.id.btn_close);
            mBtnClose.setColor(Core.getInstance().getApplicationStyle().getMenuColor());

            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clearing the row writes an amount of 0 for the current item and variant to
                    // the cart.
                    mCtrlPlusMinus.setAmount(0);

                    PurchasableHelper purchasableHelper = PurchasableHelper.from(mItem, mCurrentVariant);
                    Cart.getInstance().setOrder(purchasableHelper, mCtrlPlusMinus.getAmount());
                }
            });

            View commonGroup = mRootView.findViewById(R.id.common_group);
            mVariants = mRootView.findViewById(R.id.variant_group);
            mVariantAdapter = new VariantSpinnerAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item);
            mVariants.setAdapter(mVariantAdapter);
            mVariants.setOnItemSelectedListener(this);
            // The spinner's default background is kept so that bindView can restore it after
            // blanking it for items with a single variant.
            mVariantsDefaultDrawable = mVariants.getBackground();

            // Category type 8 shows the variant spinner in place of the common group. The same
            // check in bindView decides whether variants are loaded.
            if (mCategory.getCategoryType() == 8) {
                commonGroup.setVisibility(View.GONE);
                mVariants.setVisibility(View.VISIBLE);
            }
            else {
                commonGroup.setVisibility(View.VISIBLE);
                mVariants.setVisibility(View.GONE);
            }
        }


        private void showDetails() {
            // Hands the item id to the activity's "menu_detail_modal" action.
            getBaseActivity().performAction("menu_detail_modal", mItem.getId());
        }

        private void showDescription()
        {
            // Toggles the description between visible and gone. bindView resets it for each item.
            mDescriptionView.setVisibility(mDescriptionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        private AppCompatTextView createFlag(Context context, String text){

            // Builds a bold, white, upper-case label on the flag background. The badges are added
            // to the flags row in the order they are checked.
            AppCompatTextView flag = new AppCompatTextView(getContext());
            flag.setBackgroundResource(R.drawable.background_flag);
            flag.setAllCaps(true);
            flag.setGravity(Gravity.CENTER_VERTICAL);
            flag.setTextColor(Color.WHITE);
            flag.setText(text);
            flag.setTypeface(flag.getTypeface(), Typeface.BOLD);

            return flag;
        }

        void bindView(MenuItem item, int position) {
            mPosition = position;

            mItem = item;

            // Resets the description's visibility, since the user may have toggled it on a
            // recycled row.
            if (!Core.getInstance().getApplicationStyle().AlwaysShowDescription) {
                mDescriptionView.setVisibility(View.GONE);
            }
            else{
                mDescriptionView.setVisibility(View.VISIBLE);
            }


            // title
            mTitleView.setText(mItem.getTitle());


            // image
            if (TextUtils.isEmpty(item.getImageUrl())) {

                // With no item image, the category's placeholder URL is tried first, then the
                // bundled wide placeholder.
                String url = mCategory.getPlaceholderUrl();

                if (TextUtils.isEmpty(url)) {
                    Picasso.with(getActivity())
                            .load(R.drawable.placeholder_wide)
                            .into(mImageView);
                }
                else {
                    Picasso.with(getActivity())
                            .load(url)
                            .into(mImageView);
                }

                // Removes a preview listener a recycled row may still carry from an earlier item
                // that had an image.
                mImageView.setOnClickListener(null);
            }
            else {
                Log.d("bindView", item.getImageUrl());
                // A height of 0 lets Picasso keep the aspect ratio while scaling to the display
                // width. The placeholder also serves as the error image.
                Picasso.with(getActivity())
                        .load(item.getImageUrl())
                        .resize(StyleHelper.getDisplayWidth(), 0)
                        .placeholder(R.drawable.placeholder_wide)
                        .error(R.drawable.placeholder_wide)
                        .into(mImageView);

                // Tapping opens a photo preview. For the app id 52928 the preview gets null in
                // place of the item's description.
                mImageView.setOnClickListener(PhotoPreviewDialog.GetListener(NewMenuPositionsFragment.this, item.getImageUrl(), Core.getInstance().getInforinoAppsId() == 52928 ? null : mItem.getDescr()));
            }


            // Clears any overlay image left from an earlier bind.
            mOverlay.setImageResource(0);

            // Flags and icons are rebuilt from scratch because the row may be recycled from
            // another item.
            mFlags.removeAllViews();

            if (item.getIsNew()) {
                mFlags.addView(createFlag(getContext(), "NEW"));
            }

            if (item.getIgnoreDiscount()) {
                mFlags.addView(createFlag(getContext(), "Без скидок"));
            }

            if (item.getIsOffer()) {
                mFlags.addView(createFlag(getContext(), "Акция"));
            }

            if (item.getIsHit()) {
                mFlags.addView(createFlag(getContext(), "Хит"));
            }

            // icons
            mIcons.removeAllViews();

            // The same quarter-margin padding is used on all four sides of each icon.
            int padding = StyleHelper.getDimension(R.dimen.standard_margin_quarter);

            if (item.getIsSuperHot()) {
                AppCompatImageView icon = new AppCompatImageView(getContext());
                icon.setImageResource(R.drawable.ic_superhot);
                icon.setPadding(padding, padding, padding, padding);
                mIcons.addView(icon);
            }

            if (item.getIsHot()) {
                AppCompatImageView icon = new AppCompatImageView(getContext());
                icon.setImageResource(R.drawable.ic_hot);
                icon.setPadding(padding, padding, padding, padding);
                mIcons.addView(icon);
            }

            if (item.getIsVegan()) {
                AppCompatImageView icon = new AppCompatImageView(getContext());
                icon.setImageResource(R.drawable.ic_vegan);
                icon.setPadding(padding, padding, padding, padding);
                mIcons.addView(icon);
            }


            // description
            mDescriptionView.setText(mItem.getDescr());


            // weight
            if (TextUtils.isEmpty(mItem.getWeight())) {
                mWeightView.setVisibility(View.GONE);
            }
            else {
                // Example: a weight of "250" is shown as "250 g". An empty weight hides the view.
                mWeightView.setText(String.format("%s g", mItem.getWeight()));
                mWeightView.setVisibility(View.VISIBLE);
            }


            // kcal
            if (TextUtils.isEmpty(mItem.getKcal())) {
                mKcalView.setVisibility(View.GONE);
            }
            else {
                mKcalView.setText(String.format("%s kcal", mItem.getKcal()));
                mKcalView.setVisibility(View.VISIBLE);
            }

            // description button
            if (Core.getInstance().getApplicationStyle().AlwaysShowDescription) {
                mBtnDescription.setVisibility(View.GONE);
            }
            else {
                mBtnDescription.setVisibility(TextUtils.isEmpty(mItem.getDescr()) ? View.GONE : View.VISIBLE);
            }

            // variants
            if (mCategory.getCategoryType() == 8) {
                mVariantAdapter.clear();

                mVariantAdapter.addAll(mItem.getVariants());

                // Called directly so mCurrentVariant is set before the cart count and
                // PurchasableHelper code below run. The spinner fires its own listener later, and
                // not at all if the selected position does not change. Without variants there is
                // no current variant.
                onItemSelected(mVariants, null, 0, 0);

                // we need update view
                if (mItem.getVariants().size() == 1) {
                    mVariants.setBackgroundDrawable(null);
                    mVariants.setEnabled(false);
                }
                else {
                    mVariants.setEnabled(true);
                    mVariants.setBackgroundDrawable(mVariantsDefaultDrawable);
                }

                // select first item
                mVariants.setSelection(0);
            }

            // do have modifiers for this item?
            if (mCategory.getCategoryType() == 16L && mItem.getModifiers().size() > 0) {
                mCtrlPlusMinus.setIncreaseClickListener(v -> showDetails());
            }
            else {
                mCtrlPlusMinus.setIncreaseClickListener(null);
            }
            // Loads the amount already in the cart for this item and variant. The close button is
            // shown only when that amount is above 0.
            PurchasableHelper purchasableHelper = PurchasableHelper.from(mItem, mCurrentVariant);
            mCtrlPlusMinus.setMinimum(0);
            mCtrlPlusMinus.setAmount(Cart.getInstance().getCount(purchasableHelper));
            mBtnClose.setVisibility(mCtrlPlusMinus.getAmount() > 0 ? View.VISIBLE : View.GONE);

            // handle cart visibility
            mCtrlPlusMinus.setVisibility(OrderHelper.getTotalAvailableServices() > 0  && !mItem.getRestrictCart() ? View.VISIBLE : View.GONE);

            calculatePrice();
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The bounds check gives a null variant when the adapter is empty, for example when
            // bindView calls this with position 0 for an item without variants.
            mCurrentVariant = position < mVariantAdapter.getCount() ? mVariantAdapter.getItem(position) : null;
            PurchasableHelper purchasableHelper = PurchasableHelper.from(mItem, mCurrentVariant);
            // Switching variants shows that variant's own cart amount, since the cart keeps a
            // separate count for each item and variant pair.
            mCtrlPlusMinus.setAmount(Cart.getInstance().getCount(purchasableHelper));
            mBtnClose.setVisibility(mCtrlPlusMinus.getAmount() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Nothing changes here, so the previous variant stays current.
            Log.d("onNothingSelected");
        }

        // VariantSpinnerAdapter
        public class VariantSpinnerAdapter extends ArrayAdapter<MenuItemVariant> {

            public VariantSpinnerAdapter(@NonNull Context context, int resource) {
                super(context, resource);
            }

            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // selected and drop-down views share the same custom layout
                return getCustomView(position, parent);
            }

            @Override
            public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                return getCustomView(position, parent);
            }

            public View getCustomView(int position, ViewGroup parent) {
                // Each call inflates a new view and ignores convertView.
                View view = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_item_variant, parent, false);
                MenuItemVariant variant = getItem(position);

                // title
                AppCompatTextView title = view.findViewById(R.id.variant_title);
                title.setText(variant.getTitle());
                // A variant with an empty title shows only its price.
                title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);

                // price
                AppCompatTextView price = view.findViewById(R.id.variant_price);
                price.setTextColor(Core.getInstance().getApplicationStyle().getMenuColor());
                // The price is shown in the menu accent color, as in the row's own price view.
                price.setText(StyleHelper.getFormattedPrice(variant.getPrice()));

                // return our view
                return view;
            }
        }

        @Override
        public void hideControls() {

        }

        @Override
        public void calculatePrice() {
            Float calculatedPrice = mItem.getPrice();

            mPriceView.setText(StyleHelper.getFormattedPrice(calculatedPrice));
            mPriceView.setVisibility(calculatedPrice <= 0 ? View.GONE : View.VISIBLE);
            mBtnClose.setVisibility(mCtrlPlusMinus.getAmount() > 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void updateView() {
            Log.d("updateView");

            addToCart();

            mBtnClose.setVisibility(mCtrlPlusMinus.getAmount() <= 0 ? View.GONE : View.VISIBLE);
        }

        /**
         * Writes the control's amount to the cart for the current item and variant. When ordering
         * while closed is blocked and pickup is unavailable, it first checks today's working
         * intervals.
         */
        void addToCart() {

            // kitchen is closed
            if (Core.getInstance().getApplicationStyle().getDeliveryPreventOrderWhenClosed() && !Core.getInstance().getApplicationStyle().isPickupAvailable()) {

                // get delivery rules
                DeliveryRules rules = DeliveryHelper.getRules();

                // If there are no delivery rules or no schedule for today, the check is skipped
                // and the amount goes straight to the cart.
                if (rules != null) {

                    DeliverySchedule schedule = DeliveryHelper.getSchedule(Utils.getDayOfWeek());
                    List<DateInterval> todayIntervals = DeliveryHelper.getTodayIntervals();

                    // schedule of working hours
                    if (schedule != null) {

                        // no working intervals today
                        if (todayIntervals.size() == 0) {
                            // No intervals today means closed all day. The dialog's callback
                            // resets the control to 0, and the cart is left unchanged.
                            KitchenClosedDialogFragment.newInstance().show(getFragmentManager(), () -> mCtrlPlusMinus.setAmount(0));
                            return;
                        }

                        // ignore in this case
                        if (rules.getIs24h()) {
                        }
                        else {
                            Date now = new Date();
                            boolean closed = true;

                            // if we are out of all intervals
                            for (DateInterval interval : todayIntervals) {
                                // The kitchen counts as open if the current time is inside any of
                                // today's intervals.
                                if (interval.contains(now)) {
                                    closed = false;
                                }
                            }

                            if (closed) {
                                // The dialog shows today's schedule start and end as zero-padded
                                // hours and minutes, for example 9 and 5 become "09:05". It
                                // returns before the cart write.
                                KitchenClosedDialogFragment.newInstance(String.format(Locale.getDefault(), "%02d:%02d", schedule.getStartHour(), schedule.getStartMinute()),String.format(Locale.getDefault(), "%02d:%02d", schedule.getEndHour(), schedule.getEndMinute())).show(getFragmentManager(), () -> mCtrlPlusMinus.setAmount(0));
                                return;
                            }
                        }
                    }
                }
            }

            PurchasableHelper purchasableHelper = PurchasableHelper.from(mItem, mCurrentVariant);
            // The amount replaces the cart count for this key. An amount of 0 is the same value
            // the close button writes.
            Cart.getInstance().setOrder(purchasableHelper, mCtrlPlusMinus.getAmount());
        }
    }
}
