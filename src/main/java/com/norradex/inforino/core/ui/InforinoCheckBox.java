/*
 * Tints the check box's button from the app style when the view is created. The use_second_color
 * attribute picks color2 instead of color1, and the layout editor preview keeps the default tint.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.norradex.inforino.core.Core;
import com.norradex.inforino.core.R;
import com.norradex.inforino.core.api.dto.ApplicationStyle;

/**
 * A CheckBox tinted with the first app color, or the second with <code>use_second_color</code>.
 */
public class InforinoCheckBox extends CheckBox {

    public InforinoCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InforinoUI);
        boolean useSecondColor = ta.getBoolean(R.styleable.InforinoUI_use_second_color, false);
        // Recycled as soon as the one flag is read, because a TypedArray must be handed back once
        // it is no longer used.
        ta.recycle();
        if (!isInEditMode()) {
            ApplicationStyle style = Core.getInstance().getApplicationStyle();
            setButtonTintList(ColorStateList.valueOf(useSecondColor ? style.getColor2() : style.getColor1()));
        }
    }
}
