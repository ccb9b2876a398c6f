/*
 * Holds the user's privacy consent for each channel, plus flags for which toggles to show, all
 * mapped from JSON by Gson. getState and setState address the four consent flags by a channel
 * string.
 */
package com.norradex.inforino.core.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivacySettingsDto {
    public @Expose @SerializedName("privacy_sms") boolean PrivacySMSAllowed;
    public @Expose @SerializedName("privacy_email") boolean PrivacyEmailAllowed;
    public @Expose @SerializedName("privacy_calls") boolean PrivacyCallsAllowed;
    public @Expose @SerializedName("privacy_notifications") boolean PrivacyNotificationsAllowed;

    public @Expose @SerializedName("show_privacy_sms") boolean ShowPrivacySMS;
    public @Expose @SerializedName("show_privacy_email") boolean ShowPrivacyEmail;
    public @Expose @SerializedName("show_privacy_calls") boolean ShowPrivacyCalls;
    public @Expose @SerializedName("show_privacy_notifications") boolean ShowPrivacyNotifications;

    /**
     * Maps "push", "sms", "email" and "call" to their consent flags, and any other string returns
     * false. A null type throws NullPointerException from the string switch.
     */
    public boolean getState(String type){
        switch (type){
            case "push":
                return PrivacyNotificationsAllowed;

            case "sms":
                return PrivacySMSAllowed;

            case "email":
                return PrivacyEmailAllowed;

            case "call":
                return PrivacyCallsAllowed;
        }
        return false;
    }

    /**
     * An unknown type leaves everything unchanged. The Show* flags cannot be set through this
     * method.
     */
    public void setState(String type, boolean value){
        switch (type){
            case "push":
                PrivacyNotificationsAllowed = value;
                break;

            case "sms":
                PrivacySMSAllowed = value;
                break;

            case "email":
                PrivacyEmailAllowed = value;
                break;

            case "call":
                PrivacyCallsAllowed = value;
                break;
        }
    }
}
