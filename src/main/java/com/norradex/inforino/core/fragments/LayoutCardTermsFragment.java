/*
 * Screen with no arguments that shows only PlainFragment's title view.
 */
package com.norradex.inforino.core.fragments;

public class LayoutCardTermsFragment extends PlainFragment {

    public static LayoutCardTermsFragment newInstance() {
        return new LayoutCardTermsFragment();
    }
}
