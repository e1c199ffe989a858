package com.norrinix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

public class HeightLimitRecyclerView extends RecyclerView {
    public static final String TAG = HeightLimitRecyclerView.class.getSimpleName();
    public int mMaxHeight = -1;

    public HeightLimitRecyclerView(Context context) {
        this(context, null, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int height) {
        mMaxHeight = height;
    }

    /**
     * Measures once and, if the result is taller than the cap, measures again at exactly the cap.
     * A negative cap, the default, turns the cap off.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
