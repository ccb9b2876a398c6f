/*
 * Builds two text views in code: a bold title from the text attribute and a body filled through
 * setText. The title takes color1 except in the layout editor preview.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;

/**
 * A caption (the <code>text</code> attribute, in the app color) over a text with clickable links.
 * The whole view hides while the text is empty.
 */
public class TitledTextView extends LinearLayout {

    private final TextView mTextView;

    public TitledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        titleView.setText(ta.getText(R.styleable.InforinoUI_text));
        ta.recycle();
        if (!isInEditMode()) {
            titleView.setTextColor(Core.getInstance().getApplicationStyle().getColor1());
        }
        addView(titleView);

        mTextView = new TextView(context);
        // LinkMovementMethod lets link spans in the body respond to taps.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(mTextView);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        // Both null and empty hide the view; until the first setText call the view stays visible
        // with an empty body.
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLinkTextColor(int color) {
        // Colors only the links in the body; the title keeps color1.
        mTextView.setLinkTextColor(color);
    }
}
