/*
 * Title-only PlainFragment screen that keeps a map point in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;

public class MapFragment extends PlainFragment {
    private static final String ARG_POINT = "ARG_POINT";

    public static MapFragment newInstance(LatLng point) {
        Bundle args = new Bundle();
        // A null point stores a null array; otherwise index 0 holds the latitude and index 1 the
        // longitude.
        args.putDoubleArray(ARG_POINT, point != null ? new double[]{point.latitude, point.longitude} : null);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
