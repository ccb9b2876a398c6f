/*
 * Argument-free screen that shows the route title through PlainFragment.
 */
package com.norradex.inforino.core.fragments;

public class LoyaltyCardFragment extends PlainFragment {

    public static LoyaltyCardFragment newInstance() {
        return new LoyaltyCardFragment();
    }
}
