/*
 * Shake prompt view that inflates a big or small layout, plays a looping shake Lottie animation
 * 100 ms after construction, and can listen for a device shake through the ShakeUtils singleton.
 * listenSensor registers mSensorListener only when the constructor flag allows it. The first shake
 * notifies ReaperShakeListener and unregisters the listener, and a 60 s timer or
 * removeListenSensor also unregisters it. Touches reach the default handling only while the
 * animation is visible.
 */
package com.norrinix.loader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrinix.OpenButtonConfig;
import com.norrinix.ReaperLog;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

public class ReaperShakeView extends FrameLayout {

    private static final String TAG = "ReaperShakeView";
    /**
     * Only SIZE_BANNER_POSITION_BIG selects the big layout; SIZE_BANNER_POSITION_SMALL,
     * SIZE_INTERACTION and any other value inflate the small one.
     */
    public static final int SIZE_BANNER_POSITION_BIG = 1;
    public static final int SIZE_BANNER_POSITION_SMALL = 2;
    public static final int SIZE_INTERACTION = 3;
    private LottieAnimationView yaoyiyaoAnimationView;
    private final TextView descTextView;
    /**
     * 是否监听重力感应
     */
    private boolean mIsListenSensor;
    /**
     * 摇一摇检测阈值（灵敏度）
     */
    private int mShakeSensitivity;

    public interface ReaperShakeListener {
        void shaking();
    }

    /**
     * If no listener is set, a shake still unregisters the sensor listener but notifies nobody.
     */
    private ReaperShakeListener reaperShakeListener;

    public ReaperShakeView(Context context, int size, boolean mIsListenSensor,
                           int mShakeSensitivity) {
        this(context, null, size, mIsListenSensor, mShakeSensitivity);
    }

    public ReaperShakeView(Context context,
                           AttributeSet attrs, int size, boolean mIsListenSensor,
                           int mShakeSensitivity) {
        this(context, attrs, 0, size, mIsListenSensor, mShakeSensitivity);
    }

    public ReaperShakeView(Context context, AttributeSet attrs, int defStyleAttr,
                           int size, boolean mIsListenSensor, int mShakeSensitivity) {
        super(context, attrs, defStyleAttr);
        this.mIsListenSensor = mIsListenSensor;
        this.mShakeSensitivity = mShakeSensitivity;
        this.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        // These centred wrap-content params are defaults that a parent adding the view with its
        // own params replaces.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView;
        if (size == SIZE_BANNER_POSITION_BIG) {
            rootView = inflater.inflate(R.layout.reaper_banner_position_yaoyiyao_big_layout, this);
        } else {
            rootView = inflater.inflate(R.layout.reaper_banner_position_yaoyiyao_small_layout, this);
        }
        yaoyiyaoAnimationView = rootView.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setAnimation("reaper_lottie_yaoyiyao.json");
        yaoyiyaoAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        descTextView = rootView.findViewById(R.id.yaoyiyao_static_text);
        // 动画显示延时100ms播放
        startAnimation(yaoyiyaoAnimationView);
    }

    public void setReaperShakeListener(ReaperShakeListener listener) {
        this.reaperShakeListener = listener;
    }

    public void hideDescTextView() {
        descTextView.setVisibility(GONE);
    }

    private void startAnimation(final LottieAnimationView view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.playAnimation();
            }
        }, 100);
    }

    /**
     * This returns true with a probability of openBtnClick percent. For "30", random values 0–29
     * out of 0–99 give true, so 30 of 100 values pass. A value of 0 or less never passes and 100
     * or more always passes. A null config or a non-numeric string gives false.
     */
    private boolean mayIntercept(OpenButtonConfig buttonConfig) {
        if (buttonConfig == null) {
            return false;
        }
        try {
            int openBtnClick = Integer.parseInt(buttonConfig.getOpenBtnClick());
            int random = new Random().nextInt(100);
            return random < openBtnClick;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * ShakeUtils reads getShakeDegree for the sensitivity given to the constructor.
     * onSensorChanged fires the callback and then unregisters itself, so one registration reports
     * at most one shake.
     */
    private ShakeUtils.ShakeListener mSensorListener = new ShakeUtils.ShakeListener() {

        @Override
        public int getShakeDegree() {
            return mShakeSensitivity;
        }

        @Override
        public void onSensorChanged() {
            ReaperLog.logInfoTagged(TAG, "onSensorChanged");
            ReaperShakeView.this.setSoundEffectsEnabled(false);
            if (reaperShakeListener != null) {
                reaperShakeListener.shaking();
            }
            ShakeUtils.getInstance(ReaperShakeView.this.getContext()).unregisterListener(this);
        }
    };

    public void listenSensor() {
        // This does nothing when the view was built with listening disabled.
        if (mIsListenSensor) {
            operateDeviceShake();
        }
    }

    public void removeListenSensor() {
        ShakeUtils.getInstance(getContext()).unregisterListener(mSensorListener);
    }

    private void operateDeviceShake() {
        final ShakeUtils shakeUtils = ShakeUtils.getInstance(getContext());
        try {
            ReaperLog.logInfoTagged(TAG, "operateDeviceShake ShakeSensitivity: " + mShakeSensitivity);
            // The finally block schedules the unregister on the UI thread after 60000 ms even when
            // registration throws. Failures during that unregister are only logged.
            shakeUtils.registerListener(mSensorListener);
        } catch (Throwable throwable) {
            ReaperLog.logInfoTagged(TAG, "operateDeviceShake error:" + throwable.getMessage());
        } finally {
            ThreadUtils.runOnUiThreadDelayed(new ThreadUtils.ThreadCallback() {
                @Override
                public void run() {
                    try {
                        shakeUtils.unregisterListener(mSensorListener);
                    } catch (Throwable tr) {
                        ReaperLog.logInfoTagged(TAG, "release sensor error:" + tr.getMessage());
                    }
                }
            }, 60000L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaperLog.logInfoTagged(TAG, "onTouchEvent event:" + event);
        // 点击动画，移交系统处理
        if (yaoyiyaoAnimationView.getVisibility() == View.VISIBLE) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
