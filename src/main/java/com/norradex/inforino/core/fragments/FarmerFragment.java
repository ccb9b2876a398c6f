/*
 * Title-only PlainFragment screen that carries a farmer id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class FarmerFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    public static FarmerFragment newInstance(long farmerId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, farmerId);
        FarmerFragment fragment = new FarmerFragment();
        // setArguments keeps the id with the fragment, so the framework hands it back when it
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }
}
