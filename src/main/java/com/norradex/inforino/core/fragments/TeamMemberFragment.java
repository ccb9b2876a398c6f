/*
 * Screen that stores one member id in its arguments and, through PlainFragment, shows the route's
 * title.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;

public class TeamMemberFragment extends PlainFragment {
    private static final String ARG_ID = "ARG_ID";

    public static TeamMemberFragment newInstance(long memberId) {
        Bundle args = new Bundle();
        // The id is kept as a primitive long, so 0 and negative ids are stored unchanged.
        args.putLong(ARG_ID, memberId);
        TeamMemberFragment fragment = new TeamMemberFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
