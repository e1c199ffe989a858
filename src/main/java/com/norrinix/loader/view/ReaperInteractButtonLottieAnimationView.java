/*
 * Lottie view whose height is derived from its measured width at a 226:52 ratio. When the height
 * changes, it updates its layout params and tells a ResizeListener the new height;
 * ReaperInteractionButtonView uses that callback to scale its button text.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 交互样式扭动按钮处理高度自包裹
 */
public class ReaperInteractButtonLottieAnimationView extends ReaperLottieAnimationView {

    public static final String TAG = "ReaperInteractButtonLottieAnimationView";

    public int originHeight;
    public ResizeListener mListener;

    public ReaperInteractButtonLottieAnimationView(Context context) {
        super(context);
    }

    public ReaperInteractButtonLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperInteractButtonLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        //扭动按钮宽高比226/52
        int height = Math.round(52 * width / 226F);
        // originHeight caches the last height, so params and listener change only on a new value;
        // a first pass with width 0 gives 0, equal to the initial value, and is skipped.
        if (originHeight != height) {
            originHeight = height;
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                // Writing the height into the params makes later measure passes get this exact
                // height.
                lp.height = height;
            }
            if (mListener != null) {
                mListener.onResize(height);
            }
        }
    }

    public void setResizeListener(ResizeListener listener) {
        mListener = listener;
    }

    /**
     * 自布局变化回调
     */
    public interface ResizeListener {

        void onResize(int height);
    }
}
