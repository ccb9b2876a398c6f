/*
 * Title-only PlainFragment screen that keeps one offer id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class OfferFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id is saved under ARG_ID in a new bundle that belongs to this instance.
     */
    public static OfferFragment newInstance(long offerId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, offerId);
        OfferFragment fragment = new OfferFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
