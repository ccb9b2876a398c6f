/*
 * Gathers a club card freeze request, made of contacts, card, start date, length and consent,
 * through setters, and toString serializes it to JSON with a default Gson. Only apps_id and
 * terms_accepted are primitives, so they always appear; every other field drops out of the JSON
 * while null.
 */
package com.norradex.inforino.core.api.dto;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Club card freeze request; toString is the JSON sent by ApiRequest.
 */
public class FreezeDto {
    private @Expose @SerializedName("apps_id") long mAppsId;
    private @Expose @SerializedName("phone") String mPhone;
    private @Expose @SerializedName("name") String mName;
    private @Expose @SerializedName("email") String mEmail;
    /**
     * Boxed so a request without an appointment address leaves the key out, rather than sending 0.
     */
    private @Expose @SerializedName("appointment_address_id") Long mAppointmentAddressId;
    private @Expose @SerializedName("card_number") String mCardNumber;
    /**
     * Kept as a plain string and sent exactly as given, so the caller must supply whatever date
     * format the server parses.
     */
    private @Expose @SerializedName("start_date") String mStartDate;
    /**
     * Integer rather than int: with no value set, "days_count" is omitted, whereas 0 would be sent
     * as an explicit zero.
     */
    private @Expose @SerializedName("days_count") Integer mDaysCount;
    private @Expose @SerializedName("terms_accepted") boolean mTermsAccepted;
    private @Expose @SerializedName("comments") String mComments;

    public void setAppsId(long appsId) {
        mAppsId = appsId;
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

    public void setAppointmentAddressId(Long appointmentAddressId) {
        mAppointmentAddressId = appointmentAddressId;
    }

    public void setCardNumber(String cardNumber) {
        mCardNumber = cardNumber;
    }

    public void setStartDate(String startDate) {
        mStartDate = startDate;
    }

    public void setDaysCount(Integer daysCount) {
        mDaysCount = daysCount;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        mTermsAccepted = termsAccepted;
    }

    public void setComments(String comments) {
        mComments = comments;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
