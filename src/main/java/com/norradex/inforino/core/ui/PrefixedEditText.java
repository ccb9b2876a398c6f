/*
 * Draws a prefix string into room made by widening the left padding, so the text itself never
 * holds it. updatePrefix decides whether the prefix shows and reruns on each text and focus
 * change. onDraw paints the prefix into that room, and the required flag is only stored for
 * callers.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * An EditText that draws a prefix before its text. The prefix is never part of getText().
 * With show-on-focus the prefix appears only while the field has focus or text.
 */
public class PrefixedEditText extends EditText {

    private String mPrefix;
    private boolean mShowOnFocus;
    private boolean mRequired;
    /**
     * The width the left padding currently includes for the prefix; 0 while it is hidden.
     */
    private int mPrefixWidth;

    public PrefixedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        boolean useSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        ta.recycle();
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            setBackgroundTintList(ColorStateList.valueOf(useSecondColor ? style.getColor2() : style.getColor1()));
        }
    }

    public void setPrefix(String prefix) {
        mPrefix = prefix;
        updatePrefix();
    }

    public void setShowOnFocus(boolean showOnFocus) {
        mShowOnFocus = showOnFocus;
        updatePrefix();
    }

    public void setRequired(boolean required) {
        mRequired = required;
    }

    public boolean isRequired() {
        return mRequired;
    }

    public void setVisibility(boolean visible) {
        setVisibility(visible ? VISIBLE : GONE);
    }

    // Room for the prefix is made by widening the left padding; runs from TextView's constructor too.
    private void updatePrefix() {
        // mPrefix is still null when TextView's constructor calls onTextChanged, so the empty
        // check keeps those first runs at width 0.
        boolean shown = !TextUtils.isEmpty(mPrefix) && (!mShowOnFocus || hasFocus() || length() > 0);
        int width = shown ? (int) Math.ceil(getPaint().measureText(mPrefix)) : 0;
        if (width != mPrefixWidth) {
            // The old width is taken off before the new one is added, so the base padding
            // survives. A base of 16 with a prefix 30 wide gives 46, and hiding the prefix again
            // gives 16.
            setPadding(getPaddingLeft() - mPrefixWidth + width, getPaddingTop(), getPaddingRight(), getPaddingBottom());
            mPrefixWidth = width;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updatePrefix();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updatePrefix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPrefixWidth > 0) {
            // The paint is shared with the text, so its color is reset to the current text color
            // on every draw.
            getPaint().setColor(getCurrentTextColor());
            // Adding getScrollX cancels the scroll already applied to the canvas, which keeps the
            // prefix in place while long text scrolls. The prefix sits on the text's baseline.
            canvas.drawText(mPrefix, getPaddingLeft() - mPrefixWidth + getScrollX(), getBaseline(), getPaint());
        }
    }
}
