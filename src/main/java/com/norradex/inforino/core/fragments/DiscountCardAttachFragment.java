/*
 * Screen that takes no arguments and shows the title PlainFragment captured.
 */
package com.norradex.inforino.core.fragments;

public class DiscountCardAttachFragment extends PlainFragment {

    public static DiscountCardAttachFragment newInstance() {
        return new DiscountCardAttachFragment();
    }
}
