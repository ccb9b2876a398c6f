// Stands in for Google Maps' LatLng (Maps needs Google's services); android-maps-utils' PolyUtil reads its fields.
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
