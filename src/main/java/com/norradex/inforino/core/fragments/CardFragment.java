/*
 * A plain screen whose arguments hold the text form of any object and, optionally, a card type id
 * added after creation.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class CardFragment extends PlainFragment {
    private static final String ARG_ARGUMENT = "ARG_ARGUMENT";
    private static final String ARG_CARD_TYPE_ID = "ARG_CARD_TYPE_ID";

    /**
     * The argument is stored as its toString result, or as null when it is null.
     */
    public static CardFragment newInstance(Object argument) {
        Bundle args = new Bundle();
        args.putString(ARG_ARGUMENT, argument != null ? argument.toString() : null);
        CardFragment fragment = new CardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This writes into the bundle set by newInstance. On an instance without arguments,
     * getArguments returns null and this throws.
     */
    public void setCardTypeId(int cardTypeId) {
        getArguments().putInt(ARG_CARD_TYPE_ID, cardTypeId);
    }
}
