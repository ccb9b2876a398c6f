/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CitySelectFragment extends PlainFragment {

    public static CitySelectFragment newInstance() {
        return new CitySelectFragment();
    }
}
