/*
 * Title-only PlainFragment screen that keeps one news id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class NewsDetailFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id goes under ARG_ID, and setArguments lets the framework restore it on recreation.
     */
    public static NewsDetailFragment newInstance(long newsId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, newsId);
        NewsDetailFragment fragment = new NewsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
