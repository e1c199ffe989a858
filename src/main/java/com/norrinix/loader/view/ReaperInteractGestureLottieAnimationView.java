/*
 * Lottie view for the gesture image whose height is derived from its measured width at a 306:160
 * ratio. The new height is written into its layout params whenever it changes, with no callback.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 手势图片处理高度自适应
 */
public class ReaperInteractGestureLottieAnimationView extends ReaperLottieAnimationView {

    public static final String TAG = "ReaperInteractGestureLottieAnimationView";

    public int originHeight;

    public ReaperInteractGestureLottieAnimationView(Context context) {
        super(context);
    }

    public ReaperInteractGestureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperInteractGestureLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = this.getMeasuredWidth();
        // 手势宽高比306/160
        int height = Math.round(160 * width / 306F);
        // Only a changed height updates the measured size and params; a first pass with width 0
        // matches the initial 0 and is skipped.
        if (originHeight != height) {
            originHeight = height;
            setMeasuredDimension(width, height);
            ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null) {
                lp.height = height;
            }
        }
    }
}
