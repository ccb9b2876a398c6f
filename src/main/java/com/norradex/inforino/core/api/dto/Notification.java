/*
 * Carries one notification built from key/value data and passed between Android components as a
 * Parcelable. Two tryParse overloads read the same short keys from a Map or a Bundle and reject a
 * zero id. They attach a default button title only when an action is present. writeToParcel and
 * the Parcel constructor must handle the fields in the same order.
 */
package com.norradex.inforino.core.api.dto;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norradex.inforino.core.R;

import java.util.Map;

public class Notification implements Parcelable {

    private String mMessage;
    private String mAction;
    private String mArgument;
    private String mButtonTitle;
    private String mTitle;

    private Long mNotificationId;

    public void save() {

    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {

        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    /**
     * Reads "id" as the id, "tit" as the title, "act" as the action, "arg" as the argument and
     * "msg" as the message. A missing or non-numeric "id" makes Long.parseLong throw
     * NumberFormatException, a subclass of IllegalArgumentException, so it fits the same throws
     * clause.
     */
    public static Notification tryParse(Context context, Map<String, String> values) throws IllegalArgumentException {

        Notification dto = new Notification();

        dto.mNotificationId = Long.parseLong(values.get("id"));

        if (dto.mNotificationId == 0) {
            throw new IllegalArgumentException("Does not contains 'notification_id'");
        }

        dto.mTitle = values.get("tit");

        dto.mAction = values.get("act");

        // The argument and button title are read only when there is an action. Without one, both
        // stay null and hasLandingAction returns false.
        if (!TextUtils.isEmpty(dto.mAction)) {

            dto.mArgument = values.get("arg");

            dto.mButtonTitle = context.getString(R.string.notification_landing_default);
        }

        dto.mMessage = values.get("msg");

        // A missing "msg" key gives null here, so this Map form rejects notifications without a
        // message.
        if (dto.mMessage == null) {
            throw new IllegalArgumentException("Does not contains 'message'");
        }

        return dto;
    }

    /**
     * Uses the same keys as the Map form, but every missing string except "id" falls back to ""
     * instead of null.
     */
    public static Notification tryParse(Context context, Bundle bundle) throws IllegalArgumentException {
        Notification dto = new Notification();

        dto.mNotificationId = Long.parseLong(bundle.getString("id", null));

        if (dto.mNotificationId == 0) {
            throw new IllegalArgumentException("Does not contains 'notification_id'");
        }


        dto.mTitle = bundle.getString("tit", "");

        dto.mAction = bundle.getString("act", "");

        if (!TextUtils.isEmpty(dto.mAction)) {

            dto.mArgument = bundle.getString("arg", "");

            dto.mButtonTitle = context.getString(R.string.notification_landing_default);
        }

        dto.mMessage = bundle.getString("msg", "");

        if (dto.mMessage == null) {
            throw new IllegalArgumentException("Does not contains 'message'");
        }
        return dto;
    }

    public Long getNotificationId() {
        return mNotificationId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean hasLandingAction() {
        return !TextUtils.isEmpty(mAction);
    }

    public String getAction() {
        return mAction;
    }

    public String getArgument() {
        return mArgument;
    }

    public String getButtonTitle() {
        return mButtonTitle;
    }

    @Override
    public String toString() {
        return String.format("Notification { Message: %s, Action: %s, Argument: %s }", mMessage, mAction, mArgument);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mMessage);
        dest.writeString(mAction);
        dest.writeString(mArgument);
        dest.writeString(mButtonTitle);
        dest.writeString(mTitle);
        // writeValue on the boxed Long keeps a null id distinct from any number; readValue with
        // the Long class loader restores it below.
        dest.writeValue(mNotificationId);
    }

    public Notification() {}

    /**
     * Reads in exactly the order writeToParcel writes: message, action, argument, button title,
     * title, id.
     */
    protected Notification(Parcel in) {
        mMessage = in.readString();
        mAction = in.readString();
        mArgument = in.readString();
        mButtonTitle = in.readString();
        mTitle = in.readString();
        mNotificationId = (Long) in.readValue(Long.class.getClassLoader());
    }
}
