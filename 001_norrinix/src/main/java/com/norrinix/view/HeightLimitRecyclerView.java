package com.norrinix.view;

import android.content.Context;
import android.util.AttributeSet;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

public class HeightLimitRecyclerView extends RecyclerView {
    public static final String TAG = HeightLimitRecyclerView.class.getSimpleName();
    public int mMaxHeight;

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
     * Compares against the height from the previous measure pass, so the cap applies only once a
     * height has been measured. mMaxHeight starts at 0, which clamps any measured height to 0
     * until setMaxHeight is called; a negative value turns the cap off.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (mMaxHeight >= 0 && getMeasuredHeight() > mMaxHeight) {
            heightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
