/*
 * A transparent full-screen layer laid over a splash ad that shows one call-to-action animation
 * and decides which touches reach the views beneath it. Callers construct it, optionally call
 * setAdContainerHeight, then call bindView. bindView stores the skip view, rolls the random
 * intercept flag from the config, picks and starts an animation, and searches the ad view tree for
 * an AdSourceView. onTouchEvent reads those fields to pass some touches to default handling and
 * consume the rest. The shake style also registers a sensor listener that reports to
 * splashCoverViewShakeListener.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.AppInfoUtils;
import com.norrinix.DimenUtils;
import com.norrinix.OpenButtonConfig;
import com.norrinix.LogUtil;
import com.norrinix.ShakeUtils;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewTouchUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.R;
import com.norrinix.lottie.LottieAnimationView;

import java.util.Random;

public class SplashCoverView extends FrameLayout {

    public static final String TAG = "SplashCoverView";
    public LottieAnimationView animationView;
    public ReaperInteractionButtonView animationGestureView;
    public LottieAnimationView yaoyiyaoAnimationView;
    public TextView splashShakeText;
    /**
     * Set only by bindView from mayIntercept; when true, every touch that missed the skip and ad
     * source views goes to default handling instead of being consumed.
     */
    public boolean intercept;
    public View splashClickBar;
    public View skipView;
    /**
     * Starts true, so fitHalfScreen leaves margins alone unless setAdContainerHeight reported a
     * shorter container; that call must come before bindView, because setAnimation runs
     * fitHalfScreen.
     */
    public boolean adFullScreen = true;
    /**
     * Filled by findAdSourceView during bindView; stays unset when no adView is given or the tree
     * holds no AdSourceView.
     */
    public View adSourceView;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent");

        if (ViewTouchUtils.isTouchInView(skipView, event, "skipView")) {
            return super.onTouchEvent(event);
        }

        if (ViewTouchUtils.isTouchInView(adSourceView, event, "adSourceView")) {
            return super.onTouchEvent(event);
        }

        if (intercept) {
            LogUtil.logInfoIfDebug(TAG, "intercept 4 clicked");
            return super.onTouchEvent(event);
        }

        // Visibility is tested first so a hidden animation's area does not pass touches. The
        // gesture view is matched on its inner button animation view, not its whole bounds. The
        // shake animation is matched through its text view.
        if (animationView.getVisibility() == VISIBLE
                && ViewTouchUtils.isTouchInView(animationView, event, "animationView")) {
            return super.onTouchEvent(event);
        }

        if (animationGestureView.getVisibility() == VISIBLE
                && ViewTouchUtils.isTouchInView(animationGestureView.getButtonAnimationView(),
                event, "animationGestureView")) {
            return super.onTouchEvent(event);
        }

        if (yaoyiyaoAnimationView.getVisibility() == VISIBLE
                && ViewTouchUtils.isTouchInView(splashShakeText, event, "splashShakeText")) {
            return super.onTouchEvent(event);
        }

        return true;
    }

    public SplashCoverView(Context context) {
        this(context, null);
    }

    public SplashCoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the bar layout directly. The child fields are cached
     * here, so onTouchEvent and setAnimation can use them without null checks. A repeat count of
     * -1 is Lottie's infinite repeat.
     */
    public SplashCoverView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources()
                .getColor(android.R.color.transparent));
        // These params fill the parent, but params passed to a parent's addView replace them.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View splashBar = LayoutInflater.from(context)
                .inflate(R.layout.reaper_splash_bar_layout, this);

        splashClickBar = splashBar.findViewById(R.id.reaper_splash_click_bar);
        animationView = splashBar.findViewById(R.id.animation_view);
        // loop forever
        animationView.setRepeatCount(-1);
        animationGestureView = splashBar.findViewById(R.id.animation_gesture_view);
        yaoyiyaoAnimationView = splashBar.findViewById(R.id.yaoyiyao_animation_view);
        yaoyiyaoAnimationView.setRepeatCount(-1);
        splashShakeText = splashBar.findViewById(R.id.yaoyiyao_static_text);
    }

    /**
     * Searches children depth-first. A return inside a nested call ends only that group's loop, so
     * the outer loop continues through later siblings, and a later match overwrites the field.
     */
    private void findAdSourceView(ViewGroup parent) {
        if (parent == null) {
            return;
        }
        for (int index = 0; index < parent.getChildCount(); index++) {
            View view = parent.getChildAt(index);
            if (view instanceof AdSourceView) {
                adSourceView = (AdSourceView) view;
                return;
            } else if (view instanceof ViewGroup){
                findAdSourceView((ViewGroup) view);
            }
        }
    }

    /**
     * Adds the status bar because the container height excludes it. Example: screen 2340, status
     * bar 80, container 2260 gives 2340 >= 2340, so it is full screen. A container of 1900 gives
     * 1980, which is half-screen, and fitHalfScreen then moves the margins.
     */
    public void setAdContainerHeight(int height) {
        Context context = getContext();
        final int screenHeight = DimenUtils.getScreenHeightPx(context);
        final int statusBarHeight = AppInfoUtils.getStatusBarHeight(context);
        adFullScreen = (height + statusBarHeight >= screenHeight);
        LogUtil.logInfoIfDebug(TAG, "adFullScreen:" + adFullScreen
                + ",adContainerHeight:" + height
                + ",statusBarHeight:" + statusBarHeight
                + ",screenHeight:" + screenHeight);
    }

    /**
     * Treats getOpenBtnClick as a percentage: nextInt(100) yields 0 to 99, so a rate of 30 is true
     * for draws 0 to 29, about 30% of binds. A rate of 0 never intercepts and 100 or more always
     * does. A null or non-numeric value throws inside parseInt and is caught, giving false.
     */
    private boolean mayIntercept(OpenButtonConfig adConfig) {
        if (adConfig == null) {
            return false;
        }

        try {
            int interceptRate = Integer.parseInt(adConfig.getOpenBtnClick());
            return (new Random().nextInt(100) < interceptRate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * A non-empty debug system property replaces the configured style. Style "4" uses the shake
     * animation, "3", "2" and "1" each pick one of three Lottie assets by size, and any other
     * value, null included, shows the gesture button. Every path except a null config ends in
     * fitHalfScreen.
     */
    private void setAnimation(final OpenButtonConfig openBtnConf) {

        if (openBtnConf == null) {
            return;
        }
        String shakeStyle = openBtnConf.getOpenBtnStyle();
        final String debugStyle = Device.getSystemProperty("debug.reaper.open_shake_style", "");
        if (debugStyle != null && debugStyle.length() > 0) {
            shakeStyle = debugStyle;
        }
        String shakeSize = openBtnConf.getOpenBtnSize();
        LogUtil.logInfoIfDebug(TAG, "style:" + shakeStyle + ",size:" + shakeSize);
        if ("4".equals(shakeStyle)) {
            // Strips the prefix so "size_1.5" becomes "1.5", which operateDeviceShake parses into
            // a threshold.
            if (shakeSize != null && shakeSize.length() > 0) {
                shakeSize = shakeSize.replace("size_", "");
            }
            yaoyiyaoAnimationView.setVisibility(VISIBLE);
            splashShakeText.setVisibility(VISIBLE);
            operateDeviceShake(shakeSize);
            final String lottieFilePath = "reaper_lottie_yaoyiyao.json";
            yaoyiyaoAnimationView.setAnimation(lottieFilePath);
            startAnimation(yaoyiyaoAnimationView);
        } else if ("3".equals(shakeStyle)) {
            String lottieFilePath;
            if ("size_1.5".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_shouzhi15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_shouzhi12.json";
            } else {
                lottieFilePath = "reaper_lottie_splash_shouzhi.json";
            }
            animationView.setVisibility(VISIBLE);
            animationView.setAnimation(lottieFilePath);
            startAnimation(animationView);
        } else if ("2".equals(shakeStyle)) {
            String lottieFilePath;
            if ("size_1.5".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_sanjiaoxing15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_sanjiaoxing12.json";
            } else {
                lottieFilePath = "reaper_lottie_splash_sanjiaoxing.json";
            }
            animationView.setVisibility(VISIBLE);
            animationView.setAnimation(lottieFilePath);
            startAnimation(animationView);
        } else if ("1".equals(shakeStyle)) {
            String lottieFilePath;
            if ("size_1.5".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_jiantou15.json";
            } else if ("size_1.2".equals(shakeSize)) {
                lottieFilePath = "reaper_lottie_splash_jiantou12.json";
            } else {
                lottieFilePath = "reaper_lottie_splash_jiantou.json";
            }
            animationView.setVisibility(VISIBLE);
            animationView.setAnimation(lottieFilePath);
            startAnimation(animationView);
        } else {

            // Width is 256 dp by default, 320 dp for size_1.5 and 296 dp for size_1.2. It is
            // written into the existing params object without setLayoutParams, so it applies at
            // the next layout pass.
            int width = DimenUtils.dipToPx(getContext(), 256.0f);
            if ("size_1.5".equals(shakeSize)) {
                width = DimenUtils.dipToPx(getContext(), 320.0f);
            } else if ("size_1.2".equals(shakeSize)) {
                width = DimenUtils.dipToPx(getContext(), 296.0f);
            }

            ViewGroup.LayoutParams params = animationGestureView
                    .getLayoutParams();
            if (params != null) {
                params.width = width;
            }

            animationGestureView.setVisibility(VISIBLE);
            // A value of 2 hides only the gesture part through setGestureViewInVisible; the button
            // itself stays visible.
            final int clickAnimation = openBtnConf.getClickAnimation();
            // 2 means no click animation
            if (clickAnimation == 2) {
                LogUtil.logInfoIfDebug(TAG,
                        "setAnimation openBtnConf.getClickAnimation() = CLICK_ANIMATION_NO");
                animationGestureView.setGestureViewInVisible();
            } else {
                LogUtil.logInfoIfDebug(TAG,
                        "setAnimation openBtnConf.getClickAnimation() = CLICK_ANIMATION_YES");
            }
        }

        fitHalfScreen();
    }

    private void operateDeviceShake(String shakeStyle) {

        final ShakeUtils shakeUtils = ShakeUtils.getInstance(getContext());
        LogUtil.logInfoIfDebug(TAG, "operateDeviceShake, shakeDelta," + shakeStyle);
        // The threshold is the parsed size times ten, or 10 when the size is empty or fails to
        // parse. For example, "1.5" gives 15 and "1.2" gives 12 after the int cast.
        float degree = 1.0f * 10;
        if (shakeStyle != null && shakeStyle.length() != 0) {
            try {
                degree = Float.parseFloat(shakeStyle) * 10;
            } catch (Throwable throwable) {
                LogUtil.logInfoIfDebug(TAG, "degree parse error::" + throwable.getMessage());
            }
        }

        LogUtil.logInfoIfDebug(TAG, "degree:" + degree);
        final int shakeDegree = (int) degree;
        // Fires at most once per registration. On the first sensor event it turns off click sounds
        // on this view and the text, notifies the shake listener if set, and unregisters itself.
        final ShakeUtils.ShakeListener sensorListener = new ShakeUtils.ShakeListener() {
            @Override
            public int getShakeDegree() {
                return shakeDegree;
            }

            @Override
            public void onSensorChanged() {
                LogUtil.logInfoIfDebug(TAG, "onSensorChanged");

                setSoundEffectsEnabled(false);
                splashShakeText.setSoundEffectsEnabled(false);
                if (splashCoverViewShakeListener != null) {
                    splashCoverViewShakeListener.shaking();
                }

                shakeUtils.removeSensorListener(this);
            }
        };

        try {
            shakeUtils.addSensorListener(sensorListener);
        } catch (Throwable throwable) {
            LogUtil.logInfoIfDebug(TAG, "operateDeviceShake error:" + throwable.getMessage());
        } finally {
            // release the sensor after 8 seconds
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    try {
                        shakeUtils.removeSensorListener(sensorListener);
                    } catch (Throwable throwable) {
                        LogUtil.logInfoIfDebug(TAG,
                                "release sensor error:" + throwable.getMessage());
                    }
                }
            }, 8000L);
        }
    }

    /**
     * Only for a half-screen ad. It sets bottom margins of 75, 15 and 60 dp on the shake text,
     * gesture view and animation view. The casts require each view's params to be RelativeLayout
     * params; the null checks cover the fields, not the params.
     */
    private void fitHalfScreen() {
        LogUtil.logInfoIfDebug(TAG, "fitHalfScreen adFullScreen:" + adFullScreen);
        if (adFullScreen) {
            return;
        }

        final int bottomMargin = 75;
        Context context = getContext();
        if (splashShakeText != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    splashShakeText.getLayoutParams();
            final int convertedBottomMargin = DimenUtils.dipToPx(context, bottomMargin);
            LogUtil.logInfoIfDebug(TAG, "fitHalfScreen splashShakeText original bottomMargin: "
                    + lp.bottomMargin + ", new: " + convertedBottomMargin);
            lp.bottomMargin = convertedBottomMargin;
            splashShakeText.setLayoutParams(lp);
        }

        final int animationGestureViewBottomMargin = 15;
        if (animationGestureView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    animationGestureView.getLayoutParams();
            final int convertedBottomMargin = DimenUtils
                    .dipToPx(context, animationGestureViewBottomMargin);
            LogUtil.logInfoIfDebug(TAG, "fitHalfScreen animationGestureView original bottomMargin: "
                    + lp.bottomMargin + ", new: " + convertedBottomMargin);
            lp.bottomMargin = convertedBottomMargin;
            animationGestureView.setLayoutParams(lp);
        }

        final int animationViewBottomMargin = 60;
        if (animationView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                    animationView.getLayoutParams();
            final int convertedBottomMargin = DimenUtils
                    .dipToPx(context, animationViewBottomMargin);
            LogUtil.logInfoIfDebug(TAG, "fitHalfScreen animationView original bottomMargin: "
                    + lp.bottomMargin + ", new: " + convertedBottomMargin);
            lp.bottomMargin = convertedBottomMargin;
            animationView.setLayoutParams(lp);
        }
    }

    /**
     * Starts playback 100 ms later through the view's message queue, after the asset was set.
     */
    private void startAnimation(final LottieAnimationView view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.playAnimation();
            }
        }, 100L);
    }

    /**
     * Passes no ad view, so adSourceView is not searched and keeps any earlier value.
     */
    public void bindView(View skipView, OpenButtonConfig openBtnConf) {
        bindView(null, skipView, openBtnConf);
    }

    /**
     * The intercept roll happens before the animation setup, and the ad source search runs last.
     * Calling it again re-rolls intercept and sets up another animation without hiding the
     * previous one.
     */
    public void bindView(ViewGroup adView, View skipView, OpenButtonConfig openBtnConf) {
        this.skipView = skipView;
        intercept = mayIntercept(openBtnConf);
        setAnimation(openBtnConf);
        findAdSourceView(adView);
        LogUtil.logInfoIfDebug(TAG, "intercept " + intercept
                + ", skipView: " + skipView
                + ", adSourceView: " + adSourceView);
    }

    /**
     * May stay null; only the shake style's sensor callback reads it, and it checks for null
     * first.
     */
    public SplashCoverViewShakeListener splashCoverViewShakeListener;

    public void setSplashCoverViewShakeListener(SplashCoverViewShakeListener listener) {
        splashCoverViewShakeListener = listener;
    }

    /**
     * Callback for a detected shake, invoked on the first sensor event the registered shake
     * listener receives.
     */
    public interface SplashCoverViewShakeListener {

        void shaking();
    }
}
