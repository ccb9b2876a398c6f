/*
 * Screen that keeps a ship id in its arguments; its view, from PlainFragment, shows the route's
 * title.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class VesselFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    public static VesselFragment newInstance(Long shipId) {
        Bundle args = new Bundle();
        // putLong takes a primitive, so the Long is unboxed here and a null shipId throws
        // NullPointerException.
        args.putLong(ARG_ID, shipId);
        VesselFragment fragment = new VesselFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
