/*
 * Argument-free screen whose view is the route title text from PlainFragment.
 */
package com.norradex.inforino.core.loyalty;

import com.norradex.inforino.core.fragments.PlainFragment;

public class DiscountCardTableFragment extends PlainFragment {

    public static DiscountCardTableFragment newInstance() {
        return new DiscountCardTableFragment();
    }
}
