/*
 * Screen that takes no arguments and shows the title that PlainFragment captured.
 */
package com.norradex.inforino.core.fragments;

public class LoyaltyCardRegisterFragment extends PlainFragment {

    public static LoyaltyCardRegisterFragment newInstance() {
        return new LoyaltyCardRegisterFragment();
    }
}
