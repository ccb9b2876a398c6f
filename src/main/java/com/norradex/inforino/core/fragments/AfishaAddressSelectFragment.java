/*
 * A plain screen whose factory just calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class AfishaAddressSelectFragment extends PlainFragment {

    public static AfishaAddressSelectFragment newInstance() {
        return new AfishaAddressSelectFragment();
    }
}
