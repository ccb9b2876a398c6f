// Stands in for Google Places' Place (not served in a registry): the place the stand-in autocomplete screen found.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    private final String mName;
    private final LatLng mLatLng;

    public Place(String name, LatLng latLng) {
        mName = name;
        mLatLng = latLng;
    }

    public String getName() {
        return mName;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public enum Field {
        ID, NAME, LAT_LNG
    }
}
