/*
 * Holds the fields of one attendance or cancellation request for a schedule event. Callers fill it
 * through setters, and toString turns it into JSON with a fresh default Gson.
 */
package com.norradex.inforino.core.api.dto;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Schedule event attendance (or its cancellation); toString is the JSON sent by ApiRequest.
 */
public class AttendEventDto {
    private @Expose @SerializedName("apps_id") long mAppsId;
    private @Expose @SerializedName("event_id") long mEventId;
    private @Expose @SerializedName("phone") String mPhone;
    private @Expose @SerializedName("name") String mName;
    private @Expose @SerializedName("email") String mEmail;
    /**
     * Primitive, so "cancel" is always sent and reads false if never set; the contact strings, by
     * contrast, are left out of the JSON when null, because default Gson skips null fields.
     */
    private @Expose @SerializedName("cancel") boolean mCancel;
    private @Expose @SerializedName("terms_accepted") boolean mTermsAccepted;

    public void setAppsId(long appsId) {
        mAppsId = appsId;
    }

    public void setEventId(long eventId) {
        mEventId = eventId;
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

    public void setCancel(boolean cancel) {
        mCancel = cancel;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        mTermsAccepted = termsAccepted;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, so the output always reflects the current field values
        // and no serializer state is shared.
        return new Gson().toJson(this);
    }
}
