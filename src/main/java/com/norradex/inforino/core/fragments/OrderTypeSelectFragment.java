/*
 * Argument-free screen whose view is PlainFragment's title text.
 */
package com.norradex.inforino.core.fragments;

public class OrderTypeSelectFragment extends PlainFragment {

    public static OrderTypeSelectFragment newInstance() {
        return new OrderTypeSelectFragment();
    }
}
