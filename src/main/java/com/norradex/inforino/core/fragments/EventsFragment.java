/*
 * Shows a list of events of one event type, read from the local greenDAO database, and opens an
 * event when its row is tapped. The type id travels in the fragment arguments from newInstance to
 * onCreate. onCreateView builds the list and its adapter. onResume refills the adapter each time
 * the screen returns, and also sets the optional header to the current address or city title. Each
 * row holder keeps the position it was last bound to, so a tap can look the event up in the
 * adapter and hand its id to the hosting BaseActivity.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danil.recyclerbindableadapter.library.RecyclerBindableAdapter;
import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.dto.City;
import com.norradex.inforino.core.database.Event;
import com.norradex.inforino.core.database.EventDao;
import com.norradex.inforino.core.database.EventPhoto;
import com.norradex.inforino.core.ui.OverScrollRecyclerView;
import com.norradex.inforino.core.ui.SimpleDividerItemDecoration;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EventsFragment extends BaseFragment {

    private static final String ARG_EVENT_TYPE_ID = "ARG_EVENT_TYPE_ID";

    /**
     * Event type used to filter the query in onResume; stays null if the fragment has no arguments
     * bundle.
     */
    private Long mEventTypeId;
    private TextView mCurrentAddress;
    private OverScrollRecyclerView mRecyclerView;
    private EventRecyclerAdapter mAdapter;

    /**
     * putLong unboxes eventTypeId, so passing null throws NullPointerException here.
     */
    public static EventsFragment newInstance(Long eventTypeId) {

        Bundle args = new Bundle();
        args.putLong(ARG_EVENT_TYPE_ID, eventTypeId);

        EventsFragment fragment = new EventsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public EventsFragment(){}

    @Override
    public void onCreate(Bundle inState){
        super.onCreate(inState);

        if (getArguments() != null) {
            // Falls back to type 1 when the bundle exists but lacks the key.
            mEventTypeId = getArguments().getLong(ARG_EVENT_TYPE_ID, 1L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle inState) {
        View v = inflater.inflate(R.layout.fragment_events, parent, false);

        StyleHelper.setBodyBackground(v);

        mCurrentAddress = v.findViewById(R.id.current_address);

        mRecyclerView = v.findViewById(R.id.list_recycler);
        // Lays out 400 extra pixels beyond the visible area, so rows and their image loads are
        // prepared before they scroll into view.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 400;
            }
        };
        mRecyclerView.setLayoutManager(layout);
        mAdapter = new EventRecyclerAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(
                getActivity(),
                ContextCompat.getColor(getActivity(), R.color.light_gray),
                StyleHelper.getDimension(R.dimen.line_border),
                StyleHelper.getDimension(R.dimen.standard_padding)
        ));

        return v;
    }

    @Override
    public void onResume(){
        super.onResume();

        // Hidden at the start of every resume, so a header from an earlier visit does not linger
        // when neither mode applies.
        mCurrentAddress.setVisibility(TextView.GONE);

        // Address mode is checked first, so when both modes are on and an address is chosen, the
        // address title wins over the city; an id of 0 or less means nothing is chosen.
        if (Core.getInstance().getApplicationStyle().isSeparateAddressMode() && Core.getInstance().getAddressId() > 0){
            mCurrentAddress.setText(Core.getInstance().getDaoSession().getAddressDao().load(Core.getInstance().getAddressId()).getTitle());
            mCurrentAddress.setVisibility(TextView.VISIBLE);
        } else if (Core.getInstance().getApplicationStyle().isSeparateCityMode() && Core.getInstance().getCityId() > 0){

            City city = null;
            // Linear search of the styled city list for the current city id; if nothing matches,
            // the header stays hidden.
            for (City c : Core.getInstance().getApplicationStyle().getCities()){
                if (c.getCityId() == Core.getInstance().getCityId()){
                    city = c;
                    break;
                }
            }

            if (city != null){
                mCurrentAddress.setText(city.getTitle());
                mCurrentAddress.setVisibility(TextView.VISIBLE);
            }
        }

        // Cleared first because onResume runs on every return to the screen; without it the same
        // events would be appended again.
        mAdapter.clear();

        // greenDAO joins the whereOr group and the where conditions with AND, so the result is
        // events whose address matches or is 0, of this type, not deleted, newest id first.
        QueryBuilder<Event> qb = Core.getInstance().getDaoSession().getEventDao().queryBuilder();

        // Events of the current address or ones not bound to any address
        qb.whereOr(EventDao.Properties.AddressId.eq(Core.getInstance().getAddressId()), EventDao.Properties.AddressId.eq(0))
                .where(
                        EventDao.Properties.EventTypeId.eq(mEventTypeId),
                        EventDao.Properties.Deleted.eq(false)
                )
                .orderDesc(EventDao.Properties.Id);

        List<Event> list = qb.list();

        mAdapter.addAll(list);
    }

    /**
     * The position comes from the holder's last bind; the event's id is passed to the activity
     * under the "event" action.
     */
    private void onItemClicked(int position) {
        Event event = mAdapter.getItem(position);
        ((BaseActivity)getActivity()).performAction("event", event.getId());
    }

    /**
     * Binds Event rows with list_item_event; the library adapter holds the item list that clear,
     * addAll and getItem work on.
     */
    private class EventRecyclerAdapter extends RecyclerBindableAdapter<Event, EventViewHolder> {
        @Override
        protected void onBindItemViewHolder(EventViewHolder vh, int position, int type) {
            Event item = getItem(position);
            vh.bindView(item, position);
        }

        @Override
        protected EventViewHolder viewHolder(View view, int type) {
            return new EventViewHolder(view);
        }

        @Override
        protected int layoutId(int type) {
            return R.layout.list_item_event;
        }
    }

    private class EventViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView mTitleView;
        private final ImageView mImageView;
        /**
         * Updated by bindView and read by the click listener set once in the constructor, so a
         * recycled holder reports the row it currently shows.
         */
        private int mPosition;

        public EventViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView;
            mImageView = mRootView.findViewById(R.id.menu_list_item_image);
            mTitleView = mRootView.findViewById(R.id.menu_list_item_title);

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(mPosition);
                }
            });
        }

        void bindView(Event item, int position) {
            mPosition = position;

            List<EventPhoto> photos = item.getPhotos();
            // Only the first photo serves as the row icon; with no photos the URL is null, so
            // Picasso makes no request and shows the placeholder.
            String eventIcon = photos.size() > 0 ? photos.get(0).getPhotoUrl() : null;

            Picasso
                    .with(getActivity())
                    .load(eventIcon)
                    .placeholder(R.drawable.placeholder_gallery)
                    .into(mImageView);

            mTitleView.setText(item.getTitle());
        }
    }
}
