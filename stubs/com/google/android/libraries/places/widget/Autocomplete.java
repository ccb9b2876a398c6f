// Stands in for Google Places' Autocomplete (not served in a registry): starts and reads the stand-in AutocompleteActivity.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {

    static final String EXTRA_BIAS = "places_bias";
    static final String EXTRA_NAME = "places_name";
    static final String EXTRA_LAT = "places_lat";
    static final String EXTRA_LNG = "places_lng";
    static final String EXTRA_STATUS = "places_status";

    public static Place getPlaceFromIntent(Intent intent) {
        // getLatLng is never null here: missing extras give 0, 0, while the Places SDK gives null
        // for a position it did not fetch.
        return new Place(intent.getStringExtra(EXTRA_NAME), new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    // The screen always answers with name and position, whatever the mode and fields.
    public static class IntentBuilder {

        private RectangularBounds mLocationBias;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) { }

        public IntentBuilder setLocationBias(RectangularBounds bounds) {
            mLocationBias = bounds;
            return this;
        }

        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            if (mLocationBias != null) {
                LatLng sw = mLocationBias.getSouthwest();
                LatLng ne = mLocationBias.getNortheast();
                intent.putExtra(EXTRA_BIAS, new double[] {sw.latitude, sw.longitude, ne.latitude, ne.longitude});
            }
            return intent;
        }
    }
}
