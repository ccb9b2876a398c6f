/*
 * Title-only PlainFragment screen that keeps one product id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PriceListProductFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id is saved under ARG_ID so the framework can hand it back after recreation.
     */
    public static PriceListProductFragment newInstance(long productId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, productId);
        PriceListProductFragment fragment = new PriceListProductFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
