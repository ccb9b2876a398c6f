/*
 * Turns a click into a two-step confirmation: a transparent inner Button on a coloured
 * LinearLayout first shows entry 0 of the texts array, and its first click only swaps in entry 1.
 * setOnClickListener is overridden to store the caller's listener, and the inner button's click
 * handler calls that listener, passing this layout, once confirmation was asked. Touches on the
 * layout are moved to the inner button's centre, so a tap anywhere counts as a button tap.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

import trikita.log.Log;

/**
 * Clickable button which requests a confirmation on first click. A second click triggers an OnClickListener.
 */
public class InforinoConfirmButton extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "ConfirmButton";
    protected Button mButton;
    private boolean mUseSecondColor;
    private View.OnClickListener mOnClickListener;
    private boolean mAskedForConfirmation;
    private String[] mTexts;
    private int mBackgroundColor;

    public InforinoConfirmButton(Context context) {
        this(context, null);
    }

    public InforinoConfirmButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InforinoConfirmButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setClickable(true);
        setGravity(Gravity.CENTER);

        TypedArray styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        mUseSecondColor = styleAttrs.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        styleAttrs.recycle();

        styleAttrs = context.obtainStyledAttributes(attrs, R.styleable.InforinoConfirmButton);
        // texts must name a string array with at least two entries: index 0 is the first label and
        // index 1 is the confirmation prompt.
        mTexts = getResources().getStringArray(styleAttrs.getResourceId(R.styleable.InforinoConfirmButton_texts, 0));
        styleAttrs.recycle();

        mBackgroundColor = Color.WHITE;
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            // Here the flag chooses the first colour when set and the second otherwise.
            mBackgroundColor = mUseSecondColor ? style.getColor1() : style.getColor2();
        }
        setBackgroundColor(mBackgroundColor);

        mButton = new Button(context);
        mButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mButton.setBackgroundColor(Color.TRANSPARENT);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText(mTexts[0]);
        this.addView(mButton);

        mButton.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "onTouchEvent");
        // Forward every touch to the inner button, centered on it
        event.setLocation(mButton.getWidth() / 2, mButton.getHeight() / 2);
        // With the point inside the button's bounds, the button treats the touch as its own press
        // and raises its click.
        return mButton.onTouchEvent(event);
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View v) {
        Log.d(TAG, String.format("onClick(%s)", v.toString()));
        if (v == mButton) {
            // The flag is set in only one place and never cleared, so after the first click every
            // later click goes straight to the listener.
            if (mAskedForConfirmation) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(this);
                }
            } else {
                mAskedForConfirmation = true;
                mButton.setText(mTexts[1]);
            }
        }
    }
}
