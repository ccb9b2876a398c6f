package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.R;

/**
 * A route's screen whose content is not written: it shows the route's title.
 */
public class PlainFragment extends BaseFragment {

    private CharSequence mTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is captured at creation, so the screen shows its own again after Back.
        mTitle = getActivity() instanceof BaseActivity ? getBaseActivity().getNavigationManager().Title : getActivity().getTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.fragment_plain, container, false);
        view.setText(mTitle);
        return view;
    }
}
