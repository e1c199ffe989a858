/*
 * Builds a transparent, centred shake prompt: the constructor inflates a layout chosen by the size
 * flag, loops a Lottie animation from an asset file and starts it 100 ms later. If the view was
 * created with sensor listening on, listenSensor registers one shared ShakeUtils listener. The
 * first detected shake turns off sound effects, calls the ReaperShakeListener and unregisters that
 * listener, and a main-thread task also unregisters it after 60 seconds. Touches reach FrameLayout
 * only while the animation is visible and are consumed otherwise.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.OpenButtonConfig;
import com.norrinix.LogUtil;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

/**
 * 摇一摇的页面
 *
 */
public class ReaperShakeView extends FrameLayout {

    /**
     * 大排版的标记
     */
    public static final int SIZE_BANNER_POSITION_BIG = 1;
    /**
     * 小排版的标记
     */
    public static final int SIZE_BANNER_POSITION_SMALL = 2;
    /**
     * 插屏的标记
     */
    public static final int SIZE_INTERACTION = 3;
    public static final String TAG = "ReaperShakeView";

    /**
     * 设置信息提示的控件
     */
    public final TextView descTextView;

    /**
     * 动画控件（Lottie）
     */
    public LottieAnimationView yaoyiyaoAnimationView;

    /**
     * 是否监听摇动感应
     */
    public boolean mIsListenSensor;

    /**
     * 摇动幅度
     */
    public int mShakeSensitivity;

    /**
     * Receives the shaking callback; when null, a shake only unregisters the sensor listener.
     */
    public ReaperShakeListener reaperShakeListener;

    public ReaperShakeView(Context context, int size, boolean isListenSensor, int shakeSensitivity) {
        this(context, null, size, isListenSensor, shakeSensitivity);
    }

    public ReaperShakeView(Context context, AttributeSet attrs, int size, boolean isListenSensor, int shakeSensitivity) {
        this(context, attrs, 0, size, isListenSensor, shakeSensitivity);
    }

    public ReaperShakeView(
            Context context, AttributeSet attrs, int defStyleAttr, int size, boolean isListenSensor, int shakeSensitivity) {
        super(context, attrs, defStyleAttr);
        mIsListenSensor = isListenSensor;
        // mSensorListener returns this value from getShakeDegree, so ShakeUtils reads it as the
        // shake threshold.
        mShakeSensitivity = shakeSensitivity;
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The view sets its own WRAP_CONTENT centred params; params given by a parent when adding
        // it replace these.
        setLayoutParams(lp);
        View view;
        // 这里预留三种情况的View，如果不同情况的View不同，这里可扩展
        switch (size) {
            // Only SIZE_BANNER_POSITION_BIG picks the big layout; SIZE_INTERACTION,
            // SIZE_BANNER_POSITION_SMALL and any unknown value share the small one.
            case SIZE_BANNER_POSITION_BIG:
                view = LayoutInflater.from(context).inflate(R.layout.reaper_banner_position_yaoyiyao_big_layout, this);
                break;
            case SIZE_INTERACTION:
                view = LayoutInflater.from(context).inflate(R.layout.reaper_banner_position_yaoyiyao_small_layout, this);
                break;
            case SIZE_BANNER_POSITION_SMALL:
            default:
                view = LayoutInflater.from(context).inflate(R.layout.reaper_banner_position_yaoyiyao_small_layout, this);
                break;
        }
        // inflate attaches to this view and returns it, so each layout must contain both
        // yaoyiyao_animation_view and yaoyiyao_static_text, or the next calls throw on null.
        yaoyiyaoAnimationView = (LottieAnimationView) view.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setAnimation("reaper_lottie_yaoyiyao.json");
        // 无限循环
        yaoyiyaoAnimationView.setRepeatCount(-1);
        descTextView = (TextView) view.findViewById(R.id.yaoyiyao_static_text);
        // 开始动画
        startAnimation(yaoyiyaoAnimationView);
    }

    private void startAnimation(LottieAnimationView animationView) {
        ((ImageView)animationView).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Played from a task posted with a 100 ms delay instead of directly inside the
                // constructor.
                animationView.playAnimation();
            }
        }, 100);
    }

    private boolean mayIntercept(OpenButtonConfig openBtnConf) {
        // 检查是否要截住，按配置的百分比随机截获
        if (openBtnConf == null) {
            return false;
        }

        try {
            int percent = Integer.parseInt(openBtnConf.getOpenBtnClick());
            Random r = new Random();
            int random = r.nextInt(100);
            if (random < percent) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置业务监听器
     * @param reaperShakeListener
     */
    public void setReaperShakeListener(ReaperShakeListener reaperShakeListener) {
        this.reaperShakeListener = reaperShakeListener;
    }

    /**
     * 隐藏文字信息
     *
     */
    public void hideDescTextView(){
        // GONE also frees the text's space in the layout, unlike INVISIBLE.
        descTextView.setVisibility(GONE);
    }

    /**
     * 开始监听摇动感应
     *
     */
    public void listenSensor() {
        // Does nothing when created with isListenSensor false, so the view then only shows the
        // animation.
        if (mIsListenSensor) {
            operateDeviceShake();
        }
    }

    /**
     * 移除监听
     */
    public void removeListenSensor() {
        // Removes the same listener instance that operateDeviceShake registered.
        ShakeUtils.getInstance(getContext())
                .removeSensorListener(mSensorListener);
    }

    /**
     * 业务回调方法
     */
    public interface ReaperShakeListener {

        /***
         * 回调
         */
        void shaking();
    }

    /**
     * 摇一摇的方法
     */
    private void operateDeviceShake() {
        final ShakeUtils shakeUtils = ShakeUtils.getInstance(getContext());
            try {
                LogUtil.logInfoIfDebug(TAG, "operateDeviceShake ShakeSensitivity: " + mShakeSensitivity);
                // A failure here is only logged; the finally block still schedules the removal.
                shakeUtils.addSensorListener(mSensorListener);
            } catch (Throwable e) {
                LogUtil.logInfoIfDebug(TAG, "operateDeviceShake error:" + e.getMessage());
            } finally {
                // 60秒后释放感应监听
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        try {
                            // Runs 60 000 ms after registration on the main thread, so listening
                            // ends even without a shake; if a shake already unregistered the
                            // listener, this repeats the removal.
                            shakeUtils.removeSensorListener(mSensorListener);
                        } catch (Throwable e) {
                            LogUtil.logInfoIfDebug(TAG, "release sensor error:" + e.getMessage());
                        }
                    }
                }, 60 * 1000);
            }
    }

    /**
     * Kept as one field so registration, the timed removal, removeListenSensor and the
     * self-removal all refer to the same instance.
     */
    public ShakeUtils.ShakeListener mSensorListener = new ShakeUtils.ShakeListener() {
        @Override
        public int getShakeDegree() {
            return mShakeSensitivity;
        }

        @Override
        public void onSensorChanged() {
            LogUtil.logInfoIfDebug(TAG, "onSensorChanged");
            // Turns off click sound effects for this view once a shake is detected.
            ReaperShakeView.this.setSoundEffectsEnabled(false);
            if(reaperShakeListener != null) {
                reaperShakeListener.shaking();
            }
            // Unregistering here means one registration yields one shaking callback; a new
            // listenSensor call is needed to listen again.
            ShakeUtils.getInstance(getContext())
                    .removeSensorListener(this);
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent event:" + event);
        // 动画控件可见时正常处理，否则消费掉事件
        if (yaoyiyaoAnimationView.getVisibility() == VISIBLE) {
            // While the animation is visible, FrameLayout handles the touch; when it is not,
            // returning true consumes the event.
            return super.onTouchEvent(event);
        } else {
            return true;
        }
    }
}
