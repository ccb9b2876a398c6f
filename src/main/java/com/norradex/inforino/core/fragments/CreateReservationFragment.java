/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CreateReservationFragment extends PlainFragment {

    public static CreateReservationFragment newInstance() {
        return new CreateReservationFragment();
    }
}
