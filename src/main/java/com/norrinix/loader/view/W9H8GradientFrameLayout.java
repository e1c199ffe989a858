/*
 * Frame container with a gradient background whose height is set to 8/9 of its measured width on
 * its first measure pass. The constructor chain sets the background. On that first pass onMeasure
 * overrides the measured height and also writes it into any existing layout params.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.loader.R;

/**
 * 宽高比9:8的渐变背景容器View
 */
public class W9H8GradientFrameLayout extends FrameLayout {

    private static final String TAG = "W9H8GradientFrameLayout";

    /**
     * Set during the first onMeasure, so the 8/9 height is worked out only once per instance;
     * later width changes do not recompute it.
     */
    private boolean isReset;

    public W9H8GradientFrameLayout(Context context) {
        this(context, null);
    }

    public W9H8GradientFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public W9H8GradientFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reaper_interact_template_gradient_background); // 渐变
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isReset) {
            isReset = true;
            // 长宽比9:8
            int width =  getMeasuredWidth();
            // Float math with rounding: width 900 gives 800, and width 1000 gives 888.9, rounded
            // to 889.
            int height = Math.round(1.0f * width * 8 / 9);
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams params = getLayoutParams();
            // If no layout params are set yet, only this pass's measured height changes.
            if (params != null) {
                params.height = height;
            }
        }
    }
}
