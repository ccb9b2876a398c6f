/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class AddressSelectFragment extends PlainFragment {

    public static AddressSelectFragment newInstance() {
        return new AddressSelectFragment();
    }
}
