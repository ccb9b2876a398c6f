/*
 * Title-only PlainFragment screen that keeps a filter string in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PriceListApiFilteredFragment extends PlainFragment {
    private static final String ARG_FILTER = "ARG_FILTER";

    /**
     * putString accepts null, so a null filter is stored as null under ARG_FILTER.
     */
    public static PriceListApiFilteredFragment newInstance(String filter) {
        Bundle args = new Bundle();
        args.putString(ARG_FILTER, filter);
        PriceListApiFilteredFragment fragment = new PriceListApiFilteredFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
