/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CheckoutTCFragment extends PlainFragment {

    public static CheckoutTCFragment newInstance() {
        return new CheckoutTCFragment();
    }
}
