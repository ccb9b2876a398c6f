/*
 * Shows a clickable, focusable LinearLayout that holds one inner TextView with a single-line,
 * end-ellipsized label and an optional compound image. The constructor runs init, which reads the
 * XML attributes for the image, the colour choice and the image position, then applies padding,
 * background, white text and the image. The image position (0 start, 1 top, 2 end, 3 bottom) is
 * shared state: setPadding and both setImage overloads read it. setDrawablePosition rewrites the
 * position and then replays orientation, padding and the last image, so callers move an existing
 * image through that method.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * A LinearLayout with a centered single-line text and an optional compound image.
 * In case of multi-color applications the secondary color is applied depending on the <code>core_use_secondary_color</code> style.
 */

public class InforinoButton extends LinearLayout {

    protected TextView mTextView;
    /**
     * Last drawable passed to setImage(Drawable), kept so setDrawablePosition can place it again.
     */
    private Drawable mImageDrawable;
    /**
     * mImage holds the last resource id passed to setImage(int), with 0 meaning none;
     * mImagePosition comes from core_drawable_position and defaults to 0, the start side.
     */
    private int mImage, mImagePosition;
    private boolean mUseSecondColor = false;

    /**
     * Picks the style's first or second colour according to the core_use_secondary_color flag;
     * with no style it falls back to a fixed dark grey.
     */
    protected int getBackgroundColor(ApplicationStyle style) {
        if (style != null) {
            return mUseSecondColor ? style.getColor2() : style.getColor1();
        } else {
            return Color.rgb(40, 40, 40);
        }
    }

    public InforinoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);

        // The inner TextView is built from the same attribute set, so XML text attributes reach
        // the label; it is not focusable or clickable, so touches and focus stay on this layout.
        mTextView = new TextView(context, attrs);
        mTextView.setVisibility(View.VISIBLE);
        mTextView.setFocusable(false);
        mTextView.setClickable(false);
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mTextView);

        // defaults
        String text = "";
        int backgroundColor = Color.WHITE;
        Drawable drawable = null;

        // Without an attribute set the background stays white, no image is set and the position
        // stays 0.
        if (attrs != null) {
            TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.InforinoButton);
            drawable = styleAttrs.getDrawable(R.styleable.InforinoButton_image);
            mUseSecondColor = styleAttrs.getBoolean(R.styleable.InforinoButton_core_use_secondary_color, false);
            backgroundColor = styleAttrs.getColor(R.styleable.InforinoButton_background_color, Color.WHITE);
            if (!isInEditMode()) {
                // The XML background_color is read first but is replaced by the application style
                // colour outside the layout editor, so only the editor preview shows the XML
                // value.
                backgroundColor = getBackgroundColor(Core.getInstance().getApplicationStyle());
            }
            mImagePosition = styleAttrs.getInt(R.styleable.InforinoButton_core_drawable_position, 0);
            // Recycling hands the TypedArray back to the system, so it must follow the last read.
            styleAttrs.recycle();
        }

        mTextView.setMaxLines(1);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setHorizontallyScrolling(true);

        // Padding depends on mImagePosition, so it has to run after the attributes are read.
        setPadding();

        setBackgroundColor(backgroundColor);

        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        setTextColor(Color.WHITE);

        // The image is applied last so that the switch in setImage sees the final position.
        if (drawable != null) {
            setImage(drawable);
        }
    }

    /**
     * Side images (0 or 2) get a gap between image and text, and no vertical padding. Top or bottom
     * images get vertical padding on the label instead.
     */
    private void setPadding() {
        // Half the standard padding serves both as the gap between image and text and as the
        // vertical padding.
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_padding_halve);
        if(mImagePosition== 0 || mImagePosition == 2) {
            mTextView.setCompoundDrawablePadding(padding);
            mTextView.setPadding(0, 0, 0, 0);
        }
        else {
            mTextView.setPadding(0, padding, 0, padding);
        }

    }
    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * The chosen side receives the drawable and the other three sides are set to null, which
     * clears them, so switching sides leaves no stale copy.
     */
    public void setImage(Drawable drawable) {
        mImageDrawable = drawable;
        switch (mImagePosition) {
            case 1:
                // Above text
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, mImageDrawable, null, null);
                break;

            case 2:
                // End
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, mImageDrawable, null);
                break;

            case 3:
                // Below text
                mTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mImageDrawable);
                break;


            // Position 0 and any unknown value put the image on the start side.
            case 0:
            default:
                mTextView.setCompoundDrawablesWithIntrinsicBounds(mImageDrawable, null, null, null);
                break;
        }
    }

    /**
     * Resource-id variant: 0 clears a side. The stored id lets setDrawablePosition apply it again.
     */
    public void setImage(int resId) {
        mImage = resId;
        switch (mImagePosition) {
            case 1:
                // Above text
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, mImage, 0, 0);
                break;

            case 2:
                // End
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, mImage, 0);
                break;

            case 3:
                // Below text
                mTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, mImage);
                break;

            case 0:
            default:
                // Start
                mTextView.setCompoundDrawablesWithIntrinsicBounds(mImage, 0, 0, 0);
                break;
        }
    }

    public void setDrawablePosition(int position) {
      mImagePosition = position;
        // Start and end images sit beside the text in a horizontal row; top and bottom images
        // switch the layout to vertical.
        if(mImagePosition== 0 || mImagePosition == 2) {
            setOrientation(LinearLayout.HORIZONTAL);
        }else {
            setOrientation(LinearLayout.VERTICAL);
        }
        setPadding();
        // mImage is checked first, so a resource id wins over a drawable when both were set.
        if(mImage!=0) {
            setImage(mImage);
        } else if (mImageDrawable != null) {
            setImage(mImageDrawable);
        }
    }
}
