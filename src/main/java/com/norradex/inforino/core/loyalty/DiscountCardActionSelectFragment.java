/*
 * Screen that takes no arguments and shows only the route title that PlainFragment captured.
 */
package com.norradex.inforino.core.loyalty;

import com.norradex.inforino.core.fragments.PlainFragment;

public class DiscountCardActionSelectFragment extends PlainFragment {

    public static DiscountCardActionSelectFragment newInstance() {
        return new DiscountCardActionSelectFragment();
    }
}
