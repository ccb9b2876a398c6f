/*
 * A plain screen that carries one correspondent id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class CorrespondentFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id is stored under ARG_ID with putLong, so a null id throws when it is unboxed.
     */
    public static CorrespondentFragment newInstance(Long correspondentId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, correspondentId);
        CorrespondentFragment fragment = new CorrespondentFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
