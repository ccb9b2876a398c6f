/*
 * Reuses all of InforinoButton's setup and changes one thing: init runs the parent's init first,
 * then sets drawable position 1.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An InforinoButton with its image above the text.
 */
public class InforinoButtonTop extends InforinoButton {

    public InforinoButtonTop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        setDrawablePosition(1);
    }
}
