/*
 * Caps the frame's width at 9/16 of its height after the normal FrameLayout measure pass; it only
 * ever narrows the frame and never widens it.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 宽度不超过高度的9/16的FrameLayout
 */
public class W9H16FrameLayout extends FrameLayout {
    public W9H16FrameLayout(Context context) {
        this(context, null);
    }

    public W9H16FrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public W9H16FrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int orginalWidth =  getMeasuredWidth();
        int originalHeight = getMeasuredHeight();
        // 宽高比 9:16
        int width = Math.round(originalHeight * 0.5625f);
        // Example: measured height 1600 gives width 900, so a measured width of 1080 is cut to
        // 900, while a measured width of 800 is kept.
        if (width < orginalWidth) {
            setMeasuredDimension(width, originalHeight);
        }
    }
}
