/*
 * Holds one drawer entry read by Gson from the JSON keys in its annotations, and works out what to
 * show and do for it. A non-empty phone number overrides the stored target and argument, so
 * callers should read getTarget and getArgument together. The title is picked by app language,
 * with the plain title as the fallback.
 */
package com.norradex.inforino.core.api.dto;

import android.text.TextUtils;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DrawerButton {

    public @Expose
    @SerializedName("quick_access")
    boolean QuickAccess;
    public @Expose
    @SerializedName("title_ru")
    String TitleRU;
    public @Expose
    @SerializedName("title_en")
    String TitleEN;
    public @Expose
    @SerializedName("title_uk")
    String TitleUK;
    @SerializedName("icon_id")
    private int mIconId;
    @SerializedName("target")
    private String mTarget;
    @SerializedName("icon")
    private String mIconUrl;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("argument")
    private String mArgument;
    @SerializedName("outer_url")
    private String mExternalUrl;
    @SerializedName("phone_call")
    private String mPhoneNumber;

    @SerializedName("address_id")
    private Long mAddressId;

    /**
     * Returns "call" whenever a phone number is set, whatever mTarget holds.
     */
    public String getTarget() {
        if (!TextUtils.isEmpty(mPhoneNumber)){
            return "call";
        }
        return mTarget;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getIconId() {
        return mIconId;
    }

    /**
     * Uses the localized title for "uk", "ru" or "en". For any other language, or when that title
     * is null or empty, it returns mTitle. For example, language "de" matches no case, leaves
     * title null and yields mTitle.
     */
    public String getTitle() {
        String language = LocaleHelper.getLanguage(Core.getInstance());
        String title = null;
        switch(language){
            case "uk":
                title = TitleUK;
                break;
            case "ru":
                title = TitleRU;
                break;
            case "en":
                title = TitleEN;
                break;
        }

        return TextUtils.isEmpty(title)?mTitle:title;
    }

    public void setTarget(String target){
        mTarget = target;

    }

    public void setIconUrl(String iconUrl){
        mIconUrl = iconUrl;
    }

    public void setIconId(int iconId){
        mIconId = iconId;
    }

    public void setTitle(String title){
        mTitle = title;
    }

    /**
     * With phone number "123" this returns "tel:123". Otherwise it returns the external URL, not
     * mArgument, which is only written by setArgument.
     */
    public String getArgument() {
        if (!TextUtils.isEmpty(mPhoneNumber)){
            return "tel:"+mPhoneNumber;
        }
        return mExternalUrl ;
    }

    public String getExternalUrl() {
        return mExternalUrl;

    }

    public void setExternalUrl(String url){
        mExternalUrl = url;
    }
    public String getPhoneNumber() {
        return mPhoneNumber;

    }

    public void setPhoneNumber(String phoneNumber){
        mPhoneNumber = phoneNumber;
    }
    public void setArgument(String argument) {
        mArgument = argument;
    }

    public Long getAddressId() {
        return mAddressId;
    }

    public void setAddressId(Long addressId){
        mAddressId = addressId;
    }

}
