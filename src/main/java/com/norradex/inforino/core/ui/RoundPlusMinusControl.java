/*
 * Keeps the amount in one field and mirrors it into the amount view through updateControls, which
 * each setter and each counted tap call. onClick hands a tap to that button's replacement listener
 * when one is set. Otherwise it steps the amount and then calls the Listener's updateView, plus
 * hideControls when zero mode hides the controls. setAmount and setMinimum neither clamp nor
 * notify.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

import at.markushi.ui.CircleButton;

/**
 * Round minus and plus buttons around an amount. A tap steps the amount by one (never below the
 * minimum) and tells the listener, unless a click listener set for that button replaces the step.
 * In zero mode a zero amount shows the plus button alone.
 */
public class RoundPlusMinusControl extends LinearLayout implements View.OnClickListener {

    private final CircleButton mDecreaseButton;
    private final CircleButton mIncreaseButton;
    private final TextView mAmountView;
    private Listener mListener;
    private View.OnClickListener mIncreaseClickListener;
    private View.OnClickListener mDecreaseClickListener;
    private int mAmount;
    private int mMinimum;
    /**
     * On by default, so a fresh control with amount 0 shows only the plus button.
     */
    private boolean mZeroMode = true;

    public RoundPlusMinusControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_round_plus_minus, this, true);
        mDecreaseButton = findViewById(R.id.control_decrease);
        mIncreaseButton = findViewById(R.id.control_increase);
        mAmountView = findViewById(R.id.control_amount);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        boolean useSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        ta.recycle();
        // Used in the layout editor preview, where the app style is not read.
        int color = Color.DKGRAY;
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            color = useSecondColor ? style.getColor2() : style.getColor1();
        }
        mDecreaseButton.setColor(color);
        mIncreaseButton.setColor(color);
        mAmountView.setTextColor(color);

        mDecreaseButton.setOnClickListener(this);
        mIncreaseButton.setOnClickListener(this);
        updateControls();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setIncreaseClickListener(View.OnClickListener listener) {
        mIncreaseClickListener = listener;
    }

    public void setDecreaseClickListener(View.OnClickListener listener) {
        mDecreaseClickListener = listener;
    }

    /** Shows the amount without telling the listener. */
    public void setAmount(int amount) {
        mAmount = amount;
        updateControls();
    }

    public int getAmount() {
        return mAmount;
    }

    public void setMinimum(int minimum) {
        // Only checked on the next minus tap; an amount already below it stays as it is.
        mMinimum = minimum;
    }

    public void setZeroMode(boolean zeroMode) {
        mZeroMode = zeroMode;
        updateControls();
    }

    private void updateControls() {
        mAmountView.setText(String.valueOf(mAmount));
        // The plus button is never hidden, so a zero amount can always be raised again.
        int visibility = mZeroMode && mAmount <= 0 ? GONE : VISIBLE;
        mDecreaseButton.setVisibility(visibility);
        mAmountView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the plus button is treated as the minus button here.
        View.OnClickListener replacement = v == mIncreaseButton ? mIncreaseClickListener : mDecreaseClickListener;
        if (replacement != null) {
            replacement.onClick(v);
            // A replacement skips the step, the view update and both Listener calls.
            return;
        }
        if (v == mIncreaseButton) {
            mAmount++;
        } else if (mAmount > mMinimum) {
            mAmount--;
        } else {
            // At the minimum a minus tap does nothing: no update and no Listener call. With
            // minimum 0 and amount 1, a tap gives 0, which in zero mode hides the minus button and
            // the amount and calls hideControls.
            return;
        }
        updateControls();
        if (mListener != null) {
            mListener.updateView();
            if (mZeroMode && mAmount <= 0) {
                mListener.hideControls();
            }
        }
    }

    public interface Listener extends ParamControl.ParamControlListener {
        void updateView();
    }
}
