/*
 * Transparent overlay that shows a looping shake animation with a hint text and reports a device
 * shake to a ReaperShakeListener. init must come first: it stores the settings and the listener,
 * inflates the layout, scales the picture and text to the measured width, and starts the
 * animation. listenSensor then registers a shake listener when listening is enabled. The first
 * detected shake fires the callback and unregisters. Either way, the listener is unregistered
 * after 60 seconds, or earlier by removeListenSensor.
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
import com.norrinix.ReaperLog;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

public class ReaperInterShakeView extends RelativeLayout {

    private static final String TAG = "ReaperInterShakeView";

    /**
     * Set by init. When false, listenSensor does nothing.
     */
    private boolean mIsListenSensor;

    /**
     * Passed to ShakeUtils through getShakeDegree as the shake threshold.
     */
    private int mShakeSensitivity;

    private LottieAnimationView yaoyiyaoAnimationView;

    private TextView descTextView;

    public ReaperInterShakeView(Context context) {
        super(context);
    }

    public ReaperInterShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaperInterShakeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Registers the listener and schedules an unregister on the UI thread 60 seconds later. If
     * registration throws, the error is logged and the same timed unregister is still scheduled
     * before returning.
     */
    private void operateDeviceShake() {
        final ShakeUtils sensorUtils = ShakeUtils.getInstance(getContext());
        try {
            ReaperLog.logInfoTagged(TAG, "operateDeviceShake ShakeSensitivity: " + mShakeSensitivity);
            sensorUtils.register(mSensorListener);
        } catch (Throwable th) {
            try {
                ReaperLog.logInfoTagged(TAG, "operateDeviceShake error:" + th.getMessage());
            } finally {
                ThreadUtils.runOnUiThreadDelayed(new ThreadUtils.ThreadCallback() {
                    @Override
                    public void run() {
                        try {
                            sensorUtils.unregister(mSensorListener);
                        } catch (Throwable th) {
                            ReaperLog.logInfoTagged(TAG, "release sensor error:" + th.getMessage());
                        }
                    }
                }, 60 * 1000L);
            }
            return;
        }
        ThreadUtils.runOnUiThreadDelayed(new ThreadUtils.ThreadCallback() {
            @Override
            public void run() {
                try {
                    sensorUtils.unregister(mSensorListener);
                } catch (Throwable th) {
                    ReaperLog.logInfoTagged(TAG, "release sensor error:" + th.getMessage());
                }
            }
        }, 60 * 1000L);
    }

    /**
     * Unregisters itself after the first shake, so the callback fires at most once for each
     * registration.
     */
    private ShakeUtils.ShakeListener mSensorListener = new ShakeUtils.ShakeListener() {

        @Override
        public int getShakeDegree() {
            return mShakeSensitivity;
        }

        @Override
        public void onSensorChanged() {
            ReaperLog.logInfoTagged(TAG, "onSensorChanged");
            // Turns off the view's click sound effects once a shake is detected.
            ReaperInterShakeView.this.setSoundEffectsEnabled(false);
            if (reaperShakeListener != null) {
                reaperShakeListener.shaking();
            }
            ShakeUtils.getInstance(getContext()).unregister(this);
        }
    };

    private void startAnimation(final LottieAnimationView lottieAnimationView) {
        // Waits 100 ms through the view's message queue before starting playback.
        lottieAnimationView.postDelayed(new Runnable() {
            @Override
            public void run() {
                lottieAnimationView.playAnimation();
            }
        }, 100);
    }

    public interface ReaperShakeListener {
        void shaking();
    }

    private ReaperShakeListener reaperShakeListener;

    /**
     * Returns true with a percentage chance taken from the config. Example: "30" is true when a
     * random value in 0–99 is below 30, about 30% of the time. A null config or non-numeric text
     * gives false.
     */
    private boolean mayIntercept(OpenButtonConfig config) {
        if (config == null) {
            return false;
        }
        try {
            int point = Integer.parseInt(config.getOpenBtnClick());
            int random = new Random().nextInt(100);
            if (random < point) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The animation and text views are assigned here, and hideDescTextView and onTouchEvent use
     * them without null checks, so those calls need init to have run first.
     */
    public void init(boolean mIsListenSensor, int mShakeSensitivity, ReaperShakeListener listener) {
        this.mIsListenSensor = mIsListenSensor;
        this.mShakeSensitivity = mShakeSensitivity;
        this.reaperShakeListener = listener;

        Context context = getContext();
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));// 透明
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupLayout = layoutInflater.inflate(R.layout.reaper_inter_yaoyiyao_layout, this);

        yaoyiyaoAnimationView = (LottieAnimationView) popupLayout.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setAnimation("reaper_lottie_yaoyiyao.json");
        // A repeat count of -1 loops the animation forever.
        yaoyiyaoAnimationView.setRepeatCount(-1);
        descTextView = (TextView) popupLayout.findViewById(R.id.yaoyiyao_static_text);
        changeRate();
        startAnimation(yaoyiyaoAnimationView);
    }

    public void changeRate() {
        final Context context = getContext();
        // The scale is the measured width over the 306dp standard width. Example: a width equal to
        // 306dp gives rate 1, a 102dp picture and 14dp text. Before the view is measured the width
        // is 0, and the positive-size guards below then leave the inflated sizes unchanged.
        final float rate = (float) getMeasuredWidth()
                / (float) DimenUtils.dpToPx(context, 306.0F);// 插屏标准宽度
        // 图片尺寸
        int pictureSize = DimenUtils.dpToPx(context, 102 * rate);
        if (pictureSize > 0 && yaoyiyaoAnimationView != null) {
            ViewGroup.LayoutParams pictureParams = yaoyiyaoAnimationView.getLayoutParams();
            ReaperLog.logInfoTagged(TAG, "changeRate." + " original width: " + pictureParams.width
                    + ", height: " + pictureParams.height + ", animationWidth: " + pictureSize);

            // The params are changed in place without a layout request, so the new size shows up
            // on the next layout pass.
            pictureParams.height = pictureSize;
            pictureParams.width = pictureSize;
        }

        // textview字体大小按宽度比例缩放
        if (descTextView != null) {
            final float originalTextSize = descTextView.getTextSize();
            final float textSize = DimenUtils.dpToPx(context, 14 * rate);
            if (textSize > 0) {
                ReaperLog.logInfoTagged(TAG, "changeRate." + " originalTextSize: " + originalTextSize
                        + ", textSize: " + textSize);
                // PX is used because textSize has already been converted to pixels.
                descTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    public void hideDescTextView() {
        descTextView.setVisibility(GONE);
    }

    /**
     * 开始监听摇一摇传感器
     */
    public void listenSensor() {
        if (mIsListenSensor) {
            operateDeviceShake();
        }
    }

    public void removeListenSensor() {
        ShakeUtils.getInstance(getContext()).unregister(mSensorListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ReaperLog.logInfoTagged(TAG, "onTouchEvent event:" + event);
        // While the animation is visible, touches get normal RelativeLayout handling. Otherwise
        // every touch is consumed here.
        if (yaoyiyaoAnimationView.getVisibility() == View.VISIBLE) {
            return super.onTouchEvent(event);
        }
        return true;
    }
}
