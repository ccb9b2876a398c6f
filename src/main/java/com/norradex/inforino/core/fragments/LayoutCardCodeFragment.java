/*
 * Argument-free screen whose view is PlainFragment's title text.
 */
package com.norradex.inforino.core.fragments;

public class LayoutCardCodeFragment extends PlainFragment {

    public static LayoutCardCodeFragment newInstance() {
        return new LayoutCardCodeFragment();
    }
}
