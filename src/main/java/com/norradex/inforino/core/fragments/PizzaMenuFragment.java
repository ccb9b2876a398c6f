/*
 * Title-only PlainFragment screen that keeps a category id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PizzaMenuFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * putLong unboxes categoryId, so a null categoryId throws NullPointerException.
     */
    public static PizzaMenuFragment newInstance(Long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        PizzaMenuFragment fragment = new PizzaMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
