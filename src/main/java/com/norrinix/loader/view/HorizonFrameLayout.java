/*
 * Measures a FrameLayout at a 16:9 ratio by keeping the measured width and setting the height to
 * width × 9/16. This happens only on the first measure pass. That pass also writes the same width
 * and height into the first child's layout params, so the child takes the 16:9 box in later
 * layouts.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.LogUtil;

/**
 * 作用：按16:9宽高比测量的FrameLayout
 */
public class HorizonFrameLayout extends FrameLayout {

    private static final String TAG = "HorizonFrameLayout";

    /**
     * Set true by the first onMeasure; every later pass keeps the size that super.onMeasure
     * produced.
     */
    private boolean isReset;

    public HorizonFrameLayout(Context context) {
        this(context, null);
    }

    public HorizonFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isReset) {
            isReset = true;
            int measureWidth = getMeasuredWidth();
            // Example: a width of 1080 gives 1080 × 0.5625 = 607.5, which rounds to 608.
            int measureHeight = Math.round(measureWidth * (9f/16));
            setMeasuredDimension(measureWidth, measureHeight);
            View childView = getChildAt(0);
            LogUtil.logInfoIfDebug(TAG, "onMeasure width: " + measureWidth + ", height: " + measureHeight
                    + ", childView: " + childView);
            if (childView != null) {
                ViewGroup.LayoutParams layoutParams = childView.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = measureWidth;
                    layoutParams.height = measureHeight;
                    // Setting the params asks for a new layout, so the child's fixed 16:9 size
                    // takes effect on the next pass.
                    childView.setLayoutParams(layoutParams);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "onMeasure layoutParam is null");
                }
            }
        }
    }
}
