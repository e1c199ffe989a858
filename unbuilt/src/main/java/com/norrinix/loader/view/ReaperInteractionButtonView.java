/*
 * Frame layout that combines a looping button animation, text over it and a looping hand-gesture
 * animation, all inflated and started in the constructor. The button text size follows the button
 * height through the ResizeListener, and setButtonText shrinks long labels. Touches get default
 * handling only when they land on the gesture view; all others are consumed.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.ReaperLog;
import com.norrinix.ViewTouchUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

/**
 * 交互样式按钮+手势样式
 */
public class ReaperInteractionButtonView extends FrameLayout {

    public static final String TAG = "ReaperInteractionButtonView";

    public TextView buttonTextView;

    public ReaperInteractButtonLottieAnimationView buttonAnimationView;

    public ReaperInteractGestureLottieAnimationView gestureAnimationView;

    public ReaperInteractionButtonView(Context context) {
        // Constructors chain to the three-argument one, so every path inflates and starts the
        // animations.
        this(context, null);
    }

    public ReaperInteractionButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaperInteractionButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // Default params: full parent width, height wrapping the content.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View view = LayoutInflater.from(context).inflate(R.layout.reaper_interact_button_layout, this);
        buttonTextView = view.findViewById(R.id.button_text_view);
        buttonAnimationView = view.findViewById(R.id.button_animation_view);
        buttonAnimationView.setAnimation("reaper_lottie_inter_small_btn.json");
        buttonAnimationView.setRepeatCount(-1);
        buttonAnimationView.setResizeListener(new ReaperInteractButtonLottieAnimationView.ResizeListener() {
            @Override
            public void onResize(int height) {
                float originalTextSize = buttonTextView.getTextSize();
                // Text size is a fixed fraction of the button height; a 104 px button gives about
                // 23.83 px.
                float textSize = 0.22916667F * height;
                ReaperLog.logInfoIfDebug(TAG, "onResize. originalTextSize: " + originalTextSize + ", textSize: " + textSize);
                // Pixel units, because the height passed in is in pixels.
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        });
        gestureAnimationView = view.findViewById(R.id.gesture_animation_view);
        gestureAnimationView.setAnimation("reaper_lottie_inter_small_shoushi.json");
        gestureAnimationView.setRepeatCount(-1);
        // Both animations start after a 100 ms delay via postDelayed.
        startAnimation(buttonAnimationView);
        startAnimation(gestureAnimationView);
    }

    private void startAnimation(final LottieAnimationView animationView) {
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        }, 100);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaperLog.logInfoIfDebug(TAG, "onTouchEvent event:" + event);
        //触摸落在手势view上时按默认方式处理；否则直接消费
        if (ViewTouchUtils.isTouchInView(gestureAnimationView, event, "gestureAnimationView")) {
            return super.onTouchEvent(event);
        }
        else {
            return true;
        }
    }

    /**
     * 获取按钮动画view
     */
    public View getButtonAnimationView() {
        return buttonAnimationView;
    }

    /**
     * 隐藏手势view
     */
    public void setGestureViewInVisible() {
        if (gestureAnimationView != null) {
            gestureAnimationView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏手势view
     */
    public void setGestureViewInGone() {
        if (gestureAnimationView != null) {
            gestureAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据长度自适应文字大小
     */
    public void setButtonText(String text) {
        if (buttonTextView != null) {
            buttonTextView.setText(text);
            // Over 16 characters the current size is cut to 90%, e.g. 24 px to 21.6 px. Repeated
            // long texts compound the cut, a later short text does not restore it, and the next
            // onResize sets the size again. A null text throws here.
            if (text.length() > 16) {
                float originalTextSize = buttonTextView.getTextSize();
                float textSize = 0.9F * originalTextSize;
                ReaperLog.logInfoIfDebug(TAG, "setButtonText. originalTextSize: " + originalTextSize + ", textSize: " + textSize);
                buttonTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

}
