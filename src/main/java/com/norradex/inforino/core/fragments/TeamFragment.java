/*
 * Built without arguments; its only content is the route title from PlainFragment.
 */
package com.norradex.inforino.core.fragments;

public class TeamFragment extends PlainFragment {

    public static TeamFragment newInstance() {
        return new TeamFragment();
    }
}
