/*
 * Lottie button view measured at a 226:52 width-to-height ratio. When the computed height changes,
 * it updates its own layout params and reports the new height to an optional ResizeListener.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 互动按钮动画view
 */
public class ReaperInteractButtonLottieAnimationView extends ReaperLottieAnimationView {
    private static final String TAG = "ReaperInteractButtonLottieAnimationView";
    /**
     * Last computed height, starting at 0, so the first measure pass always counts as a change.
     */
    private int originHeight;
    private ResizeListener mListener;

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
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        // Example: a width of 452 gives 452 × 52 / 226 = 104.
        int height = Math.round(width * 52.0F / 226.0F); // 宽高比为226:52
        // When the height is unchanged, the size from super.onMeasure is kept and nothing is
        // reported.
        if (originHeight != height) {
            originHeight = height;
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // The params are edited in place and no new layout is requested.
                layoutParams.height = originHeight;
            }
            if (mListener != null) {
                // Called once for each height change, with the new height in pixels.
                mListener.onResize(originHeight);
            }
        }
    }

    /**
     * 当前View大小改变
     */
    public interface ResizeListener {

        /**
         * 当前View大小改变
         */
        void onResize(int newHeight);
    }

    public void setResizeListener(ResizeListener listener) {
        mListener = listener;
    }
}
