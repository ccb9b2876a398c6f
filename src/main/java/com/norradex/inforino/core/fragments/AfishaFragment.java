/*
 * A plain screen that carries an address id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class AfishaFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * putLong needs a primitive, so a null addressId throws on unboxing.
     */
    public static AfishaFragment newInstance(Long addressId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, addressId);
        AfishaFragment fragment = new AfishaFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
