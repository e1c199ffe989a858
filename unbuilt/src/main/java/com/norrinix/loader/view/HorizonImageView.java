/*
 * ImageView whose height follows its measured width times a settable ratio, 0.5625 by default,
 * overriding whatever height the parent or the image asked for.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norrinix.ReaperLog;

/**
 * 根据宽度算出高度，高度默认是宽度的0.5625，保持横版图片的比例
 */
public class HorizonImageView extends ImageView {

    public static final String TAG = "HorizonImageView";

    public float mHeightWidthRate = 0.5625f;

    public HorizonImageView(Context context) {
        this(context, null);
    }

    public HorizonImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizonImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeightWidthRate(float heightWidthRate) {
        ReaperLog.logInfoIfDebug(TAG, "setHeightWidthRate heightWidthRate: " + heightWidthRate);
        // Takes effect on the next measure pass; this setter does not request one itself.
        mHeightWidthRate = heightWidthRate;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Example: a width of 720 at the default ratio gives a height of 405; with the ratio set
        // to 1.0 the view becomes square.
        int height = Math.round(width * mHeightWidthRate);
        setMeasuredDimension(width, height);
    }
}
