/*
 * Title-only PlainFragment screen that keeps a category id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PriceListFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id goes under ARG_ID in a fresh bundle that setArguments attaches to this instance.
     */
    public static PriceListFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        PriceListFragment fragment = new PriceListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
