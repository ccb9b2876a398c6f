/*
 * Holds the discount card configuration: the type, a fixed discount, the terms texts, and the form
 * field rules in a nested ClientFields. It is read-only and filled from a response.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Discount card rules of the app; type 2 takes the discount from the tiers.
 */
public class DiscountCardSettings {
    /**
     * Boxed, so callers comparing it to a type number must handle null, since auto-unboxing a null
     * Integer throws.
     */
    private @Expose @SerializedName("type_id") Integer mTypeId;
    private @Expose @SerializedName("discount") Float mDiscount;
    private @Expose @SerializedName("terms") String mTerms;
    private @Expose @SerializedName("privacy_terms_enabled") boolean mPrivacyTermsEnabled;
    private @Expose @SerializedName("privacy_terms") String mPrivacyTerms;
    /**
     * May be null when the response omits "fields", and then it has no flags to read at all.
     */
    private @Expose @SerializedName("fields") ClientFields mClientFields;

    public Integer getTypeId() {
        return mTypeId;
    }

    public Float getDiscount() {
        return mDiscount;
    }

    public String getTerms() {
        return mTerms;
    }

    public boolean getPrivacyTermsEnabled() {
        return mPrivacyTermsEnabled;
    }

    public String getPrivacyTerms() {
        return mPrivacyTerms;
    }

    public ClientFields getClientFields() {
        return mClientFields;
    }
}
