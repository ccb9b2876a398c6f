/*
 * A PlainFragment subclass that adds only a no-argument static factory.
 */
package com.norradex.inforino.core.fragments;

public class BonusCardAttachFragment extends PlainFragment {

    public static BonusCardAttachFragment newInstance() {
        return new BonusCardAttachFragment();
    }
}
