/*
 * Carries bonus-card settings parsed by Gson from JSON: display texts, feature switches, two hex
 * colors, personal-field descriptions and client field settings. Most values are returned as
 * stored; the color getters turn the hex string into an Android color int and fill in black when
 * it is empty.
 */
package com.norradex.inforino.core;

import android.graphics.Color;
import android.text.TextUtils;

import com.norradex.inforino.core.api.v2.ClientFields;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class BonusCardSettings {
    @SerializedName("header_title")
    @Expose
    public String headerTitle;

    @SerializedName("lead_title")
    @Expose
    public String leadTitle;

    @SerializedName("terms")
    @Expose
    public String terms;

    @SerializedName("privacy")
    @Expose
    public String privacy;

    @SerializedName("submit_title")
    @Expose
    public String submitTitle;

    @SerializedName("attach_title")
    @Expose
    public String attachTitle;

    @SerializedName("register_title")
    @Expose
    public String registerTitle;

    @SerializedName("register_header")
    @Expose
    public String registerHeader;

    @SerializedName("can_register_card")
    @Expose
    public boolean canRegisterCard;

    @SerializedName("can_attach_card")
    @Expose
    public boolean canAttachCard;

    @SerializedName("deattach_enabled")
    @Expose
    public boolean detachEnabled;

    @SerializedName("can_share_card")
    @Expose
    public boolean canShareCard;

    /**
     * Hex digits without the leading '#', which getShareColor adds; Color.parseColor accepts six
     * (RRGGBB) or eight (AARRGGBB) digits and throws IllegalArgumentException otherwise.
     */
    @SerializedName("share_color")
    @Expose
    private String shareColor;

    @SerializedName("share_hint")
    @Expose
    public String shareHint;

    @SerializedName("share_title")
    @Expose
    public String shareTitle;

    @SerializedName("message_sending")
    @Expose
    public String messageSending;

    @SerializedName("message_success")
    @Expose
    public String messageSuccess;

    @SerializedName("message_failure")
    @Expose
    public String messageFailure;

    @SerializedName("register_color")
    @Expose
    private String registerColor;

    /**
     * Null when the key is absent, so callers of getMaximumBonusesPercent must handle null.
     */
    @SerializedName("maximum_decrease_percent")
    @Expose
    private Float mMaximumBonusesPercent;

    /**
     * Starts as an empty map so that getPersonalFields still returns a usable map when the key is
     * missing, since Gson builds this class through its no-argument constructor and replaces the
     * field only when the key is present.
     */
    @SerializedName("personal")
    @Expose
    private Map<String, Card.MoreUserInfo> moreUserInfo = new HashMap<>();

    @SerializedName("tiers_enabled")
    @Expose
    private boolean mTiersEnabled;

    @SerializedName("pay_pickup_bonuses_enabled")
    @Expose
    private boolean mCanPayPickupWithBonuses;

    @SerializedName("pay_bonuses_enabled")
    @Expose
    private boolean mCanPayWithBonuses;

    @SerializedName("show_greeting_banner")
    @Expose
    private boolean mShowGreetingBanner;

    @SerializedName("greeting_banner")
    @Expose
    private String mGreetingBanner;

    @SerializedName("fields")
    @Expose
    private ClientFields mClientFields;

    @SerializedName("disable_bonus_payment_on_first_order_with_discount")
    @Expose
    private boolean mDisabledOnFirstOrderWithDiscount;

    public boolean isTiersEnabled() {
        return mTiersEnabled;
    }

    public Float getMaximumBonusesPercent() {
        return mMaximumBonusesPercent;
    }

    /**
     * True only while registerColor is non-empty; calling getRegisterColor first on an empty value
     * stores "000000" and makes this return true afterwards, so check this before reading the
     * color.
     */
    public boolean shouldChangeRegisterColor() {
        return !TextUtils.isEmpty(registerColor);
    }

    public boolean canPayWithBonuses() {
        return mCanPayWithBonuses;
    }

    public boolean canPayPickupWithBonuses() {
        return mCanPayPickupWithBonuses;
    }

    public boolean showGreetingBanner() {
        return mShowGreetingBanner;
    }

    public String greetingBanner() {
        return mGreetingBanner;
    }

    /**
     * Example: "ff8800" becomes Color.parseColor("#ff8800"); null or "" is overwritten with
     * "000000" and yields opaque black.
     */
    public int getRegisterColor() {
        if (TextUtils.isEmpty(registerColor)) registerColor = "000000";
        return Color.parseColor("#" + registerColor);
    }

    public boolean shouldChangeShareColor() {
        return !TextUtils.isEmpty(shareColor);
    }

    /**
     * Same fallback and side effect as getRegisterColor, applied to shareColor and
     * shouldChangeShareColor.
     */
    public int getShareColor() {
        if (TextUtils.isEmpty(shareColor)) shareColor = "000000";
        return Color.parseColor("#" + shareColor);
    }

    /**
     * Returns the live map, so changes made by callers show up in this object.
     */
    public Map<String, Card.MoreUserInfo> getPersonalFields() {
        return moreUserInfo;
    }

    public ClientFields getClientFields() {
        return mClientFields;
    }

    public boolean isDisabledOnFirstOrderWithDiscount() {
        return mDisabledOnFirstOrderWithDiscount;
    }
}
