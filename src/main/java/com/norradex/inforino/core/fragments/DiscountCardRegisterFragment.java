/*
 * Screen with no arguments that shows only the route title via PlainFragment.
 */
package com.norradex.inforino.core.fragments;

public class DiscountCardRegisterFragment extends PlainFragment {

    public static DiscountCardRegisterFragment newInstance() {
        return new DiscountCardRegisterFragment();
    }
}
