/*
 * Title-only PlainFragment screen with two factories: one with no arguments, one with a category
 * id.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class Price2016Fragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * No bundle is set here, so getArguments() returns null for this instance.
     */
    public static Price2016Fragment newInstance() {
        return new Price2016Fragment();
    }

    /**
     * putLong unboxes categoryId, so passing null throws NullPointerException.
     */
    public static Price2016Fragment newInstance(Long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        Price2016Fragment fragment = new Price2016Fragment();
        fragment.setArguments(args);
        return fragment;
    }
}
