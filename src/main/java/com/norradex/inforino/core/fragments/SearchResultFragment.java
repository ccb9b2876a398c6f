/*
 * Screen that keeps a search query in its argument Bundle; the inherited PlainFragment view shows
 * the route's title.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class SearchResultFragment extends PlainFragment {
    private static final String ARG_QUERY = "ARG_QUERY";

    public static SearchResultFragment newInstance(String query) {
        Bundle args = new Bundle();
        // Storing a null query is allowed and puts a null value under the key.
        args.putString(ARG_QUERY, query);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
