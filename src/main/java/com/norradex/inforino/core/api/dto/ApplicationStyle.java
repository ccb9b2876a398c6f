/*
 * Holds the app's settings as Gson reads them from the server: switches, texts, lists of cities
 * and buttons, and colours. Gson runs the no-argument constructor, so fields with initial values
 * keep them when the JSON lacks the key. All other fields are then false, 0 or null. The colour
 * getters turn the stored hex text into Android colour ints on each call.
 */
package com.norradex.inforino.core.api.dto;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.norradex.inforino.core.AppType;
import com.norradex.inforino.core.BonusCardSettings;
import com.norradex.inforino.core.api.v2.ClientFields;
import com.norradex.inforino.core.api.v2.DiscountCardSettings;

import java.util.List;

/**
 * App settings read by Gson from the server's JSON. Colours arrive as hex with no leading '#'.
 */
public class ApplicationStyle {

    /**
     * The JSON values "light" and "dark" map to these constants through SerializedName.
     */
    public enum Theme {
        @SerializedName("light") Light,
        @SerializedName("dark") Dark
    }

    /**
     * The public booleans are read and written directly and are false when their key is missing.
     * Every field carries Expose, so a Gson that only takes exposed fields still reads them.
     */
    public @Expose @SerializedName("address_by_location") boolean AddressByLocation;
    public @Expose @SerializedName("afisha_by_address") boolean AfishaByAddress;
    public @Expose @SerializedName("always_show_description") boolean AlwaysShowDescription;
    public @Expose @SerializedName("discount_requires_push") boolean DiscountRequiresPush;
    public @Expose @SerializedName("extended_cart_enabled") boolean ExtendedCartEnabled;
    public @Expose @SerializedName("limit_delivery_region_to_address") boolean LimitDeliveryRegionToAddress;
    public @Expose @SerializedName("show_payment_systems") boolean ShowPaymentSystems;

    /**
     * This field has no default, so it is null when the server omits app_type.
     */
    @Expose @SerializedName("app_type") private AppType mApplicationType;
    /**
     * Light when the key is missing.
     */
    @Expose @SerializedName("color_scheme") private Theme mColorScheme = Theme.Light;
    /**
     * Six hex digits with no '#': the default "3F51B5" is parsed as #3F51B5.
     */
    @Expose @SerializedName("color1") private String mColor1 = "3F51B5";
    @Expose @SerializedName("color2") private String mColor2 = "FF4081";
    @Expose @SerializedName("menu_color") private String mMenuColor = "3F51B5";
    @Expose @SerializedName("link_color") private String mTextViewLinkColor = "3F51B5";
    @Expose @SerializedName("carousel_source") private String mCarouselSource;
    @Expose @SerializedName("country_code") private String mCountryCode;
    @Expose @SerializedName("country_locale") private String mCountryLocale;
    /**
     * An integer code as sent by the server, 0 when missing.
     */
    @Expose @SerializedName("price_list_type") private int mPriceListType;
    @Expose @SerializedName("delivery_text") private String mDeliveryText;
    @Expose @SerializedName("privacy_terms") private String mPrivacyTerms;
    @Expose @SerializedName("unload_terms") private String mUnloadTerms;
    @Expose @SerializedName("referral_code") private String mReferralCode;
    /**
     * Can also be changed locally through setHasReferrer.
     */
    @Expose @SerializedName("has_referrer") private boolean mHasReferrer;
    @Expose @SerializedName("separate_providers") private boolean mSeparateProviders;
    @Expose @SerializedName("separate_address_mode") private boolean mSeparateAddressMode;
    @Expose @SerializedName("separate_city_mode") private boolean mSeparateCityMode;
    @Expose @SerializedName("delivery_prevent_order_when_closed") private boolean mDeliveryPreventOrderWhenClosed;
    @Expose @SerializedName("accounts_enabled") private boolean mAccountsEnabled;
    @Expose @SerializedName("event_enrollment_enabled") private boolean mEventEnrollmentEnabled;
    @Expose @SerializedName("order_repeat_disabled") private boolean mOrderRepeatDisabled;
    @Expose @SerializedName("pickup_available") private boolean mPickupAvailable;
    @Expose @SerializedName("pickup_only_today") private boolean mPickupOnlyToday;
    @Expose @SerializedName("unload_available") private boolean mUnloadAvailable;
    @Expose @SerializedName("show_persons_number") private boolean mShowPersonsNumber;
    @Expose @SerializedName("about_photos") private String mAboutPhotos;
    /**
     * These three lists are null, not empty, when the server leaves them out.
     */
    @Expose @SerializedName("cities") private List<City> mCities;
    @Expose @SerializedName("round_buttons") private List<RoundButton> mRoundButtons;
    @Expose @SerializedName("drawer_buttons") private List<DrawerButton> mDrawerButtons;
    /**
     * Starts non-null, so getClientFields does not return null unless the JSON holds an explicit
     * null.
     */
    @Expose @SerializedName("client_fields") private ClientFields mClientFields = new ClientFields();
    /**
     * Neither card setting has a default, so each is null when its key is absent.
     */
    @Expose @SerializedName("discount_card") private DiscountCardSettings mDiscountCardSettings;
    @Expose @SerializedName("bonus_card") private BonusCardSettings mBonusCardSettings;

    public AppType getApplicationType() {
        return mApplicationType;
    }

    public Theme getColorScheme() {
        return mColorScheme;
    }

    public int getColor1() {
        // The '#' is added here. Color.parseColor throws IllegalArgumentException when the text is
        // not a valid colour, so a bad server value fails at the first read.
        return Color.parseColor("#" + mColor1);
    }

    public int getColor2() {
        // Same parsing for color2, which StyleHelper uses to tint drawable layers.
        return Color.parseColor("#" + mColor2);
    }

    public int getMenuColor() {
        return Color.parseColor("#" + mMenuColor);
    }

    public int getTextViewLinkColor() {
        return Color.parseColor("#" + mTextViewLinkColor);
    }

    public String getCarouselSource() {
        return mCarouselSource;
    }

    /**
     * The country code and locale are plain text as sent, and null if missing.
     */
    public String getCountryCode() {
        return mCountryCode;
    }

    public String getCountryLocale() {
        return mCountryLocale;
    }

    public int getPriceListType() {
        return mPriceListType;
    }

    public String getDeliveryText() {
        return mDeliveryText;
    }

    public String getPrivacyTerms() {
        return mPrivacyTerms;
    }

    public String getUnloadTerms() {
        return mUnloadTerms;
    }

    public String getReferralCode() {
        return mReferralCode;
    }

    public boolean hasReferrer() {
        return mHasReferrer;
    }

    /**
     * Only changes this object in memory; this method sends nothing to the server.
     */
    public void setHasReferrer(boolean hasReferrer) {
        mHasReferrer = hasReferrer;
    }

    public boolean hasSeparateProviders() {
        return mSeparateProviders;
    }

    public boolean isSeparateAddressMode() {
        return mSeparateAddressMode;
    }

    public boolean isSeparateCityMode() {
        return mSeparateCityMode;
    }

    public boolean getDeliveryPreventOrderWhenClosed() {
        return mDeliveryPreventOrderWhenClosed;
    }

    public boolean isAccountsEnabled() {
        return mAccountsEnabled;
    }

    public boolean isEventEnrollmentEnabled() {
        return mEventEnrollmentEnabled;
    }

    public boolean isOrderRepeatDisabled() {
        return mOrderRepeatDisabled;
    }

    public boolean isPickupAvailable() {
        return mPickupAvailable;
    }

    public boolean isPickupOnlyToday() {
        return mPickupOnlyToday;
    }

    public boolean isUnloadAvailable() {
        return mUnloadAvailable;
    }

    public boolean shouldShowPersonsNumber() {
        return mShowPersonsNumber;
    }

    public String getAboutPhotos() {
        return mAboutPhotos;
    }

    public List<City> getCities() {
        return mCities;
    }

    public List<RoundButton> getRoundButtons() {
        return mRoundButtons;
    }

    /**
     * Returns the list Gson built, not a copy, so a change to it shows for every holder of this
     * object.
     */
    public List<DrawerButton> getDrawerButtons() {
        return mDrawerButtons;
    }

    public ClientFields getClientFields() {
        return mClientFields;
    }

    public DiscountCardSettings getDiscountCardSettings() {
        return mDiscountCardSettings;
    }

    public BonusCardSettings getBonusCardSettings() {
        return mBonusCardSettings;
    }
}
