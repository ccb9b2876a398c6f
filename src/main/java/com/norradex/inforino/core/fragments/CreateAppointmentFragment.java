/*
 * A plain screen whose factory only calls the no-argument constructor.
 */
package com.norradex.inforino.core.fragments;

public class CreateAppointmentFragment extends PlainFragment {

    public static CreateAppointmentFragment newInstance() {
        return new CreateAppointmentFragment();
    }
}
