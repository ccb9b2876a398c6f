/*
 * Screen without arguments that shows PlainFragment's captured route title.
 */
package com.norradex.inforino.core.fragments;

public class DonationFragment extends PlainFragment {

    public static DonationFragment newInstance() {
        return new DonationFragment();
    }
}
