/*
 * Title-only PlainFragment screen that keeps a category id, and optionally a title string, in its
 * arguments. The two factories differ only in whether ARG_TITLE is present.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PriceListApiFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";
    private static final String ARG_TITLE = "ARG_TITLE";

    /**
     * ARG_TITLE stays absent, so a lookup of it returns null.
     */
    public static PriceListApiFragment newInstance(long categoryId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        PriceListApiFragment fragment = new PriceListApiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The title is stored as given; a null title is stored as null.
     */
    public static PriceListApiFragment newInstance(long categoryId, String title) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, categoryId);
        args.putString(ARG_TITLE, title);
        PriceListApiFragment fragment = new PriceListApiFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
