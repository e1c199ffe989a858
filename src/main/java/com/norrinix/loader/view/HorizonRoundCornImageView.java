/*
 * Rounded-corner image view whose measured height is always its measured width times a
 * height/width rate, which is 9/16 unless setHeightWidthRate changes it.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.LogUtil;

public class HorizonRoundCornImageView extends RoundCornImageView {

    private static final String TAG = "HorizonRoundCornImageView";

    /**
     * Height divided by width. The default is 9/16.
     */
    private float mHeightWidthRate = 0.5625f;

    public HorizonRoundCornImageView(Context context) {
        this(context, null);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonRoundCornImageView(Context context, AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeightWidthRate(float heightWidthRate) {
        LogUtil.logInfoIfDebug(TAG, "setHeightWidthRate heightWidthRate: " + heightWidthRate);
        this.mHeightWidthRate = heightWidthRate;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        // Example: a width of 400 at the default rate gives a height of 225. Because the width
        // comes from super, only the height is overridden.
        int measureHeight = Math.round(measureWidth * mHeightWidthRate);
        setMeasuredDimension(measureWidth, measureHeight);
    }
}
