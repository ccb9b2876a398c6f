/*
 * Is read-only and filled from the discount card lookup; it has no setters, and callers read it
 * through the getters. When the valid flag is missing it reads false.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Discount card found for an account.
 */
public class DiscountCardResponseDto {
    private @Expose @SerializedName("valid") boolean mValid;
    private @Expose @SerializedName("number") String mNumber;
    /**
     * Boxed, so null means the server gave no sum, which differs from 0.0.
     */
    private @Expose @SerializedName("purchases_sum") Double mPurchasesSum;
    /**
     * Also boxed: a null personal discount is distinct from a 0 percent discount.
     */
    private @Expose @SerializedName("personal_discount") Float mPersonalDiscount;
    private @Expose @SerializedName("discount_title") String mDiscountTitle;
    /**
     * Primitive, so an omitted count reads as 0.
     */
    private @Expose @SerializedName("order_count") int mOrderCount;

    public boolean isValid() {
        return mValid;
    }

    public String getNumber() {
        return mNumber;
    }

    public Double getPurchasesSum() {
        return mPurchasesSum;
    }

    public Float getPersonalDiscount() {
        return mPersonalDiscount;
    }

    public String getDiscountTitle() {
        return mDiscountTitle;
    }

    public int getOrderCount() {
        return mOrderCount;
    }
}
