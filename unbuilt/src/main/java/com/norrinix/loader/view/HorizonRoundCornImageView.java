/*
 * Subclass of RoundCornImageView that keeps the base class's drawing but sizes itself like
 * HorizonImageView: its height is the measured width times mHeightWidthRate, which is 0.5625
 * unless changed.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.ReaperLog;

public class HorizonRoundCornImageView extends RoundCornImageView {

    public static final String TAG = "HorizonRoundCornImageView";

    public float mHeightWidthRate = 0.5625f;

    public HorizonRoundCornImageView(Context context) {
        this(context, null);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeightWidthRate(float heightWidthRate) {
        ReaperLog.logInfoIfDebug(TAG, "setHeightWidthRate heightWidthRate: " + heightWidthRate);
        // Used from the next measure pass on; no relayout is requested here.
        mHeightWidthRate = heightWidthRate;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Runs after the base measure, so the height chosen there is replaced; a width of 1080 at
        // the default rate gives 608.
        int height = Math.round(width * mHeightWidthRate);
        setMeasuredDimension(width, height);
    }
}
