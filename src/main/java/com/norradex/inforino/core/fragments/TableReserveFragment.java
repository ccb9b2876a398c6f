/*
 * Created with no arguments; shows just the route's title, as PlainFragment does.
 */
package com.norradex.inforino.core.fragments;

public class TableReserveFragment extends PlainFragment {

    public static TableReserveFragment newInstance() {
        return new TableReserveFragment();
    }
}
