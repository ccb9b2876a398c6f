/*
 * Screen that takes no arguments and shows only the route title.
 */
package com.norradex.inforino.core.fragments;

public class InboxFragment extends PlainFragment {

    public static InboxFragment newInstance() {
        return new InboxFragment();
    }
}
