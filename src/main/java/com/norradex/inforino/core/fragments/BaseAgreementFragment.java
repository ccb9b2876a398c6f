/*
 * A plain screen that carries a route string in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class BaseAgreementFragment extends PlainFragment {
    private static final String ARG_ROUTE = "ARG_ROUTE";

    /**
     * The route is stored under ARG_ROUTE as given; a null route is stored as null.
     */
    public static BaseAgreementFragment newInstance(String route) {
        Bundle args = new Bundle();
        args.putString(ARG_ROUTE, route);
        BaseAgreementFragment fragment = new BaseAgreementFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
