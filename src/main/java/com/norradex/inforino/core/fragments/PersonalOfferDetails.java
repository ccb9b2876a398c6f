/*
 * Title-only PlainFragment screen that keeps a personal offer id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class PersonalOfferDetails extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * putLong unboxes offerId, so a null offerId throws NullPointerException.
     */
    public static PersonalOfferDetails newInstance(Long offerId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, offerId);
        PersonalOfferDetails fragment = new PersonalOfferDetails();
        fragment.setArguments(args);
        return fragment;
    }
}
