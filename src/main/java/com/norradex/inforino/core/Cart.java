package com.norradex.inforino.core;

import com.norradex.inforino.core.api.v2.PersonalOffer;
import com.norradex.inforino.core.fragments.BaseCheckoutFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The one cart: a count per line, in the order lines were added.
 */
public class Cart {
    private static Cart sInstance;
    private final LinkedHashMap<PurchasableHelper, Integer> mOrder = new LinkedHashMap<>();
    private OnTotalChangeListener mOnTotalChangeListener;
    private PersonalOffer mOffer;

    public interface OnTotalChangeListener {
        void onTotalChange(int quantity, float price);
    }

    public static Cart getInstance() {
        if (sInstance == null) {
            sInstance = new Cart();
        }
        return sInstance;
    }

    /**
     * Adds delta (may be negative) to the line and returns its new count, never below 0.
     */
    public int modifyOrder(PurchasableHelper purchasable, int delta) {
        int count = Math.max(getCount(purchasable) + delta, 0);
        setOrder(purchasable, count);
        return count;
    }

    /**
     * A count of 0 or less removes the line.
     */
    public void setOrder(PurchasableHelper purchasable, int count) {
        if (count > 0) {
            mOrder.put(purchasable, count);
        } else {
            mOrder.remove(purchasable);
        }
        notifyTotalChange();
    }

    public int getCount(PurchasableHelper purchasable) {
        Integer count = mOrder.get(purchasable);
        return count == null ? 0 : count;
    }

    public List<PurchasableHelper> getOrderList() {
        return new ArrayList<>(mOrder.keySet());
    }

    public boolean isEmpty() {
        return mOrder.isEmpty();
    }

    public void clear() {
        mOrder.clear();
        mOffer = null;
        notifyTotalChange();
    }

    public PersonalOffer getOffer() {
        return mOffer;
    }

    public void setOffer(PersonalOffer offer) {
        mOffer = offer;
        notifyTotalChange();
    }

    public void setOnTotalChangeListener(OnTotalChangeListener listener) {
        mOnTotalChangeListener = listener;
    }

    /**
     * The sum of the lines, without any discount.
     */
    public float getTotalPrice() {
        float total = 0;
        for (Map.Entry<PurchasableHelper, Integer> line : mOrder.entrySet()) {
            total += line.getKey().getPrice() * line.getValue();
        }
        return total;
    }

    /**
     * Discounted for the order type; with no order type, undiscounted.
     */
    public float getTotalPrice(BaseCheckoutFragment.OrderTypeEnum orderType) {
        return getTotalPrice(orderType, false);
    }

    public float getTotalPrice(BaseCheckoutFragment.OrderTypeEnum orderType, boolean withoutDiscount) {
        return withoutDiscount || orderType == null ? getTotalPrice() : getDiscountedPrice(orderType.toString());
    }

    /**
     * The total less the discount on the lines whose item does not ignore discounts: the order
     * type's percent, or instead the offer present's percent or fixed amount. E.g. lines 1000 and
     * 200 (ignoring discounts) at 10% give 1100.
     */
    public float getDiscountedPrice(String alias) {
        float discountable = 0;
        for (Map.Entry<PurchasableHelper, Integer> line : mOrder.entrySet()) {
            if (!line.getKey().getMenuItem().getIgnoreDiscount()) {
                discountable += line.getKey().getPrice() * line.getValue();
            }
        }
        float discount = discountable * OrderHelper.getDiscountPercent(alias) / 100;
        PurchasableHelper present = mOffer == null ? null : mOffer.getPresent();
        if (present != null && present.getDiscountPercent() > 0) {
            discount = discountable * present.getDiscountPercent() / 100;
        } else if (present != null && present.getDiscountFixed() > 0) {
            discount = Math.min(present.getDiscountFixed(), discountable);
        }
        return getTotalPrice() - discount;
    }

    private void notifyTotalChange() {
        if (mOnTotalChangeListener == null) return;
        int quantity = 0;
        for (int count : mOrder.values()) quantity += count;
        mOnTotalChangeListener.onTotalChange(quantity, getTotalPrice());
    }
}
