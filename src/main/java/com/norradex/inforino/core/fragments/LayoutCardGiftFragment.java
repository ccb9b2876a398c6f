/*
 * Screen that takes no arguments and shows the route title via PlainFragment.
 */
package com.norradex.inforino.core.fragments;

public class LayoutCardGiftFragment extends PlainFragment {

    public static LayoutCardGiftFragment newInstance() {
        return new LayoutCardGiftFragment();
    }
}
