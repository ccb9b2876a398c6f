// Stands in for Google Maps' CameraUpdateFactory (Maps needs Google's services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(CameraPosition.fromLatLngZoom(latLng, zoom));
    }

    // Nothing is drawn, so the zoom fits the larger span of the bounds into one 256-pixel tile; padding is not applied.
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        double span = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, bounds.northeast.longitude - bounds.southwest.longitude);
        float zoom = (float) Math.min(21, Math.log(360 / span) / Math.log(2));
        return newLatLngZoom(bounds.getCenter(), zoom);
    }
}
