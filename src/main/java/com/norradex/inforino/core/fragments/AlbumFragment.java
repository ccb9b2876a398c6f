/*
 * A plain screen that carries one album id in its arguments.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class AlbumFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    /**
     * The id is stored under ARG_ID as a primitive long.
     */
    public static AlbumFragment newInstance(long albumId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ID, albumId);
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
