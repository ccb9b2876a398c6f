/*
 * Builds a screen with no arguments; as a PlainFragment it shows only its route's title.
 */
package com.norradex.inforino.core.fragments;

public class BonusCardFragment extends PlainFragment {

    public static BonusCardFragment newInstance() {
        return new BonusCardFragment();
    }
}
