/*
 * Argument-free screen that shows the route title through the PlainFragment view.
 */
package com.norradex.inforino.core.fragments;

public class DiscountCardRegisterCodeFragment extends PlainFragment {

    public static DiscountCardRegisterCodeFragment newInstance() {
        return new DiscountCardRegisterCodeFragment();
    }
}
