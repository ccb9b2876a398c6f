/*
 * A plain screen made either bare or with an address id stored under ARG_ID.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class AddressFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    public static AddressFragment newInstance() {
        return new AddressFragment();
    }

    /**
     * putLong takes a primitive, so passing a null addressId throws when it is unboxed.
     */
    public static AddressFragment newInstance(Long addressId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, addressId);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
