/*
 * Built with no arguments; its view, inherited from PlainFragment, holds only the route title.
 */
package com.norradex.inforino.core.fragments;

public class BonusCardInitFragment extends PlainFragment {

    public static BonusCardInitFragment newInstance() {
        return new BonusCardInitFragment();
    }
}
