/*
 * Forces the measured height to the measured width and rebuilds a rounded-rectangle clip path
 * whenever the size changes. The canvas is clipped to that path before the image is drawn.
 */
package com.norradex.inforino.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView as tall as it is wide, its picture clipped to rounded corners.
 */
public class SquareRoundedCornersImageView extends ImageView {

    private final Path mClip = new Path();
    private final float mRadius;

    public SquareRoundedCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, for example 16 px at density 2.
        mRadius = 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mClip.reset();
        mClip.addRoundRect(0, 0, w, h, mRadius, mRadius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only what ImageView draws in onDraw is clipped; View.draw draws the background earlier,
        // so it keeps square corners.
        canvas.clipPath(mClip);
        super.onDraw(canvas);
    }
}
