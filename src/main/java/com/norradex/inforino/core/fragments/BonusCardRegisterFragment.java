/*
 * Made with no arguments; PlainFragment's view shows the title the route set.
 */
package com.norradex.inforino.core.fragments;

public class BonusCardRegisterFragment extends PlainFragment {

    public static BonusCardRegisterFragment newInstance() {
        return new BonusCardRegisterFragment();
    }
}
