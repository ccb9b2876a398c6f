/*
 * Screen that takes no arguments and shows the route title via PlainFragment.
 */
package com.norradex.inforino.core.loyalty;

import com.norradex.inforino.core.fragments.PlainFragment;

public class DiscountCardTermsFragment extends PlainFragment {

    public static DiscountCardTermsFragment newInstance() {
        return new DiscountCardTermsFragment();
    }
}
