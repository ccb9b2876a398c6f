/*
 * Screen that takes no arguments and shows only the route title.
 */
package com.norradex.inforino.core.fragments;

public class OrderHistoryFragment extends PlainFragment {

    public static OrderHistoryFragment newInstance() {
        return new OrderHistoryFragment();
    }
}
