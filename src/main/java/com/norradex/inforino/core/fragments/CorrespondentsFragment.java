package com.norradex.inforino.core.fragments;

/**
 * args are ignored, as in VesselsFragment.
 */
public class CorrespondentsFragment extends PlainFragment {

    public static CorrespondentsFragment newInstance(Object[] args) {
        return new CorrespondentsFragment();
    }
}
