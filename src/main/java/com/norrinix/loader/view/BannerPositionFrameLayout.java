/*
 * Banner root that records, on each attach to a window, the Activity that ViewActivityUtils finds
 * for it, so banner code can query that host later through getParentContext.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.norrinix.ViewActivityUtils;

/**
 * banner类广告的根布局，用与做各种位置的操作
 * 1.获取根布局ParentContext
 */
public class BannerPositionFrameLayout extends FrameLayout {

    /**
     * Null until the first attach, and it keeps the last value after the view is detached.
     */
    public Context mParentContext;

    public BannerPositionFrameLayout(Context context) {
        super(context);
    }

    public BannerPositionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerPositionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取广告view附加到窗口时所在的Activity
     */
    public Context getParentContext() {
        return mParentContext;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mParentContext = ViewActivityUtils.getActivity(this);
    }
}
