/*
 * Shows a looping shake animation with a description text and reports a device shake to a
 * listener. init stores the settings, inflates the layout, scales the views with changeRate and
 * starts the animation. listenSensor then registers mSensorListener with ShakeUtils, but only if
 * init enabled it. The first sensor callback calls ReaperShakeListener.shaking and unregisters,
 * and a main-thread task also removes the listener after 60 seconds; removeListenSensor removes it
 * earlier. Touches get default handling only while the animation is visible.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.DimenUtils;
import com.norrinix.OpenButtonConfig;
import com.norrinix.LogUtil;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

/**
 * 插屏控件区域代码封装
 */
public class ReaperInterShakeView extends RelativeLayout {

    public static final String TAG = "ReaperInterShakeView";

    /**
     * Gate checked by listenSensor; false means shaking never registers a listener.
     */
    public boolean mIsListenSensor;

    /**
     * Returned to ShakeUtils through getShakeDegree; its scale is defined by ShakeUtils.
     */
    public int mShakeSensitivity;

    public ReaperShakeListener reaperShakeListener;

    public TextView descTextView;

    public LottieAnimationView yaoyiyaoAnimationView;

    /**
     * A single instance held in a field, so the add and both remove paths act on the same
     * listener.
     */
    public ShakeUtils.ShakeListener mSensorListener = new ShakeUtils.ShakeListener() {
        @Override
        public int getShakeDegree() {
            return mShakeSensitivity;
        }

        @Override
        public void onSensorChanged() {
            LogUtil.logInfoIfDebug(TAG, "onSensorChanged");
            setSoundEffectsEnabled(false);
            if (reaperShakeListener != null) {
                reaperShakeListener.shaking();
            }
            // Unregistering inside the callback limits shaking to one call per registration.
            ShakeUtils.getInstance(getContext()).removeSensorListener(this);
        }
    };

    public ReaperInterShakeView(Context context) {
        super(context);
    }

    public ReaperInterShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperInterShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void operateDeviceShake() {
        final ShakeUtils shakeUtils = ShakeUtils.getInstance(getContext());
        try {
            LogUtil.logInfoIfDebug(TAG, "operateDeviceShake ShakeSensitivity: " + mShakeSensitivity);
            // A failure here is only logged; the finally block still schedules removal.
            shakeUtils.addSensorListener(mSensorListener);
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG, "operateDeviceShake error:" + e.getMessage());
        } finally {
            // Removal is attempted after 60 × 1000 = 60000 ms whether or not registration
            // succeeded, so no listener outlives a minute.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    try {
                        shakeUtils.removeSensorListener(mSensorListener);
                    } catch (Throwable e) {
                        LogUtil.logInfoIfDebug(TAG, "release sensor error:" + e.getMessage());
                    }
                }
            }, 60 * 1000);
        }
    }

    private void startAnimation(final LottieAnimationView animationView) {
        animationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animationView.playAnimation();
            }
        }, 100);
    }

    /**
     * 是否需要拦截
     */
    private boolean mayIntercept(OpenButtonConfig interHandler) {
        if (interHandler == null) {
            return false;
        }
        try {
            int interceptRate = Integer.parseInt(interHandler.getOpenBtnClick());
            return new Random().nextInt(100) < interceptRate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must run before changeRate, hideDescTextView or onTouchEvent does anything useful, since
     * they use the views inflated here; onTouchEvent dereferences the animation view without a
     * null check.
     */
    public void init(boolean isListenSensor, int shakeSensitivity, ReaperShakeListener listener) {
        mIsListenSensor = isListenSensor;
        mShakeSensitivity = shakeSensitivity;
        reaperShakeListener = listener;

        Context context = getContext();
        setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));

        View view = LayoutInflater.from(context).inflate(R.layout.reaper_inter_yaoyiyao_layout, this);
        yaoyiyaoAnimationView = view.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setAnimation("reaper_lottie_yaoyiyao.json");
        yaoyiyaoAnimationView.setRepeatCount(-1);
        descTextView = view.findViewById(R.id.yaoyiyao_static_text);
        changeRate();
        startAnimation(yaoyiyaoAnimationView);
    }

    public void changeRate() {
        Context context = getContext();
        // Scales from a 306 dp design width. Example at density 2 with a measured width of 612 px:
        // 306 dp is 612 px, so rate is 1, the animation becomes 102 dp (204 px) square and the
        // text 14 dp (28 px). Before measurement the width is 0, so both sizes are 0 and the
        // guards leave everything unchanged.
        float rate = (float) getMeasuredWidth() / DimenUtils.dipToPx(context, 306);
        int animationWidth = DimenUtils.dipToPx(context, rate * 102);
        if (animationWidth > 0 && yaoyiyaoAnimationView != null) {
            ViewGroup.LayoutParams yaoyiyaoAnimationLp = yaoyiyaoAnimationView.getLayoutParams();
            LogUtil.logInfoIfDebug(
                    TAG,
                    "changeRate. original width: " + yaoyiyaoAnimationLp.width + ", height: " +
                            yaoyiyaoAnimationLp.height + ", animationWidth: " + animationWidth
            );
            // The params are edited in place, so the new size applies on the next layout pass.
            yaoyiyaoAnimationLp.width = animationWidth;
            yaoyiyaoAnimationLp.height = animationWidth;
        }
        if (descTextView != null) {
            float originalTextSize = descTextView.getTextSize();
            float textSize = DimenUtils.dipToPx(context, rate * 14);
            if (textSize > 0) {
                LogUtil.logInfoIfDebug(TAG, "changeRate. originalTextSize: " + originalTextSize + ", textSize: " + textSize);
                descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public void hideDescTextView() {
        descTextView.setVisibility(GONE);
    }

    public void listenSensor() {
        if (mIsListenSensor) {
            operateDeviceShake();
        }
    }

    public void removeListenSensor() {
        ShakeUtils.getInstance(getContext()).removeSensorListener(mSensorListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent event:" + event);
        //摇一摇动画可见时按默认方式处理触摸；否则直接消费
        if (yaoyiyaoAnimationView.getVisibility() == VISIBLE) {
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }

    public interface ReaperShakeListener {
        void shaking();
    }
}
