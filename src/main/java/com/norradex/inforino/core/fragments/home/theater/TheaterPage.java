/*
 * One home carousel page holding an image URL and a title in its arguments. The subclasses each
 * pass their record's fields through the shared create helper. When the view is built, it loads
 * the image with Picasso if a URL is present and sets the title text.
 */
package com.norradex.inforino.core.fragments.home.theater;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norradex.inforino.core.R;
import com.norradex.inforino.core.fragments.BaseFragment;
import com.squareup.picasso.Picasso;

/**
 * One page of the home carousel: a record's picture and title.
 */
public class TheaterPage extends BaseFragment {
    /**
     * Both keys are written by create and read in onCreateView, so a page built without create has
     * no arguments.
     */
    private static final String ARG_URL = "ARG_URL";
    private static final String ARG_TITLE = "ARG_TITLE";

    /**
     * Generic so each subclass factory gets its own type back, with no cast needed.
     */
    static <T extends TheaterPage> T create(T page, String url, String title) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        page.setArguments(args);
        return page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_theater, container, false);
        String url = getArguments().getString(ARG_URL);
        // A null or empty URL skips loading, so the image view keeps what the layout gives it; the
        // title is still set.
        if (!TextUtils.isEmpty(url)) {
            // The placeholder shows until the download finishes and stays if the download fails.
            Picasso.with(getContext()).load(url).placeholder(R.drawable.placeholder_wide).into((ImageView) view.findViewById(R.id.page_image));
        }
        ((TextView) view.findViewById(R.id.page_title)).setText(getArguments().getString(ARG_TITLE));
        return view;
    }
}
