/*
 * Screen that keeps a search query in its argument Bundle; its view, from PlainFragment, shows the
 * route's title, not the query.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class SearchResultApiFragment extends PlainFragment {
    private static final String ARG_QUERY = "ARG_QUERY";

    public static SearchResultApiFragment newInstance(String query) {
        Bundle args = new Bundle();
        // A null query is still stored under the key, as a null value.
        args.putString(ARG_QUERY, query);
        SearchResultApiFragment fragment = new SearchResultApiFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
