/*
 * Screen that shows only the route title through PlainFragment's view.
 */
package com.norradex.inforino.core.fragments;

public class DiscountCardAgreementFragment extends PlainFragment {

    public static DiscountCardAgreementFragment newInstance() {
        return new DiscountCardAgreementFragment();
    }
}
