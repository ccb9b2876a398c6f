/*
 * Builds an order request step by step. Setters fill in the type, user, payment, comment, address,
 * pickup time and prices, while addPosition appends one line item per call. The nested Position
 * holds each item as it was when added, and the additional map carries optional extras keyed by
 * OrderAdditional names.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.PurchasableHelper;
import com.norradex.inforino.core.database.OrderAddress;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order sent to the server.
 */
public class OrderDto {

    /**
     * The constant names become the JSON keys in the additional map, so renaming a constant
     * changes what is sent.
     */
    public enum OrderAdditional {
        PromoCode, NumberOfPersons, NeedUnload
    }

    /**
     * Holds a copy of the item's id, title and price, plus the amount chosen by the caller.
     */
    public static class Position {
        private @Expose @SerializedName("menu_item_id") Long mMenuItemId;
        private @Expose @SerializedName("title") String mTitle;
        private @Expose @SerializedName("price") float mPrice;
        private @Expose @SerializedName("amount") int mAmount;
    }

    private @Expose @SerializedName("order_type") String mOrderType;
    private @Expose @SerializedName("user") OrderUserDto mUser;
    private @Expose @SerializedName("positions") List<Position> mPositions = new ArrayList<>();
    private @Expose @SerializedName("payment_method") String mPaymentMethod;
    private @Expose @SerializedName("comment") String mComment;
    /**
     * Primitive, so an order without an address still sends "address_id" as 0.
     */
    private @Expose @SerializedName("address_id") long mAddressId;
    private @Expose @SerializedName("pickup_time") Date mPickupTime;
    private @Expose @SerializedName("delivery_price") float mDeliveryPrice;
    private @Expose @SerializedName("bonus_pay") float mBonusPay;
    private @Expose @SerializedName("address") OrderAddress mAddress;
    private @Expose @SerializedName("additional") Map<String, Object> mAdditional = new HashMap<>();

    public void setOrderType(String alias) {
        mOrderType = alias;
    }

    public void setUser(OrderUserDto user) {
        mUser = user;
    }

    /**
     * Reads the title and price from the helper at call time, so later changes to the item do not
     * alter the order. The same item added twice gives two separate positions; they are not
     * merged. For example, an item priced 150 added with amount 2 yields price 150.0, amount 2.
     */
    public void addPosition(PurchasableHelper item, int amount) {
        Position position = new Position();
        // Items with no menu item get a null id rather than failing, which lets entries such as an
        // offer's present be ordered.
        position.mMenuItemId = item.getMenuItem() == null ? null : item.getMenuItem().getId();
        position.mTitle = item.getTitle();
        position.mPrice = item.getPrice();
        position.mAmount = amount;
        mPositions.add(position);
    }

    public void setPaymentMethod(String key) {
        mPaymentMethod = key;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setAddressId(long addressId) {
        mAddressId = addressId;
    }

    public void setPickupTime(Date pickupTime) {
        mPickupTime = pickupTime;
    }

    public void setDeliveryPrice(float deliveryPrice) {
        mDeliveryPrice = deliveryPrice;
    }

    public void setBonusPay(float bonusPay) {
        mBonusPay = bonusPay;
    }

    public void setAddress(OrderAddress address) {
        mAddress = address;
    }

    /**
     * Uses the same keying as EventEnrollDto: for example, NumberOfPersons maps to the key
     * "NumberOfPersons", and a repeated key overwrites the earlier value.
     */
    public void setAdditional(OrderAdditional key, Object value) {
        mAdditional.put(key.name(), value);
    }
}
