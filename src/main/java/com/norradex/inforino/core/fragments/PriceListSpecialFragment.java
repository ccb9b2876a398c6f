/*
 * Title-only PlainFragment screen that keeps a New or Sale type in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PriceListSpecialFragment extends PlainFragment {
    private static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Java enums are Serializable, so putSerializable stores the constant; a null type is stored
     * as null.
     */
    public static PriceListSpecialFragment newInstance(Type type) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_TYPE, type);
        PriceListSpecialFragment fragment = new PriceListSpecialFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Kinds of special price list a caller can choose.
     */
    public enum Type {
        New, Sale
    }
}
