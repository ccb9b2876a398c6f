/*
 * Title-only PlainFragment screen that keeps an item id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PizzaDetailsFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * putLong unboxes itemId, so a null itemId throws NullPointerException.
     */
    public static PizzaDetailsFragment newInstance(Long itemId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, itemId);
        PizzaDetailsFragment fragment = new PizzaDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
