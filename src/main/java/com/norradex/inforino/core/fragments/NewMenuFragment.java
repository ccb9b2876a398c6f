/*
 * Title-only PlainFragment screen that may carry a category id under ARG_ID.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class NewMenuFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    public static NewMenuFragment newInstance() {
        return new NewMenuFragment();
    }

    /**
     * putLong unboxes categoryId, so passing null throws NullPointerException; use the no-argument
     * factory instead.
     */
    public static NewMenuFragment newInstance(Long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        NewMenuFragment fragment = new NewMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
