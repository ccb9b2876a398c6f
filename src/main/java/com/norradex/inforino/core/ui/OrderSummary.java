/*
 * Shows an order's price breakdown as subtotal, discount, bonuses, delivery and total rows,
 * inflated from a layout into this TableLayout. Amounts come from the Cart singleton and the
 * delivery and order helpers. The bonus payment, a custom delivery price, the order type alias and
 * the short or full mode sit in fields set by XML attributes or setters. Only refresh reads those
 * fields and writes the rows, and of the setters only setShortSummary calls it, so callers set
 * values first and then call refresh.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Cart;
import com.norradex.inforino.core.DeliveryHelper;
import com.norradex.inforino.core.OrderHelper;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.v2.PersonalOffer;
import com.norradex.inforino.core.fragments.BaseCheckoutFragment;

public class OrderSummary extends TableLayout {
	private static final String TAG = "OrderSummary";

	private TextView mSubtotalValue;
	private TextView mDiscountText;
	private TextView mDiscountValue;
	private TextView mBonusesValue;
	private TextView mDeliveryValue;
	private TextView mTotalValue;

	private View mSubtotalGroup;
	private View mDiscountGroup;
	private View mBonusesGroup;
	private View mDeliveryGroup;
	private View mTotalGroup;

	private boolean mShortSummary;
	/**
	 * Zero means there is no custom price, and refresh then falls back to DeliveryHelper's price
	 * for delivery orders.
	 */
	private float mCustomDeliveryPrice;
	/**
	 * Subtracted from the total; the bonuses row shows only when it is above zero.
	 */
	private float mBonuses;
	/**
	 * Chooses the discount percent and the delivery row rule in refresh; full mode switches on it,
	 * so it must be non-null there.
	 */
	private String mOrderTypeAlias = "delivery";

	public OrderSummary(Context context) {
		this(context, null);
	}

	public OrderSummary(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.component_order_summary, this);
		// Without attributes the defaults stand: full summary and the "delivery" alias.
		if (attrs != null) {
			TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.OrderSummary);
			mShortSummary = attributes.getBoolean(R.styleable.OrderSummary_core_shortSummary, false);
			mOrderTypeAlias = attributes.getString(R.styleable.OrderSummary_core_orderType);
			if(TextUtils.isEmpty(mOrderTypeAlias)) {
				mOrderTypeAlias = "delivery";
			}
			attributes.recycle();
		}
		mSubtotalGroup = findViewById(R.id.cart_subtotal);
		mDiscountGroup = findViewById(R.id.cart_discount);
		mBonusesGroup = findViewById(R.id.cart_bonuses_group);
		mDeliveryGroup = findViewById(R.id.cart_delivery_price);
		mTotalGroup = findViewById(R.id.cart_total_group);

		mSubtotalValue = findViewById(R.id.cart_subtotal_value);
		mDiscountText = findViewById(R.id.cart_discount_text);
		mDiscountValue = findViewById(R.id.cart_discount_value);
		mBonusesValue = findViewById(R.id.cart_bonuses_value);
		mDeliveryValue = findViewById(R.id.cart_delivery_price_value);
		mTotalValue = findViewById(R.id.cart_total);
	}

	/**
	 * Does nothing when the mode is unchanged; otherwise redraws at once with a null order type,
	 * which full mode resolves from the alias.
	 */
	public void setShortSummary(boolean shortSummary) {
		if(mShortSummary == shortSummary) {
			return;
		}
		mShortSummary = shortSummary;
		refresh(null);
	}

	public boolean isShortSummary() {
		return mShortSummary;
	}

	/**
	 * Only stores the alias; call refresh to show the change.
	 */
	public void setOrderTypeAlias(String alias) {
		mOrderTypeAlias = alias;
	}

	public String getOrderTypeAlias() {
		return mOrderTypeAlias;
	}

	public void refresh(BaseCheckoutFragment.OrderTypeEnum orderType) {
		// Short mode shows only the subtotal row, filled with Cart's one-argument total for the
		// given type.
		if (mShortSummary) {
			mSubtotalGroup.setVisibility(VISIBLE);
			mDiscountGroup.setVisibility(GONE);
			mBonusesGroup.setVisibility(GONE);
			mDeliveryGroup.setVisibility(GONE);
			mTotalGroup.setVisibility(GONE);

			mSubtotalValue.setText(StyleHelper.getFormattedPrice(Cart.getInstance().getTotalPrice(orderType)));
		} else {
			// A null type, as passed by setShortSummary, is taken from the alias so the Cart
			// totals and the delivery check use the alias's type.
			if(orderType == null && !TextUtils.isEmpty(getOrderTypeAlias())) {
				orderType = BaseCheckoutFragment.OrderTypeEnum.fromString(getOrderTypeAlias());
			}

			// This percent only feeds the discount label, and the amount comes from Cart below. A
			// personal offer's present overrides it: a positive percent replaces it, while a
			// fixed-amount present sets 0 so the label shows no percent.
			float discountPercent = OrderHelper.getDiscountPercent(getOrderTypeAlias());

			PersonalOffer offer = Cart.getInstance().getOffer();
			if(offer != null && offer.getPresent() != null) {
				PurchasableHelper present = offer.getPresent();
				if(present.getDiscountPercent() > 0) {
					discountPercent = present.getDiscountPercent();
				} else if(present.getDiscountFixed() > 0) {
					discountPercent = 0;
				}
			}

			float subtotal = Cart.getInstance().getTotalPrice(orderType, true);
			// The discount is the gap between Cart's two totals, so subtotal minus discount equals
			// the one-argument total.
			float discount = subtotal - Cart.getInstance().getTotalPrice(orderType);
			// A non-zero custom price wins; otherwise delivery orders take DeliveryHelper's price
			// and every other type adds 0.
			float deliveryPrice = mCustomDeliveryPrice;
			if (deliveryPrice == 0) {
				if (orderType == BaseCheckoutFragment.OrderTypeEnum.OrderTypeDelivery) {
					deliveryPrice = DeliveryHelper.getDeliveryPrice();
				}
			}
			// Example: subtotal 1000 and a discounted total of 900 give a discount of 100; with
			// bonuses 50 and delivery 150 the total is 1000 - 100 - 50 + 150 = 1000.
			float totalPrice = subtotal - discount - mBonuses + deliveryPrice;

			if (discount > 0) {
				mDiscountGroup.setVisibility(VISIBLE);
				if(discountPercent == 0) {
					mDiscountText.setText(getResources().getString(R.string.discount));
				} else {
					mDiscountText.setText(getResources().getString(R.string.discount_format, discountPercent));
				}
				mDiscountValue.setText(StyleHelper.getFormattedPrice(discount));
			} else {
				mDiscountGroup.setVisibility(GONE);
			}

			mBonusesGroup.setVisibility((mBonuses > 0) ? VISIBLE : GONE);
			// The alias decides whether the delivery row is visible, while orderType and the
			// custom price decide the amount added to the total; the two are chosen separately.
			switch(getOrderTypeAlias()) {
				// delivery_tc shows the row only for a positive custom price.
				case "delivery_tc":
					if (mCustomDeliveryPrice > 0) {
						mDeliveryGroup.setVisibility(VISIBLE);
						mDeliveryValue.setText(StyleHelper.getFormattedPrice(deliveryPrice));
					} else {
						mDeliveryGroup.setVisibility(GONE);
					}
					break;

				// delivery hides the row when DeliveryHelper reports free delivery, and any other
				// alias hides it.
				case "delivery":
					if (!DeliveryHelper.isDeliveryFree()) {
						mDeliveryGroup.setVisibility(VISIBLE);
						mDeliveryValue.setText(StyleHelper.getFormattedPrice(deliveryPrice));
					} else {
						mDeliveryGroup.setVisibility(GONE);
					}
					break;

				default:
					mDeliveryGroup.setVisibility(GONE);
			}

			mSubtotalValue.setText(StyleHelper.getFormattedPrice(subtotal));
			mBonusesValue.setText(StyleHelper.getFormattedPrice(mBonuses, false));
			// Bonuses larger than the rest would make the total negative, so it is shown as 0
			// instead.
			totalPrice = (totalPrice < 0) ? 0 : totalPrice;
			mTotalValue.setText(StyleHelper.getFormattedPrice(totalPrice));

			// The subtotal row appears only when a discount or delivery row is visible, while the
			// total row always shows in full mode.
			if(mDiscountGroup.getVisibility() == VISIBLE || (mDeliveryGroup.getVisibility() == VISIBLE)) {
				mSubtotalGroup.setVisibility(VISIBLE);
				mTotalGroup.setVisibility(VISIBLE);
			} else {
				mSubtotalGroup.setVisibility(GONE);
				mTotalGroup.setVisibility(VISIBLE);
			}
		}
	}

	/**
	 * Only stores the price; call refresh to apply it.
	 */
	public void setCustomDeliveryPrice(float customDeliveryPrice) {
		mCustomDeliveryPrice = customDeliveryPrice;
	}

	public float getCustomDeliveryPrice() {
		return mCustomDeliveryPrice;
	}

	/**
	 * Only stores the bonus amount; call refresh to apply it.
	 */
	public void setBonusPay(float value) {
		mBonuses = value;
	}

	public float getBonusPay() {
		return mBonuses;
	}
}
