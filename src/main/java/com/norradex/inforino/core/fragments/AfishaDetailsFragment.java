/*
 * A plain screen that carries one event id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class AfishaDetailsFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id is stored under ARG_ID as a primitive long, so it cannot be null.
     */
    public static AfishaDetailsFragment newInstance(long eventId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, eventId);
        AfishaDetailsFragment fragment = new AfishaDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
