/*
 * An ArrayAdapter for navigation drawer rows that reads its items from its own list rather than
 * the superclass storage. getCount, getItem and getView all use mItems, and setObjects replaces
 * that list. Each row shows a remote icon loaded through Picasso, or a themed local icon when no
 * URL is given, along with the title. Some targets also get a "New" badge, driven by the host
 * activity's update counts. refresh rebinds the rows so the badges reflect changed counts.
 */
package com.norradex.inforino.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norradex.inforino.core.api.dto.DrawerButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class DrawerListAdapter extends ArrayAdapter<DrawerButton> {
    /**
     * The superclass's own list stays empty, so ArrayAdapter methods such as add do not change
     * what is displayed.
     */
    private List<DrawerButton> mItems = new ArrayList<>();
    private int mItemLayout;

    private static final String TAG = DrawerListAdapter.class.getSimpleName();

    @Override
    @NonNull
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		View v = convertView;

		if(v == null) {
			// The row is inflated without a parent, so the layout params on the root of the item
			// layout are not applied.
			v = LayoutInflater.from(getContext()).inflate(mItemLayout, null);
		}

		DrawerButton item = mItems.get(position);
		if(item != null) {
            ImageView imageView = v.findViewById(R.id.drawer_item_image);
            if (TextUtils.isEmpty(item.getIconUrl())) {
                // Any pending remote load for a recycled view is cancelled, so it cannot later
                // overwrite the local icon.
                Picasso.with(getContext()).cancelRequest(imageView);
                imageView.setImageResource(StyleHelper.getThemedIcon(item.getIconId()));
            } else {
                Picasso.with(getContext()).load(item.getIconUrl()).
                        placeholder(R.drawable.placeholder_gallery).error(R.drawable.placeholder_gallery).
                        into(imageView);
            }

			TextView title = v.findViewById(R.id.drawer_item_title);
            title.setText(item.getTitle());

            TextView counterView = v.findViewById(R.id.drawer_item_new);
            // Only the inbox, service_news, actions and personal_offer targets can show a badge;
            // every other target hides it.
            if (item.getTarget() != null) {
                switch (item.getTarget()) {
                    case "inbox":
                        updateBadge(counterView, UpdateType.Notifications);
                        break;
                    case "service_news":
                        updateBadge(counterView, UpdateType.News);
                        break;
                    case "actions":
                        updateBadge(counterView, UpdateType.Offers);
                        break;
                    case "personal_offer":
                        updateBadge(counterView, UpdateType.PersonalOffers);
                        break;
                    default:
                        counterView.setVisibility(View.GONE);
                        break;
                }
            } else {
                counterView.setVisibility(View.GONE);
            }
		}

		return v;
	}

    private void updateBadge(TextView counterView, UpdateType updateType) {
        // The badge needs the adapter's context to be a BaseActivity with a positive count for the
        // type; any other host never shows a badge.
        if (getContext() instanceof BaseActivity && ((BaseActivity) getContext()).getUpdates(updateType) > 0) {
            counterView.setText("New");
            counterView.setVisibility(View.VISIBLE);
        } else {
            counterView.setText(null);
            counterView.setVisibility(View.GONE);
        }
    }

    public DrawerListAdapter(Context context, int resource) {
        super(context, resource);

        mItemLayout = resource;
    }

    public void setObjects(List<DrawerButton> objects) {
        // The comparison is by reference, so passing back the same list after changing it does not
        // notify; call refresh for that case.
        if (mItems != objects) {
            mItems = objects;
            notifyDataSetChanged();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public DrawerButton getItem(int position) {
        return mItems.get(position);
    }
}
