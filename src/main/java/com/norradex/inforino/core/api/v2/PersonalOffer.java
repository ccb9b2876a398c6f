package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.PurchasableHelper;

/**
 * Personal offer of an account; its present is added to the order.
 */
public class PersonalOffer {
    private @Expose @SerializedName("present") PurchasableHelper mPresent;

    public PurchasableHelper getPresent() {
        return mPresent;
    }
}
