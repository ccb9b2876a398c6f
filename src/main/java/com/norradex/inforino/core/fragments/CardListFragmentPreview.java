/*
 * A plain screen whose arguments hold the text form of one object.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class CardListFragmentPreview extends PlainFragment {
    private static final String ARG_ARGUMENT = "ARG_ARGUMENT";

    /**
     * The object is stored as its toString result under ARG_ARGUMENT, or as null.
     */
    public static CardListFragmentPreview newInstance(Object argument) {
        Bundle args = new Bundle();
        args.putString(ARG_ARGUMENT, argument != null ? argument.toString() : null);
        CardListFragmentPreview fragment = new CardListFragmentPreview();
        fragment.setArguments(args);
        return fragment;
    }
}
