/*
 * Assembles one enrolment request through setters: the event id and type, an optional address, a
 * date, the user, and free-form extras.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Enrolment to an event or a course.
 */
public class EventEnrollDto {
    private @Expose @SerializedName("event_id") long mEventId;
    private @Expose @SerializedName("event_type") String mEventType;
    private @Expose @SerializedName("address_id") Long mAddressId;
    private @Expose @SerializedName("date") Date mDate;
    private @Expose @SerializedName("user") OrderUserDto mUser;
    /**
     * Created empty, so the map is never null and an enrolment with no extras serializes as an
     * empty object.
     */
    private @Expose @SerializedName("additional") Map<String, Object> mAdditional = new HashMap<>();

    public void setEventId(long eventId) {
        mEventId = eventId;
    }

    public void setEventType(String eventType) {
        mEventType = eventType;
    }

    public void setAddressId(Long addressId) {
        mAddressId = addressId;
    }

    public void setDate(Date date) {
        mDate = date;
    }

    public void setUser(OrderUserDto user) {
        mUser = user;
    }

    /**
     * Stores the value under the enum constant's name, so OrderAdditional.PromoCode becomes the
     * key "PromoCode". A second call with the same key replaces the earlier value, and a null key
     * throws NullPointerException from key.name().
     */
    public void setAdditional(OrderDto.OrderAdditional key, Object value) {
        mAdditional.put(key.name(), value);
    }
}
