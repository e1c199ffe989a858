/*
 * Forces the gesture animation's height to follow its measured width at 160:306, e.g. a width of
 * 306 px gives 160 and 612 gives 320. The height is written both to the measured size and, when
 * present, to the layout params.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 手势lottie动画View 图片纵横比0.52
 */
public class ReaperInteractGestureLottieAnimationView extends ReaperLottieAnimationView {

    private static final String TAG = "ReaperInteractGestureLottieAnimationView";
    /**
     * This is the last height the view enforced; it starts at 0.
     */
    private int originHeight;

    public ReaperInteractGestureLottieAnimationView(Context context) {
        super(context);
    }

    public ReaperInteractGestureLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperInteractGestureLottieAnimationView(Context context, AttributeSet attrs,
                                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        int height = Math.round((measuredWidth * 160.0F
                / 306.0F));
        // The dimension and params are overridden only when the computed height changes. Otherwise
        // the size from super.onMeasure stands, which relies on layoutParams.height having been
        // set on the earlier pass.
        if (originHeight != height) {
            originHeight = height;
            setMeasuredDimension(measuredWidth, height);
            // ViewParams为null, 保持null，不设置高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // The new height is stored in the params without calling requestLayout, so it
                // applies from the next measure pass.
                layoutParams.height = height;
            }
        }
    }
}
