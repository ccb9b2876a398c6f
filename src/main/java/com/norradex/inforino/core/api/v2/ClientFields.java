/*
 * Holds per-field switches from the server that tell forms which customer and address inputs to
 * show and which to require. The first thirty flags come in show/require pairs, one pair per
 * input, and the last four are single switches for the comment, privacy, terms and save-address
 * features. All fields are public booleans, so readers use them directly with no getters.
 */
package com.norradex.inforino.core.api.v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which checkout and registration fields are shown and required.
 */
public class ClientFields {
    /**
     * Each flag is a primitive, so any key missing from the JSON reads false, meaning that input
     * is hidden and optional.
     */
    public @Expose @SerializedName("name_show") boolean NameShow;
    /**
     * The require flag is a separate value, not derived from the show flag; callers have to check
     * both.
     */
    public @Expose @SerializedName("name_require") boolean NameRequire;
    public @Expose @SerializedName("phone_show") boolean PhoneShow;
    public @Expose @SerializedName("phone_require") boolean PhoneRequire;
    public @Expose @SerializedName("email_show") boolean EmailShow;
    public @Expose @SerializedName("email_require") boolean EmailRequire;
    public @Expose @SerializedName("birthday_show") boolean BirthdayShow;
    public @Expose @SerializedName("birthday_require") boolean BirthdayRequire;
    public @Expose @SerializedName("gender_show") boolean GenderShow;
    public @Expose @SerializedName("gender_require") boolean GenderRequire;
    public @Expose @SerializedName("city_show") boolean CityShow;
    public @Expose @SerializedName("city_require") boolean CityRequire;
    public @Expose @SerializedName("subway_show") boolean SubwayShow;
    public @Expose @SerializedName("subway_require") boolean SubwayRequire;
    /**
     * The address part of the form starts here: street, house, housing, building, porch, intercom,
     * apartment and floor each have their own pair.
     */
    public @Expose @SerializedName("street_show") boolean StreetShow;
    public @Expose @SerializedName("street_require") boolean StreetRequire;
    public @Expose @SerializedName("house_show") boolean HouseShow;
    public @Expose @SerializedName("house_require") boolean HouseRequire;
    public @Expose @SerializedName("housing_show") boolean HousingShow;
    public @Expose @SerializedName("housing_require") boolean HousingRequire;
    public @Expose @SerializedName("building_show") boolean BuildingShow;
    public @Expose @SerializedName("building_require") boolean BuildingRequire;
    public @Expose @SerializedName("porch_show") boolean PorchShow;
    public @Expose @SerializedName("porch_require") boolean PorchRequire;
    public @Expose @SerializedName("intercom_show") boolean IntercomShow;
    public @Expose @SerializedName("intercom_require") boolean IntercomRequire;
    public @Expose @SerializedName("apartment_show") boolean ApartmentShow;
    public @Expose @SerializedName("apartment_require") boolean ApartmentRequire;
    public @Expose @SerializedName("floor_show") boolean FloorShow;
    public @Expose @SerializedName("floor_require") boolean FloorRequire;
    /**
     * From here on there are no pairs: each flag turns a whole feature on or off by itself.
     */
    public @Expose @SerializedName("comments_enabled") boolean CommentsEnabled;
    public @Expose @SerializedName("privacy_enabled") boolean PrivacyEnabled;
    public @Expose @SerializedName("terms_enabled") boolean TermsEnabled;
    public @Expose @SerializedName("save_address_enabled") boolean SaveAddressEnabled;
}
