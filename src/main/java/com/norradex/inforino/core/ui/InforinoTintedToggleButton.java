/*
 * A radio-style toggle that keeps its own checked and activated flags, swaps its label between a
 * default and an activated text, and tints its text and compound drawables with one of two
 * application style colors. The constructor reads the color choice and both labels from XML
 * attributes. setChecked, setActivated and toggle all lead to syncState, which picks the label and
 * asks for a drawable-state refresh. onCreateDrawableState and drawableStateChanged then turn the
 * two flags into checked and activated states for the button and for each compound drawable.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;

public class InforinoTintedToggleButton extends RadioButton {
    /**
     * Makes getTintingColor return color2 instead of color1 from the application style; set once
     * from the use_second_color attribute.
     */
    private boolean mUseSecondColor;

    /**
     * Kept here rather than in the View's activated flag, because setActivated below does not call
     * the superclass; hasFlagActivated reads it.
     */
    private boolean mActivated;
    /**
     * Own checked flag, written by setChecked and flipped by toggle; it decides whether
     * CHECKED_STATE_SET joins the drawable states.
     */
    private boolean mChecked;

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private static final int[] ACTIVATED_STATE_SET = {
            android.R.attr.state_activated
    };

    /**
     * Label shown while not activated, from the InforinoUI text attribute; null when that
     * attribute is absent, which TextView shows as empty.
     */
    private CharSequence mDefaultText;
    /**
     * Label shown while activated; null when activatedText is not set.
     */
    private CharSequence mActivatedText;


    public InforinoTintedToggleButton(Context context) {
        this(context, null);
    }

    public InforinoTintedToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InforinoTintedToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        // Two styleables are read in turn, and each TypedArray is recycled right after use, as the
        // framework requires.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        mUseSecondColor = attributes.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        mDefaultText = attributes.getText(R.styleable.InforinoUI_text);
        attributes.recycle();

        TypedArray toggleAttributes = context.obtainStyledAttributes(attrs, R.styleable.InforinoTintedToggleButton);
        mActivatedText = toggleAttributes.getText(R.styleable.InforinoTintedToggleButton_activatedText);
        toggleAttributes.recycle();

        // Tints only the compound drawables present at construction, using MULTIPLY so each pixel
        // is multiplied by the style color; drawables set later are not tinted here.
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                d.setColorFilter(getTintingColor(), PorterDuff.Mode.MULTIPLY);
            }
        }

        // Replaces any text the superclass took from android:text, so the label starts as the
        // default one.
        setText(mDefaultText);
        setTextColor(getTintingColor());
        setTextScaleX(0.8f);
    }

	/**
	 * Reads the Core singleton's application style on each call, but the color is only applied in
	 * the constructor.
	 */
	protected int getTintingColor() {
		if (mUseSecondColor) {
			return Core.getInstance().getApplicationStyle().getColor2();
		} else {
			return Core.getInstance().getApplicationStyle().getColor1();
		}
    }

    @Override
    public void setActivated(boolean activated) {
        mActivated = activated;
        syncState();
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        syncState();
    }

    /**
     * Activated decides the label whatever the checked flag is; refreshDrawableState makes the
     * framework call onCreateDrawableState and then drawableStateChanged.
     */
    private void syncState() {
        if (mActivated) {
            setText(mActivatedText);
        } else {
            setText(mDefaultText);
        }
        refreshDrawableState();
    }

    @Override
    public boolean performClick() {
        // CompoundButton.performClick() calls toggle() below before the click listener runs, so
        // the new state is already set then, and plays the click sound when no listener handled
        // the click. toggle() always flips mChecked, so clicking a checked button unchecks it.
        return super.performClick();
    }

    @Override
    public void toggle() {
        // Goes through setChecked so the label and the drawable states resync on each toggle.
        setChecked(!mChecked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for two spare slots because at most two state sets are merged below, and
        // mergeDrawableStates writes into free slots of this array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 2);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        if (mActivated) {
            mergeDrawableStates(drawableState, ACTIVATED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Each compound drawable gets only the checked and activated states from getCurrentState,
        // not the full view state such as pressed or focused.
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                d.setState(getCurrentState());
            }
        }
        invalidate();
    }

    private int[] getCurrentState() {
        // Example: with both flags set the array is sized 1, then 2, and filled as
        // {state_activated, state_checked}; with only checked it is {state_checked}; with neither
        // it stays empty.
        int[] states = new int[0];

        if (mActivated) {
            states = new int[states.length + ACTIVATED_STATE_SET.length];
        }
        if (mChecked) {
            states = new int[states.length + CHECKED_STATE_SET.length];
        }

        int index = 0;
        if (mActivated) {
            System.arraycopy(ACTIVATED_STATE_SET, 0, states, 0, ACTIVATED_STATE_SET.length);
            index += ACTIVATED_STATE_SET.length;
        }
        if (mChecked) {
            System.arraycopy(CHECKED_STATE_SET, 0, states, index, CHECKED_STATE_SET.length);
            index += CHECKED_STATE_SET.length;
        }
        return states;
    }

    /**
     * Read this rather than isActivated(), which setActivated here leaves unchanged.
     */
    public boolean hasFlagActivated() {
        return mActivated;
    }
}
