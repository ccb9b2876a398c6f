/*
 * Screen whose arguments hold a schedule type and a key; the inherited PlainFragment view displays
 * the route title.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

import com.norradex.inforino.core.ScheduleType;

public class SuruzScheduleSelectFragment extends PlainFragment {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_KEY = "ARG_KEY";

    public static SuruzScheduleSelectFragment newInstance(ScheduleType type, String key) {
        Bundle args = new Bundle();
        // Being Serializable, the type must be read with getSerializable and cast back to
        // ScheduleType.
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_KEY, key);
        SuruzScheduleSelectFragment fragment = new SuruzScheduleSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
