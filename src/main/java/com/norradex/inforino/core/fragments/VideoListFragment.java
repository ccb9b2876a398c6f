/*
 * Made without arguments; PlainFragment gives it a view holding only the route title.
 */
package com.norradex.inforino.core.fragments;

public class VideoListFragment extends PlainFragment {

    public static VideoListFragment newInstance() {
        return new VideoListFragment();
    }
}
