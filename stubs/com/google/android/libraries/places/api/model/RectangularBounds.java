// Stands in for Google Places' RectangularBounds (not served in a registry).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class RectangularBounds {

    private final LatLng mSouthwest;
    private final LatLng mNortheast;

    private RectangularBounds(LatLng southwest, LatLng northeast) {
        mSouthwest = southwest;
        mNortheast = northeast;
    }

    /**
     * Corners are kept unchecked; Google's rejects a southwest latitude above the northeast one.
     */
    public static RectangularBounds newInstance(LatLng southwest, LatLng northeast) {
        return new RectangularBounds(southwest, northeast);
    }

    public LatLng getSouthwest() {
        return mSouthwest;
    }

    public LatLng getNortheast() {
        return mNortheast;
    }
}
