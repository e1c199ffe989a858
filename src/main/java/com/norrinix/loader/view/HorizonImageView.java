/*
 * Measures an image view whose height is derived from its width times a stored height-to-width
 * ratio, 9/16 unless the setter changes it.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.LogUtil;

public class HorizonImageView extends ImageView {

    private static final String TAG = "HorizonImageView";

    /**
     * Height-to-width ratio; 0.5625 is 9/16.
     */
    private float mHeightWidthRate = 0.5625f;

    public HorizonImageView(Context context) {
        this(context, null);
    }

    public HorizonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonImageView(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stores and logs the ratio without requesting a layout; a rate of 0 makes the next
     * measured height 0.
     */
    public void setHeightWidthRate(float heightWidthRate) {
        LogUtil.logInfoIfDebug(TAG, "setHeightWidthRate heightWidthRate: " + heightWidthRate);
        this.mHeightWidthRate = heightWidthRate;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Super measures first so that getMeasuredWidth holds the width the parent's spec allows;
        // the height it chose is then overwritten.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measureWidth = getMeasuredWidth();
        // Height follows width on every pass: 720 wide gives 405. A new rate only applies on the
        // next measure.
        int measureHeight = Math.round(measureWidth * mHeightWidthRate);
        setMeasuredDimension(measureWidth, measureHeight);
    }
}
