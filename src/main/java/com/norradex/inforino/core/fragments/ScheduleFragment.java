/*
 * Lists scheduled events of one type from local midnight today onward, one text row per event. A
 * tap asks the host activity for calendar permission and, once it is granted, opens the attend
 * dialog for the event at that position. The query runs on the calling thread inside onCreateView.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norradex.inforino.core.PermissionRequestCallback;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.Utils;
import com.norradex.inforino.core.database.DatabaseHelper;
import com.norradex.inforino.core.database.ScheduleEvent;
import com.norradex.inforino.core.dialogs.AttendEventDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Schedule events of one type from today on; a tap opens the event's dialog, the calendar permission granted.
 */
public class ScheduleFragment extends BaseFragment {
    private static final String ARG_TYPE_ID = "ARG_TYPE_ID";

    /**
     * putLong unboxes typeId, so a null typeId throws NullPointerException.
     */
    public static ScheduleFragment newInstance(Long typeId) {
        Bundle args = new Bundle();
        args.putLong(ARG_TYPE_ID, typeId);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The nulls leave the other filters open; the start bound is local midnight, so events
        // earlier today are still listed.
        final List<ScheduleEvent> events = DatabaseHelper.getScheduleQueryBuilder(getArguments().getLong(ARG_TYPE_ID), null,
                Utils.getNormalizedMidnightCalendar().getTime(), null).list();
        // A day and abbreviated month, for example "05 Mar" in an English locale, named in the
        // device language.
        SimpleDateFormat df = new SimpleDateFormat("dd MMM", Locale.getDefault());
        List<String> rows = new ArrayList<>();
        for (ScheduleEvent event : events) {
            // The row adds the event's time text as stored and its title, with two spaces before
            // the title.
            rows.add(String.format("%s, %s  %s", df.format(event.getDate()), event.getTime(), event.getTitle()));
        }
        ListView list = new ListView(getContext());
        StyleHelper.setBodyBackground(list);
        // rows is built in the same order as events, so a list position indexes both.
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
        // The dialog reads and writes the device calendar: it opens once that permission is granted.
        list.setOnItemClickListener((parent, view, position, id) -> getBaseActivity().requestCalendarPermission(new PermissionRequestCallback() {
            @Override
            public void onPermissionGranted(Permission permission) {
                // Uses the events list captured at creation; rows are not reloaded while this view
                // exists.
                AttendEventDialog.newInstance(events.get(position).getId()).show(getChildFragmentManager(), null);
            }

            @Override
            public void onPermissionDenied(Permission permission) {
            }
        }));
        return list;
    }
}
