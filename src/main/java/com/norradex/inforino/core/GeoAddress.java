package com.norradex.inforino.core;

import com.google.gson.annotations.SerializedName;

/**
 * A point the server's geocoder found for an address.
 */
public class GeoAddress {
    @SerializedName("latitude")
    public double Latitude;

    @SerializedName("longitude")
    public double Longitude;
}
