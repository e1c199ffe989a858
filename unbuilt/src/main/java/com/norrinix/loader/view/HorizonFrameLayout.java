/*
 * FrameLayout that keeps a 16:9 shape. It measures normally, then replaces the height with the
 * measured width times 0.5625, ignoring the height spec from the parent.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norrinix.ReaperLog;

/**
 * 根据宽度算出高度，高度是宽度的0.5625，保持横版图片的比例
 */
public class HorizonFrameLayout extends FrameLayout {

    public static final String TAG = "HorizonFrameLayout";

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
        int width = getMeasuredWidth();
        // Example: a width of 1080 gives 607.5, which Math.round turns into 608; a width of 0
        // gives a height of 0.
        int height = Math.round(width * 0.5625f);
        setMeasuredDimension(width, height);

        ReaperLog.logInfoIfDebug(TAG, "onMeasure width: " + width + ", height: " + height);
    }
}
