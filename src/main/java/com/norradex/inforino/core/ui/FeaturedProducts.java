/*
 * A vertical view: a title, then a row of text tiles, one per menu category. Its colour comes from
 * a layout attribute that picks either the app style's first or second colour, and that one colour
 * tints the title and fills every tile. setItems rebuilds the row, and a tile tap goes to whatever
 * listener is set when the tap happens.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;
import com.norradex.inforino.core.database.MenuCategory;

import java.util.List;

/**
 * A title over a horizontal strip of menu category tiles. A tile tap reports its category; a tap
 * elsewhere on the strip goes to the view's own click listener.
 */
public class FeaturedProducts extends LinearLayout {

    private final TextView mTitleView;
    private final LinearLayout mItemsView;
    /**
     * Dark gray stays in layout preview, where the app style is not read.
     */
    private int mColor = Color.DKGRAY;
    /**
     * May be null; tile taps are then ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public FeaturedProducts(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attached to this view, so the two findViewById calls below find the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_featured_products, this, true);
        mTitleView = findViewById(R.id.featured_title);
        mItemsView = findViewById(R.id.featured_items);

        // With use_second_color absent, getBoolean returns false, so the first colour is used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        boolean useSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        // Recycled at once; the boolean has already been read.
        ta.recycle();
        // Core is not read in edit mode, so layout previews do not depend on the app's runtime
        // setup.
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            mColor = useSecondColor ? style.getColor2() : style.getColor1();
        }
        mTitleView.setTextColor(mColor);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setItems(List<MenuCategory> items) {
        // Removes earlier tiles so repeated calls replace the row instead of adding to it.
        mItemsView.removeAllViews();
        // For example, a 16 px padding gives tiles 16 px inner padding and an 8 px gap at the end.
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_padding);
        for (final MenuCategory category : items) {
            TextView item = new TextView(getContext());
            item.setText(category.getTitle());
            item.setTextColor(Color.WHITE);
            item.setBackgroundColor(mColor);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // The listener is read at tap time, so one set after setItems still receives taps.
            item.setOnClickListener(v -> {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemClicked(category);
            });
            // Width follows the title text, and height fills the row.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Integer division: an odd padding such as 15 px gives a 7 px gap.
            params.setMarginEnd(padding / 2);
            mItemsView.addView(item, params);
        }
    }

    /**
     * Replaces any earlier listener; null stops tap reports.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Callback for a tile tap; it receives the category that tile was built from.
     */
    public interface OnItemClickListener {
        void onItemClicked(MenuCategory category);
    }
}
