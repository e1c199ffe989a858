package com.norrinix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

public class HeightLimitRecyclerView extends RecyclerView {
    private static final String TAG = HeightLimitRecyclerView.class.getSimpleName();

    private int mMaxHeight = -1;

    public HeightLimitRecyclerView(Context context) {
        this(context, null);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeightLimitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Zero or more caps the height. A negative value turns the cap off.
     */
    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        // Measure once, then measure again if the result exceeds the cap: with a cap of 300 and
        // a measured height of 450, the second pass uses a spec of EXACTLY 300.
        super.onMeasure(widthSpec, heightSpec);
        if (mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
