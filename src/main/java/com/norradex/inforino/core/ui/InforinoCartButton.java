/*
 * Shows the cart state of one purchasable item as a centred label, with minus and plus image
 * buttons pinned to the left and right edges, all in the style's second colour. setPurchasable
 * must run before any click: it stores the item, derives the step size from its package amount and
 * loads the current count from the Cart singleton. Each click asks Cart.modifyOrder to change the
 * quantity and passes the returned count to setCount, which rewrites the label and shows or hides
 * the side buttons. In single-item mode the button toggles the item in and out of the cart one
 * unit at a time, and the side buttons stay hidden.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norradex.inforino.core.AppType;
import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * A {@link android.widget.RelativeLayout} view with centered text showing the cart state of a purchasable item.
 * In multi-item mode the cart button displays two embedded buttons which change the quantity of the item
 * by its package increment.
 */

public class InforinoCartButton extends RelativeLayout implements View.OnClickListener {

    protected long mMenuItemId;
    protected TextView mTextView;
    protected ImageButton mAdd;
    protected ImageButton mRemove;
    /**
     * Last count shown; onClick starts from it, so it has to mirror the Cart.
     */
    protected int mCount;
    /**
     * Cart icon shown at the start of the label while the item is not in the cart.
     */
    protected int mCartResId = R.drawable.cart_alpha;
    private ScrollView mScrollView;
    private View mTargetView;
    private boolean mSingleItemMode;
    /**
     * Quantity step for each plus or minus press; it is 0 until setPurchasable sets it to at least
     * 1.
     */
    private int mIncrement;
    private PurchasableHelper mPurchasable;


    public InforinoCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Needs a non-null style, and only the second colour is used.
     */
    protected int getBackgroundColor(ApplicationStyle style) {
        return style.getColor2();
    }

    protected void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);

        // default values
        int backgroundColor = Color.WHITE;

        if (!isInEditMode()) {
            backgroundColor = getBackgroundColor(Core.getInstance().getApplicationStyle());
        }
        // Single-item mode is on for the BeautyShop app type or for one specific app id; in the
        // layout editor it is always off.
        mSingleItemMode= !isInEditMode() && (Core.getInstance().getApplicationStyle().getApplicationType() == AppType.BeautyShop || Core.getInstance().getInforinoAppsId() ==74629);


        RelativeLayout.LayoutParams layoutParams;

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The label is only centred and has no rule tying it to the side buttons.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTextView = new TextView(context, attrs);
        mTextView.setFocusable(false);
        mTextView.setClickable(false);
        mTextView.setLayoutParams(layoutParams);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setBackgroundColor(backgroundColor);
        mTextView.setTextColor(Color.WHITE);
        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setHorizontallyScrolling(true);
        mTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.standard_padding_halve));
        mTextView.setCompoundDrawablesWithIntrinsicBounds(mCartResId, 0, 0, 0);
        addView(mTextView);

        // Each side button is one touch area wide and full height.
        int touchAreaSize = getResources().getDimensionPixelSize(R.dimen.touch_area);

        layoutParams = new RelativeLayout.LayoutParams(touchAreaSize, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mRemove = new ImageButton(context);
        mRemove.setBackgroundColor(backgroundColor);
        mRemove.setImageResource(R.drawable.ic_minus);
        mRemove.setLayoutParams(layoutParams);
        addView(mRemove);

        layoutParams = new RelativeLayout.LayoutParams(touchAreaSize, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mAdd = new ImageButton(context);
        mAdd.setBackgroundColor(backgroundColor);
        mAdd.setImageResource(R.drawable.ic_plus);
        mAdd.setLayoutParams(layoutParams);
        addView(mAdd);

        setBackgroundColor(backgroundColor);

        // setCount(0) sets the first label and hides both side buttons until the item is in the
        // cart.
        setCount(0);

        mRemove.setOnClickListener(this);
        mAdd.setOnClickListener(this);
        // The layout listens too, so in multi-item mode a tap outside the side buttons counts as a
        // plus press.
        setOnClickListener(this);
    }

    /**
     * Example: at count 3 in multi-item mode the label shows add_to_cart_format filled with 3 and
     * both side buttons appear; at count 0 with an increment of 6 it shows the minimum format with
     * 6 and the cart icon.
     */
    public void setCount(int count) {
        mCount = count;
        if (count > 0) {
            // In single-item mode an item in the cart shows the in-cart text with a remove icon,
            // and the side buttons stay hidden.
            if (mSingleItemMode) {

                mTextView.setText(getResources().getString(R.string.in_cart));
                mTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_btn_remove, 0, 0, 0);
            } else {
                mTextView.setText(getResources().getString(R.string.add_to_cart_format, count));

                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mRemove.setVisibility(VISIBLE);
                mAdd.setVisibility(VISIBLE);
            }
        } else {
            // An increment above 1 comes from a package amount above 1, so the empty state names
            // that minimum.
            if (mIncrement > 1) {
                mTextView.setText(getResources().getString(R.string.add_to_cart_min_format, mIncrement));
            } else {
                mTextView.setText(R.string.add_to_cart);
            }
            mTextView.setCompoundDrawablesWithIntrinsicBounds(mCartResId, 0, 0, 0);
            mRemove.setVisibility(GONE);
            mAdd.setVisibility(GONE);
        }
    }

    /**
     * purchasable must not be null. A package amount that is null or at most 1 gives a step of 1,
     * and a package amount of 6 gives 6.
     */
    public void setPurchasable(PurchasableHelper purchasable) {
        mPurchasable = purchasable;
        mIncrement = 1;
        if (mPurchasable.getPackageAmount() != null && mPurchasable.getPackageAmount() > 1) {
            mIncrement = mPurchasable.getPackageAmount().intValue();
        }

        // The count is read back from the Cart, so a button set up for an item that is already
        // ordered shows its current quantity.
        setCount(Cart.getInstance().getCount(mPurchasable));
    }

    @Override
    public void onClick(View v) {
        // The count starts from the shown value; each branch takes the new count from
        // modifyOrder's return value, not from local arithmetic.
        int count = mCount;
        // In single item mode the item is toggled in and out of the cart with quantity 1

        if (!mSingleItemMode) {
            if (v == mAdd || v == this) {

                // For app id 74833 and a menu item in one of the three listed categories, the
                // first add to an empty cart adds 2 instead of the increment.
                if (Core.getInstance().getInforinoAppsId() ==74833 && mPurchasable.getMenuItem() != null && count == 0
                        && (mPurchasable.getMenuItem().getMenuCategoryId() == 8858
                        || mPurchasable.getMenuItem().getMenuCategoryId() == 8885
                        || mPurchasable.getMenuItem().getMenuCategoryId() == 8890)
                        ) {
                    count = Cart.getInstance().modifyOrder(mPurchasable, 2);
                }
                else {
                    count = Cart.getInstance().modifyOrder(mPurchasable, mIncrement);
                }


            } else if (v == mRemove) {
                // Mirrors the add rule: at exactly 2 in those categories, one minus press removes
                // 2 in a single step.
                if(Core.getInstance().getInforinoAppsId() ==74833 && mPurchasable.getMenuItem() != null && count==2
                        && (mPurchasable.getMenuItem().getMenuCategoryId() == 8858
                        || mPurchasable.getMenuItem().getMenuCategoryId() == 8885
                        || mPurchasable.getMenuItem().getMenuCategoryId() == 8890)
                        ) {
                    count = Cart.getInstance().modifyOrder(mPurchasable, -2);
                }else {
                    count = Cart.getInstance().modifyOrder(mPurchasable, -mIncrement);
                }
            }


        } else {
            if (count == 0) {
                count = Cart.getInstance().modifyOrder(mPurchasable, 1);
            } else {
                // Removing subtracts 1 from the current count rather than clearing the whole
                // quantity.
                count = Cart.getInstance().modifyOrder(mPurchasable, -1);

            }
        }


        // Refreshing from modifyOrder's result keeps mCount in step with the Cart.
        setCount(count);
    }
}
