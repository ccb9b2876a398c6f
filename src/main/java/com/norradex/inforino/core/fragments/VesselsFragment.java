/*
 * Lists ships that have a vessel name and narrows them as the user types into a search field.
 * Selecting a ship hides the keyboard and passes its id to the activity's "vessels" action. All
 * matching ships are loaded once in onCreateView into a filtering adapter, which matches each ship
 * by the text from itemToString. The list is invisible while the search field is empty. Each view
 * holder remembers the id of the ship it currently shows, so a click reports that ship.
 */
package com.norradex.inforino.core.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danil.recyclerbindableadapter.library.FilterBindableAdapter;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.Ship;
import com.norradex.inforino.core.database.ShipDao;

public class VesselsFragment extends BaseFragment {
    private String mTitle;
    private AppCompatEditText mSearchField;
    private RecyclerView mRecycler;
    private VesselAdapter mAdapter;

    /**
     * The arguments are ignored; the screen needs no parameters.
     */
    public static VesselsFragment newInstance(Object[] args) {
        return new VesselsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is captured from the navigation manager at creation and reapplied in onResume,
        // so returning to this screen restores it.
        mTitle = getBaseActivity().getNavigationManager().Title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_vessels, container, false);
        StyleHelper.setBodyBackground(fragmentView);
        mSearchField = fragmentView.findViewById(R.id.search_field);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-filters on every change. With an empty field the list is made INVISIBLE,
                // which keeps its layout space, rather than showing the filter's result.
                mAdapter.getFilter().filter(s);
                mRecycler.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mAdapter = new VesselAdapter();
        // In SQL, NULL <> '' is not true, so ships whose vessel name is empty or null are both
        // left out.
        mAdapter.addAll(Core.getInstance().getDaoSession().getShipDao().queryBuilder()
                .where(ShipDao.Properties.Vessel.notEq("")).list());
        mRecycler = fragmentView.findViewById(R.id.simple_recycler);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(manager);
        mRecycler.setAdapter(mAdapter);
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().setTitle(mTitle);
    }

    private void onItemSelected(Long itemId) {
        // Hides the soft keyboard from whichever view holds focus before navigating away.
        View focus = getActivity().getCurrentFocus();
        if (focus != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        getBaseActivity().performAction("vessels", itemId);
    }

    public class VesselAdapter extends FilterBindableAdapter<Ship, ShipViewHolder> {

        @Override
        protected void onBindItemViewHolder(ShipViewHolder holder, int position, int type) {
            holder.bindView(getItem(position), position);
        }

        @Override
        protected ShipViewHolder viewHolder(View view, int type) {
            return new ShipViewHolder(view);
        }

        @Override
        protected int layoutId(int type) {
            return R.layout.list_item_vessel;
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        protected String itemToString(Ship item) {
            // The string the filter matches against, e.g. "Aurora 9123456", so either the name or
            // the IMO can match. A ship without an IMO is matched by its name alone.
            return item.getVessel() + " " + (item.getImo() == null ? "" : item.getImo());
        }
    }

    private class ShipViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTitleView;
        private final TextView mSubtitleView;
        private final TextView mAdditionalView;
        /**
         * Set on each bind and read by the click listener, so a recycled holder reports the ship
         * it currently shows.
         */
        private Long mItemId;

        public ShipViewHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemSelected(mItemId);
                }
            });

            mTitleView = view.findViewById(R.id.list_item_title);
            mSubtitleView = view.findViewById(R.id.list_item_subtitle);
            mAdditionalView = view.findViewById(R.id.list_item_additional);
        }

        public void bindView(Ship item, int position) {
            mItemId = item.getId();

            mTitleView.setText(item.getVessel());
            mSubtitleView.setText(item.getOperator());

            mAdditionalView.setVisibility(View.VISIBLE);
            // When the IMO is null or empty, the not-available string is shown in its place.
            mAdditionalView.setText(getString(R.string.vessel_imo_arg,
                    TextUtils.isEmpty(item.getImo()) ? getString(R.string.not_available) : item.getImo()));
        }
    }
}
