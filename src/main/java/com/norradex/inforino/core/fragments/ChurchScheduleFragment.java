/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class ChurchScheduleFragment extends PlainFragment {

    public static ChurchScheduleFragment newInstance() {
        return new ChurchScheduleFragment();
    }
}
