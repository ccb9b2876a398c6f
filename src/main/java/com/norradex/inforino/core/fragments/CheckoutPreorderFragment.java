/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CheckoutPreorderFragment extends PlainFragment {

    public static CheckoutPreorderFragment newInstance() {
        return new CheckoutPreorderFragment();
    }
}
