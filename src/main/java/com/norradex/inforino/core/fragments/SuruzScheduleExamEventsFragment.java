/*
 * Stores a schedule type and a key as arguments; like every PlainFragment, the view shows only the
 * route's title.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

import com.norradex.inforino.core.ScheduleType;

public class SuruzScheduleExamEventsFragment extends PlainFragment {
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_KEY = "ARG_KEY";

    public static SuruzScheduleExamEventsFragment newInstance(ScheduleType type, String key) {
        Bundle args = new Bundle();
        // The type is written as a Serializable, so it comes back through getSerializable and a
        // cast.
        args.putSerializable(ARG_TYPE, type);
        args.putString(ARG_KEY, key);
        SuruzScheduleExamEventsFragment fragment = new SuruzScheduleExamEventsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
