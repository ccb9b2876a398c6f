/*
 * Describes one round button as read by Gson from JSON and carried between components as a
 * Parcelable. It resolves a localized title and turns hex color strings into Android color ints.
 * Its nested Comparator orders buttons by number. The Parcel write and read both list all twelve
 * fields in one fixed order.
 */
package com.norradex.inforino.core.api.dto;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.LocaleHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RoundButton implements Parcelable {

    @Expose
    @SerializedName("display_kind")
    public int KindId;
    public @Expose
    @SerializedName("title_ru")
    String TitleRU;
    public @Expose
    @SerializedName("title_en")
    String TitleEN;
    public @Expose
    @SerializedName("title_uk")
    String TitleUK;
    @SerializedName("button_num")
    public int mButtonId;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("target")
    public String mTarget;
    @SerializedName("icon")
    public String mIconUrl;
    @SerializedName("icon_id")
    public int mIconId;
    /**
     * Holds hex digits with no leading "#". getBackgroundColor prepends alpha, so the value must
     * be six digits (RRGGBB) to parse there.
     */
    @SerializedName("bg_color")
    public String mBackgroundColor;
    @SerializedName("text_color")
    public String mTextColor;
    @SerializedName("argument")
    public String mArgument;

    public String getTarget() {
        return mTarget;
    }

    public int getIconId() {
        return mIconId;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * Applies the same rule as the drawer title: the localized field for "uk", "ru" or "en" when
     * it is non-empty, otherwise mTitle.
     */
    public String getTitle() {
        String language = LocaleHelper.getLanguage(Core.getInstance());
        String title = null;
        switch (language) {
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

        return TextUtils.isEmpty(title) ? mTitle : title;
    }

    /**
     * Prefixes alpha CC, which is 204 of 255 or about 80% opacity, so "FF0000" becomes
     * "#CCFF0000". Color.parseColor throws IllegalArgumentException on a malformed value,
     * including a null field, which becomes "#CCnull".
     */
    public int getBackgroundColor() {
        return Color.parseColor("#CC" + mBackgroundColor);
    }

    /**
     * Uses the same hex with no added alpha, so a six-digit value gives a fully opaque color.
     */
    public int getBackgroundColorOpaque() {
        return Color.parseColor("#" + mBackgroundColor);
    }

    public int getTextColor() {
        return Color.parseColor("#" + mTextColor);
    }

    public String getArgument() {
        return mArgument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the private Parcel constructor, field for field.
        dest.writeInt(mButtonId);
        dest.writeString(mTarget);
        dest.writeInt(mIconId);
        dest.writeString(mIconUrl);
        dest.writeString(mTitle);
        dest.writeString(mBackgroundColor);
        dest.writeString(mTextColor);
        dest.writeString(mArgument);
        dest.writeInt(KindId);
        dest.writeString(TitleRU);
        dest.writeString(TitleEN);
        dest.writeString(TitleUK);
    }

    public RoundButton() {
    }

    private RoundButton(Parcel in) {
        mButtonId = in.readInt();
        mTarget = in.readString();
        mIconId = in.readInt();
        mIconUrl = in.readString();
        mTitle = in.readString();
        mBackgroundColor = in.readString();
        mTextColor = in.readString();
        mArgument = in.readString();
        KindId = in.readInt();
        TitleRU = in.readString();
        TitleEN = in.readString();
        TitleUK = in.readString();
    }

    /**
     * Parcelable needs this so Android can rebuild RoundButton objects and arrays from a Parcel.
     */
    public static final Creator<RoundButton> CREATOR = new Creator<RoundButton>() {
        @Override
        public RoundButton createFromParcel(Parcel in) {
            return new RoundButton(in);
        }

        @Override
        public RoundButton[] newArray(int size) {
            return new RoundButton[size];
        }
    };

    /**
     * Sorts ascending by mButtonId. For example, lhs 2 against rhs 5 gives -3, so button 2 comes
     * first.
     */
    public static class Comparator implements java.util.Comparator<RoundButton> {

        @Override
        public int compare(RoundButton lhs, RoundButton rhs) {
            return lhs.mButtonId - rhs.mButtonId;
        }
    }
}
