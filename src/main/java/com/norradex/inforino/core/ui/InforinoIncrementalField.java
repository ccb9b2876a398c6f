/*
 * Lets the user step an integer up or down with tinted minus and plus image buttons around a
 * centred value label. Without a delegate, the value moves by the XML increment and wraps between
 * the minimum and maximum. With a ValueChangeDelegate, the delegate computes each new value and
 * its display text instead. Every change ends in updateValue, which rewrites the label, and taps
 * on the field outside the two buttons go to an optional OnShowPickerClickListener.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.StyleHelper;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * A LinearLayout with a decrease and an increase button around a numeric field.
 * In case of multi-color applications the tint color is chosen depending on the <code>use_second_color</code> style.
 */

public class InforinoIncrementalField extends LinearLayout implements View.OnClickListener {

    private ImageButton mDecreaseButton;
    private TextView mValueView;
    private ImageButton mIncreaseButton;
    private int mIncrement;
    private int mMinimum;
    /**
     * The step and bounds come from XML; the bounds default to the full int range and are used
     * only by the built-in wrap logic.
     */
    private int mMaximum;
    private int mValue;

    private boolean mUseSecondColor;
    private int mTintingColor;
    private ValueChangeDelegate mValueChangeDelegate;
    /**
     * Plurals resource id for the label, with 0 meaning plain digits.
     */
    private int mTextFormat;
    private OnShowPickerClickListener mOnShowPickerClickListener;
    /**
     * Re-entry guard for updateValue.
     */
    private boolean mUpdating = false;


    public InforinoIncrementalField(Context context) {
        this(context, null);
    }

    public InforinoIncrementalField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InforinoIncrementalField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);

        mUseSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        ta.recycle();

        ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoIncrementalField);
        mIncrement = ta.getInteger(R.styleable.InforinoIncrementalField_increment, 1);
        mMinimum = ta.getInteger(R.styleable.InforinoIncrementalField_minimum, Integer.MIN_VALUE);
        mMaximum = ta.getInteger(R.styleable.InforinoIncrementalField_maximum, Integer.MAX_VALUE);
        mTextFormat = ta.getResourceId(R.styleable.InforinoIncrementalField_text_format, 0);
        mValue = ta.getInteger(R.styleable.InforinoIncrementalField_value, 0);
        ta.recycle();

        mTintingColor = Color.WHITE;
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            // Here the flag chooses the first colour when set and the second otherwise.
            mTintingColor = mUseSecondColor ? style.getColor1() : style.getColor2();
        }

        setGravity(Gravity.CENTER_VERTICAL);

        mDecreaseButton = new ImageButton(context);
        mDecreaseButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mDecreaseButton.setBackgroundColor(Color.TRANSPARENT);
        Drawable dec = StyleHelper.getDrawable(R.drawable.ic_minus);
        // Multiply mode tints the icon's pixels with the chosen colour.
        dec.setColorFilter(mTintingColor, PorterDuff.Mode.MULTIPLY);
        mDecreaseButton.setImageDrawable(dec);
        this.addView(mDecreaseButton);

        mValueView = new TextView(context);
        // Zero width with weight 1 lets the label take all the space left between the two buttons.
        mValueView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mValueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, StyleHelper.getDimension(R.dimen.header_text_size));
        mValueView.setTextColor(mTintingColor);
        mValueView.setGravity(Gravity.CENTER);
        this.addView(mValueView);

        mIncreaseButton = new ImageButton(context);
        mIncreaseButton.setBackgroundColor(Color.TRANSPARENT);
        mIncreaseButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Drawable inc = StyleHelper.getDrawable(R.drawable.ic_plus);
        inc.setColorFilter(mTintingColor, PorterDuff.Mode.MULTIPLY);
        mIncreaseButton.setImageDrawable(inc);
        this.addView(mIncreaseButton);

        // The field listens too, which sends taps outside the buttons to the picker listener in
        // onClick.
        this.setOnClickListener(this);
        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton.setOnClickListener(this);

        // Shows the initial XML value at once.
        updateValue();
    }

    public void setValueChangeDelegate(ValueChangeDelegate delegate) {
        mValueChangeDelegate = delegate;
    }

    public void increase() {
        if (mValueChangeDelegate != null) {
            // The delegate's return value replaces the stored value, so it must return the new
            // value and not a delta.
            mValue = mValueChangeDelegate.increase(this);
        } else {
            mValue += mIncrement;
            // wrap around past the maximum
            if (mValue > mMaximum) {
                // With minimum 0, maximum 10 and increment 1, the value 10 becomes 11 and then 11
                // - 11 = 0.
                mValue = mValue - (mMaximum + mIncrement);
            }
        }
        updateValue();
    }

    public void decrease() {
        if (mValueChangeDelegate != null) {
            mValue = mValueChangeDelegate.decrease(this);
        } else {
            mValue -= mIncrement;
            // wrap around below the minimum
            if (mValue < mMinimum) {
                // With the same bounds, 0 becomes -1 and then -1 + 11 = 10.
                mValue = mValue + (mMaximum + mIncrement);
            }
        }
        updateValue();
    }

    public void updateValue() {
        // Returns at once when called while a label update is already running, for example when
        // the delegate's getFormattedValue calls setValue; the outer call then finishes with its
        // own text.
        if (mUpdating) return;
        mUpdating = true;
        if (mValueChangeDelegate != null) {
            mValueView.setText(mValueChangeDelegate.getFormattedValue(this));
        } else {
            if (mTextFormat != 0) {
                // The value is passed twice: once to pick the plural form and once as the format
                // argument.
                mValueView.setText(getContext().getResources().getQuantityString(mTextFormat, mValue, mValue));
            } else {
                mValueView.setText(Integer.toString(mValue));
            }
        }
        mUpdating = false;
    }

    public Integer getValue() {
        return mValue;
    }

    public void setValue(Integer value) {
        // Unboxing needs a non-null value.
        mValue = value;
        updateValue();
    }

    public void setOnShowPickerClickListener(OnShowPickerClickListener listener) {
        mOnShowPickerClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == mDecreaseButton) {
            decrease();
        } else if (v == mIncreaseButton) {
            increase();
        } else {
            if (mOnShowPickerClickListener != null) {
                mOnShowPickerClickListener.onShowPickerClick(this);
            }
        }
    }

    /**
     * Called when the field body, not a step button, is tapped.
     */
    public interface OnShowPickerClickListener {
        void onShowPickerClick(InforinoIncrementalField incrementalField);
    }

    /**
     * The implementation owns the value logic: increase and decrease return the new value to
     * store, and getFormattedValue supplies the label, so the XML step, bounds and format go
     * unused.
     */
    public interface ValueChangeDelegate {
        Integer increase(InforinoIncrementalField incrementalField);

        Integer decrease(InforinoIncrementalField incrementalField);

        String getFormattedValue(InforinoIncrementalField incrementalField);
    }
}
