/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class AddressDetectionFragment extends PlainFragment {

    public static AddressDetectionFragment newInstance() {
        return new AddressDetectionFragment();
    }
}
