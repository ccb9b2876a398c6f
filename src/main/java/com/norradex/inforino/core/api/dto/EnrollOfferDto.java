/*
 * Collects the ids and contact details of one offer enrolment through setters, and toString
 * renders them as JSON using a default Gson.
 */
package com.norradex.inforino.core.api.dto;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Offer enrolment; toString is the JSON sent by ApiRequest.
 */
public class EnrollOfferDto {
    private @Expose @SerializedName("apps_id") long mAppsId;
    /**
     * Boxed so it can stay null, and then default Gson omits "address_id" entirely; the primitive
     * offer_id, by contrast, is sent as 0 when never set.
     */
    private @Expose @SerializedName("address_id") Long mAddressId;
    private @Expose @SerializedName("offer_id") long mOfferId;
    private @Expose @SerializedName("phone") String mPhone;
    private @Expose @SerializedName("name") String mName;
    private @Expose @SerializedName("email") String mEmail;

    public void setAppsId(long appsId) {
        mAppsId = appsId;
    }

    public void setAddressId(Long addressId) {
        mAddressId = addressId;
    }

    public void setOfferId(long offerId) {
        mOfferId = offerId;
    }

    public void setPhone(String phone) {
        mPhone = phone;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setEmail(String email) {
        mEmail = email;
    }

    @Override
    public String toString() {
        // Null phone, name or email are skipped by default Gson rather than written as null.
        return new Gson().toJson(this);
    }
}
