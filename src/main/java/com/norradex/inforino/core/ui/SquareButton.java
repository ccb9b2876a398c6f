/*
 * Builds a vertical tile in code by adding an image view and a padded text view as children. The
 * text comes from the text attribute, and the background is color1, or color2 with
 * use_second_color. onMeasure makes the height follow the width unless the parent fixes the
 * height.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * A square tile with an image over a centered text, in the app color by default.
 */
public class SquareButton extends LinearLayout {

    private final ImageView mImageView;
    private final TextView mTextView;

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable and focusable so that the tile itself takes taps and key focus.
        setClickable(true);
        setFocusable(true);

        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        int padding = getResources().getDimensionPixelSize(R.dimen.standard_padding_halve);
        mTextView.setPadding(padding, padding, padding, 0);
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        boolean useSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        mTextView.setText(ta.getText(R.styleable.InforinoUI_text));
        ta.recycle();

        // Used in the layout editor preview, where the app style is not read.
        int backgroundColor = Color.rgb(40, 40, 40);
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            backgroundColor = useSecondColor ? style.getColor2() : style.getColor1();
        }
        setBackgroundColor(backgroundColor);
        setTextColor(Color.WHITE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Square, unless the image and label need more height; a row may set it taller.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Measuring first with an unspecified height gives the height that the image and text
            // need at this width.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // A width of 300 with content 180 high gives 300, a square; content 350 high gives
            // 350, taller than wide.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(getMeasuredWidth(), getMeasuredHeight()), MeasureSpec.EXACTLY);
        }
        // An exact height from the parent skips the step above and is used as given.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    /**
     * Sets only the label color; the constructor makes it white.
     */
    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
