package com.norradex.inforino.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's list view: a RecyclerView that always shows the over-scroll edge effect.
 */
public class OverScrollRecyclerView extends RecyclerView {

    public OverScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
