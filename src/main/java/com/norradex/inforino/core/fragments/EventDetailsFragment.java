/*
 * Shows the details of one stored event and lets the user open its photos, watch its video or go
 * on to enroll. onCreate loads the event by the ID in the arguments and collects its photo URLs.
 * onCreateView fills the views and hides each control whose data is missing. The enroll button
 * hands the event ID to the hosting activity through the "event_enroll" action.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.IntentUtil;
import com.norradex.inforino.core.PhotoPreviewDialog;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.Event;
import com.norradex.inforino.core.database.EventPhoto;
import com.norradex.inforino.core.ui.InforinoButton;
import com.norradex.inforino.core.ui.InforinoButtonTop;
import com.norradex.inforino.core.ui.TitledTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EventDetailsFragment extends BaseFragment {

    private static final String ARG_ITEM_ID = "ARG_ITEM_ID";
    private long mEventId;

    private Event mEvent;
    private TextView mTitleView;
    private ImageView mPhotoView;
    private InforinoButton mMorePhotosButton;
    private TitledTextView mDescriptionView;
    private TitledTextView mTermsView;
    /**
     * Holds the photo URLs in the order the event returns its photos. The first one is shown
     * inline, and the whole list goes to the preview.
     */
    private List<String> mEventPhotos;
    private InforinoButton mEnrollButton;

    public EventDetailsFragment() {
    }

    public static EventDetailsFragment newInstance(Long itemId) {
        Bundle args = new Bundle();
        args.putLong(ARG_ITEM_ID, itemId);
        EventDetailsFragment fragment = new EventDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The ID defaults to 0 when the key is absent.
            mEventId = getArguments().getLong(ARG_ITEM_ID, 0);
        }

        // The event and its photo URLs are read once here, so onCreateView can use mEvent and
        // mEventPhotos directly.
        mEvent = Core.getInstance().getDaoSession().getEventDao().load(mEventId);
        mEventPhotos = new ArrayList<>();
        for (EventPhoto eventPhoto : mEvent.getPhotos())
            mEventPhotos.add(eventPhoto.getPhotoUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_details, container, false);
        StyleHelper.setBodyBackground(view);

        mTitleView = view.findViewById(R.id.event_title);
        mTitleView.setText(mEvent.getTitle());

        // The inline image and the more-photos button share one listener, so both open the preview
        // at the first photo.
        View.OnClickListener onPhotosClickListener = PhotoPreviewDialog.GetListener(this, mEventPhotos, 0);

        mPhotoView = view.findViewById(R.id.event_image);
        // With no photos the image is hidden. Otherwise the first URL is loaded, with a
        // placeholder shown until it arrives.
        if (mEventPhotos.size() < 1) {
            mPhotoView.setVisibility(View.GONE);
        } else {
            Picasso.with(getActivity()).load(mEventPhotos.get(0)).placeholder(R.drawable.placeholder_gallery).into(mPhotoView);
            mPhotoView.setOnClickListener(onPhotosClickListener);
        }

        Space spaceView = view.findViewById(R.id.btn_space);

        mMorePhotosButton = view.findViewById(R.id.event_photos_button);
        // The button is shown only when there are at least two photos. Example: with one photo the
        // image is tappable but the button is hidden. Its listener is attached either way.
        if (mEventPhotos.size() < 2) {
            mMorePhotosButton.setVisibility(View.GONE);
        }
        mMorePhotosButton.setOnClickListener(onPhotosClickListener);


        InforinoButtonTop videoBtn = view.findViewById(R.id.event_video_btn);
        videoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(IntentUtil.openWebsiteIntent(mEvent.getVideoUrl()));
            }
        });
        // The video button and its spacer are hidden together when there is no video URL, which
        // keeps the button row even.
        if (TextUtils.isEmpty(mEvent.getVideoUrl())) {
            videoBtn.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }

        mDescriptionView = view.findViewById(R.id.event_description);
        mDescriptionView.setLinkTextColor(Core.getInstance().getApplicationStyle().getTextViewLinkColor());
        // The text is parsed as HTML only when it contains a paragraph tag or a closing link tag.
        // Any other text is shown as plain text, tags included.
        if (mEvent.getDescr().contains("<p>") || mEvent.getDescr().contains("</a>"))
            mDescriptionView.setText(Html.fromHtml(mEvent.getDescr()));
        else
            mDescriptionView.setText(mEvent.getDescr());

        mTermsView = view.findViewById(R.id.event_terms);
        mTermsView.setText(mEvent.getTerms());

        mEnrollButton = view.findViewById(R.id.event_enroll_button);
        // The enroll button is visible only when the event allows enrollment.
        mEnrollButton.setVisibility(mEvent.getEnrollmentAvailable() ? View.VISIBLE : View.GONE);
        // A custom label replaces the layout's text only when the event gives a non-empty one.
        if (!TextUtils.isEmpty(mEvent.getButtonTitle()))
            mEnrollButton.setText(mEvent.getButtonTitle());
        mEnrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseActivity) getActivity()).performAction("event_enroll", mEvent.getId());
            }
        });

        return view;
    }

}
