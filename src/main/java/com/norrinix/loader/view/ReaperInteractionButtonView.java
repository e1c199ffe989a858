/*
 * Builds an interaction button from an inflated layout that holds a text label, a looping button
 * Lottie animation and a looping gesture animation. Both animations start 100 ms after
 * construction. The button animation's resize callback sets the label size from the animation
 * height, and setButtonText may shrink it again for long labels. Touches reach the normal
 * FrameLayout handling, and so any click listener, only when they land on the gesture view; the
 * view consumes all other touches without acting on them.
 */
package com.norrinix.loader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.LogUtil;
import com.norrinix.ViewTouchUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

public class ReaperInteractionButtonView extends FrameLayout {

    private static final String TAG = "ReaperInteractionButtonView";
    private ReaperInteractButtonLottieAnimationView buttonAnimationView;
    private TextView buttonTextView;
    private ReaperInteractGestureLottieAnimationView gestureAnimationView;

    public ReaperInteractionButtonView(Context context) {
        this(context, null);
    }

    public ReaperInteractionButtonView(Context context,
                                       AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaperInteractionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A transparent background and full-width, wrap-height params are only defaults; a parent
        // that adds this view with its own params replaces them.
        this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so the findViewById calls below search those children.
        View buttonLayoutView = inflater.inflate(R.layout.reaper_interact_button_layout, this);
        buttonTextView = buttonLayoutView.findViewById(R.id.button_text_view);
        buttonAnimationView = buttonLayoutView.findViewById(R.id.button_animation_view);
        buttonAnimationView.setAnimation("reaper_lottie_inter_small_btn.json");
        buttonAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // The label size follows the animation height, e.g. a height of 96 px gives 0.2291666 × 96
        // = 22 px. This also replaces any shrink applied earlier by setButtonText.
        buttonAnimationView.setResizeListener(new ReaperInteractButtonLottieAnimationView.ResizeListener() {
            @Override
            public void onResize(int height) {
                float originalTextSize = buttonTextView.getTextSize();
                float textSize = .22916666666666666667f * height;
                LogUtil.logInfoIfDebug(TAG, "onResize. originalTextSize: " + originalTextSize + ", textSize: " + textSize);
                // COMPLEX_UNIT_PX is needed because height is in pixels; the one-argument
                // setTextSize would read the value as sp.
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        gestureAnimationView = buttonLayoutView.findViewById(R.id.gesture_animation_view);
        gestureAnimationView.setAnimation("reaper_lottie_inter_small_shoushi.json");
        gestureAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        // 动画显示延时100ms播放
        startAnimation(buttonAnimationView);
        startAnimation(gestureAnimationView);
    }

    /**
     * Posting with a delay runs playAnimation later on the view's message queue, after the
     * constructor has finished.
     */
    private void startAnimation(final LottieAnimationView view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.playAnimation();
            }
        }, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When ViewTouchUtils reports the event inside gestureAnimationView, the default handling
        // runs. Every other event returns true, so it is swallowed and fires no click.
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent event:" + event);
        // 点击落在手上，移交系统处理
        if (ViewTouchUtils.isTouchInView(gestureAnimationView, event, "gestureAnimationView")) {
            return super.onTouchEvent(event);
        }
        return true;
    }

    public View getButtonAnimationView() {
        return buttonAnimationView;
    }

    /**
     * INVISIBLE hides the gesture but keeps its space in the layout, whereas setGestureViewInGone
     * also removes the space.
     */
    public void setGestureViewInVisible() {
        if (gestureAnimationView != null) {
            gestureAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    public void setGestureViewInGone() {
        if (gestureAnimationView != null) {
            gestureAnimationView.setVisibility(View.GONE);
        }
    }

    public void setButtonText(String text) {
        if (buttonTextView != null) {
            buttonTextView.setText(text);
            // Labels longer than 16 characters shrink to 90% of the current size, e.g. 30 px
            // becomes 27 px. Because the current size is read each time, repeated calls with long
            // text keep shrinking it.
            if (text.length() > 16) {
                float originalTextSize = buttonTextView.getTextSize();
                float textSize = .9f * originalTextSize;
                LogUtil.logInfoIfDebug(TAG, "setButtonText. originalTextSize: " + originalTextSize + ", textSize: " + textSize);
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }
}
