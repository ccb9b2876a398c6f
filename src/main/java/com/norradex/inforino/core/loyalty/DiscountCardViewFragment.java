/*
 * Screen with no arguments that shows only the title that PlainFragment captured.
 */
package com.norradex.inforino.core.loyalty;

import com.norradex.inforino.core.fragments.PlainFragment;

public class DiscountCardViewFragment extends PlainFragment {

    public static DiscountCardViewFragment newInstance() {
        return new DiscountCardViewFragment();
    }
}
