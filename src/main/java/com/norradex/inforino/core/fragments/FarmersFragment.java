/*
 * Lists every non-deleted Address row from the local greenDAO database as a farmer entry and opens
 * the chosen one through the hosting BaseActivity. onCreateView builds the list and its adapter.
 * onResume reloads all rows each time the screen returns. Each row holder remembers the position
 * it was last bound to, so a tap can fetch the address back from the adapter.
 */
package com.norradex.inforino.core.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.danil.recyclerbindableadapter.library.RecyclerBindableAdapter;
import com.norradex.inforino.core.BaseActivity;
import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.database.Address;
import com.norradex.inforino.core.database.AddressDao;
import com.norradex.inforino.core.ui.OverScrollRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class FarmersFragment extends BaseFragment {

    private OverScrollRecyclerView mRecyclerView;
    private FarmersRecyclerAdapter mAdapter;

    /**
     * The arguments bundle carries no values; the fragment needs no parameters.
     */
    public static FarmersFragment newInstance() {

        Bundle args = new Bundle();

        FarmersFragment fragment = new FarmersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    public FarmersFragment(){}

    @Override
    public void onCreate(Bundle inState){
        super.onCreate(inState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle inState) {
        View v = inflater.inflate(R.layout.fragment_farmers, parent, false);

        StyleHelper.setBodyBackground(v);

        mRecyclerView = v.findViewById(R.id.list_recycler);
        // Lays out 400 pixels beyond the visible area, so rows are prepared ahead of scrolling.
        LinearLayoutManager layout = new LinearLayoutManager(getActivity()){
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 400;
            }
        };
        mRecyclerView.setLayoutManager(layout);

        mAdapter = new FarmersRecyclerAdapter();
        // Stable ids must be set before setAdapter, because RecyclerView throws
        // IllegalStateException if this changes while the adapter has observers.
        mAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mAdapter);

        return v;
    }

    private boolean mResumed;
    @Override
    public void onResume() {
        super.onResume();

        // Cleared before reloading because onResume runs on each return; otherwise the same rows
        // would be added again.
        mAdapter.clear();

        QueryBuilder<Address> qb = Core.getInstance().getDaoSession().getAddressDao().queryBuilder();
        // Only the Deleted flag filters the rows and no order is set, so rows arrive in whatever
        // order the database returns them.
        qb.where(AddressDao.Properties.Deleted.eq(false));

        List<Address> farmers = qb.list();

        mAdapter.addAll(farmers);
    }

    private void onItemClicked(int position) {
        // The address id is passed as text under the "farmer" action.
        Address address = mAdapter.getItem(position);
        ((BaseActivity)getActivity()).performAction("farmer", address.getId().toString());
    }

    protected class FarmersRecyclerAdapter extends RecyclerBindableAdapter<Address, FarmerEntryViewHolder> {
        @Override
        protected void onBindItemViewHolder(FarmerEntryViewHolder vh, int position, int type) {
            Address item = getItem(position);
            vh.bindView(item, position);
        }

        @Override
        protected FarmerEntryViewHolder viewHolder(View view, int type) {
            return new FarmerEntryViewHolder(view);
        }

        @Override
        protected int layoutId(int type) {
            return R.layout.list_item_farmer;
        }
    }

    protected class FarmerEntryViewHolder extends RecyclerView.ViewHolder {

        private final View mRootView;
        private final TextView mTitleView;
        private final TextView mSubtitleView;
        private final ImageView mImageView;
        /**
         * Set on each bind and read by the listener created once in the constructor, so a recycled
         * holder reports its current row.
         */
        private int mPosition;

        public FarmerEntryViewHolder(View itemView) {
            super(itemView);

            mRootView = itemView;
            mImageView = mRootView.findViewById(R.id.list_item_image);
            mTitleView = mRootView.findViewById(R.id.list_item_title);
            mSubtitleView = mRootView.findViewById(R.id.list_item_subtitle);

            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClicked(mPosition);
                }
            });
        }

        public void bindView(Address item, int position) {
            // Side length in pixels of the square the photo is resized to; centerCrop then trims
            // the longer side so an image of any aspect ratio fills it without distortion.
            int dimension = getResources().getDimensionPixelSize(R.dimen.image_size_list);
            mPosition = position;

            Picasso
                    .with(getActivity())
                    .load(item.getPhoto())
                    .resize(dimension, dimension)
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_gallery)
                    .error(R.drawable.placeholder_gallery)
                    .into(mImageView);

            mTitleView.setText(item.getTitle());
            // Hidden on every bind, so each row shows only the photo and the title.
            mSubtitleView.setVisibility(TextView.GONE);
        }
    }
}
