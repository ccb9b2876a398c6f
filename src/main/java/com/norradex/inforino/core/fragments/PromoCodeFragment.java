/*
 * Screen that takes no arguments and shows only the route title.
 */
package com.norradex.inforino.core.fragments;

public class PromoCodeFragment extends PlainFragment {

    public static PromoCodeFragment newInstance() {
        return new PromoCodeFragment();
    }
}
