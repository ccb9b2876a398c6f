package com.norradex.inforino.core.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * City of the settings, used in separate city mode.
 */
public class City {

    @Expose
    @SerializedName("city_id")
    private long mCityId;

    @Expose
    @SerializedName("title")
    private String mTitle;

    public long getCityId() {
        return mCityId;
    }

    public String getTitle() {
        return mTitle;
    }
}
