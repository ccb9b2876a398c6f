/*
 * Shows a list of image URLs as swipeable full-screen pages loaded by Picasso, with an optional
 * caption below them. The static GetListener methods build click listeners that open a new dialog
 * on each tap. They take the fragment's activity as the dialog's context at the moment of the tap,
 * not when the listener is made.
 */
package com.norradex.inforino.core;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.Collections;
import java.util.List;

/**
 * Full-screen photos, paged from the given index, with an optional description. A tap closes it.
 */
public class PhotoPreviewDialog extends Dialog {

    public PhotoPreviewDialog(Context context, final List<String> urls, int index, String description) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_photo_preview);

        ViewPager pager = findViewById(R.id.photo_preview_pager);
        // Pages are created on demand; each page is a bare ImageView that is added to the
        // container and handed back as the page key.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key returned by instantiateItem is the view itself, so identity is the whole
                // test.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                // The placeholder shows until the download ends, because Picasso loads the image
                // asynchronously.
                Picasso.with(container.getContext()).load(urls.get(position)).placeholder(R.drawable.placeholder_gallery).into(imageView);
                imageView.setOnClickListener(v -> dismiss());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view lets the pager drop pages that are far from the current one.
                container.removeView((View) object);
            }
        });
        // This is called after the adapter is set, because the pager needs a page count before it
        // can move to the index.
        pager.setCurrentItem(index);

        TextView descriptionView = findViewById(R.id.photo_preview_description);
        descriptionView.setText(description);
        // A null or "" description hides the caption, so no empty bar is shown.
        descriptionView.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
    }

    public static View.OnClickListener GetListener(final Fragment fragment, final List<String> urls, final int index) {
        // The description is null here, so a gallery opened this way has no caption.
        return v -> new PhotoPreviewDialog(fragment.getActivity(), urls, index, null).show();
    }

    public static View.OnClickListener GetListener(Fragment fragment, String url) {
        return GetListener(fragment, url, null);
    }

    public static View.OnClickListener GetListener(final Fragment fragment, final String url, final String description) {
        return v -> new PhotoPreviewDialog(fragment.getActivity(), Collections.singletonList(url), 0, description).show();
    }
}
