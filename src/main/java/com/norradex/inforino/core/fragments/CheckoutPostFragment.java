/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CheckoutPostFragment extends PlainFragment {

    public static CheckoutPostFragment newInstance() {
        return new CheckoutPostFragment();
    }
}
