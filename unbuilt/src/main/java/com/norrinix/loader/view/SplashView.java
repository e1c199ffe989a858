/*
 * Splash-ad view. The nested Builder collects the container, listener, ad size, icon and timeout;
 * build checks its inputs, records the container's laid-out height in shared preferences and
 * copies its values into a new SplashView. create then either runs a debug-only test, which
 * watches whether the host activity leaves on its own, or builds a SplashWithTimeOutPolicy that
 * wraps a native policy and a splash policy and starts the request. Every result callback goes
 * through the shared mHasResponse latch so only the first result is reported, and mAdFailed
 * silences later UI events once the timeout has failed. Skip clicks, countdown end, dismissal and
 * timeout failure all end in release, which frees the builder, the listener wrappers and the
 * splash policy.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.norrinix.QdasInfoImpl;
import com.norrinix.common.Device;
import com.norrinix.AdRequestReport;
import com.norrinix.ReaperInitChecker;
import com.norrinix.SkipBtnPosHelper;
import com.norrinix.Preconditions;
import com.norrinix.AsyncHandler;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.AdRequester;
import com.norrinix.loader.factory.AdRequestPolicyFactory;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.listener.SplashAdListenerImpl;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SplashWithTimeOutPolicy;
import com.norrinix.LogUtil;
import com.norrinix.OpenButtonConfig;
import com.norrinix.OpenConfig;
import com.norrinix.SpUtil;
import com.norrinix.TaskExecutor;
import com.norrinix.thirdparty.support.annotation.RequiresApi;
import com.norrinix.ScreenUtils;

import org.json.JSONObject;

/**
 * 开屏广告
 */

public class SplashView extends AdView {

    public static final String TAG = "SplashView";

    /**
     * 开屏容器高度存入SP时使用的key
     */
    public static String KEY_SPLASH_CONTAINER_HEIGHT = "splash_container_height";

    /**
     * 是否正在开屏页
     */
    public static boolean IS_SPLASH = false;
    public static final int WHAT_SKIP_TIME = 0x01;

    /**
     * Bound to the main looper, so the skip-view reveal and the delayed video resume both run on
     * the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 开屏设置builder
     */
    public Builder mBuilder;
    /**
     * 跳过时间，单位秒
     */
    public int skipTime;
    /**
     * 超时时间，单位毫秒
     */
    public long timeout;
    /**
     * 广告view宽，像素
     */
    public int adViewWidth;
    /**
     * 广告view高，像素
     */
    public int adViewHeight;
    /**
     * 角标资源id
     */
    public int floatIconRes;

    public ViewGroup mContainer;
    public SplashViewListener mListener;
    /**
     * Passed to the skip view as its starting count and reset to 0 by release.
     */
    public int mDelayTime = 0;

    public SplashSkipViewGroup splashSkipViewGroup;

    /**
     * First-response latch shared by the timeout, native and splash listeners. Once it is true,
     * later load, failure and ad-info results are ignored.
     */
    public boolean mHasResponse;
    /**
     * Set by the timeout-policy failure handler. While it is true, click, show, present, jump and
     * dismiss events are no longer forwarded to mListener.
     */
    public boolean mAdFailed;

    public SplashPolicy mSplashPolicy;
    public NativePolicy nativePolicy;
    public boolean isGdtVideoAd;

    /**
     * Touch coordinates passed along when a shake is reported as a click.
     */
    public int downX, downY, upX, upY;

    public boolean isVideoTest;

    public boolean isGifTest;

    /**
     * The listener wrappers are kept so release can release them and drop the references.
     */
    public NativeAdListenerImpl nativeAdListenerImpl;
    public SplashAdListenerImpl splashAdListenerImpl;

    /**
     * Reached only through Builder.build, which fills in the remaining fields after construction.
     */
    private SplashView(Context context, Builder builder) {
        super(context);
        mBuilder = builder;
    }

    /**
     * 是否显示摇一摇
     *
     * @param context        context
     * @param openConf       开屏样式配置
     * @param skipView       跳过View
     * @param rootView       最顶层布局
     * @param adInfo         当前广告
     * @param tempContentVew 广告容器
     */
    final void setSplashCoverView(Context context, OpenButtonConfig openConf, View skipView, ViewGroup rootView,
            AdInfo adInfo, View tempContentVew) {
        final String SHAKE_STYLE = "true";
        // When the system property debug.reaper.open_style_shake is "true", the passed config is
        // replaced by a fixed shake config (threshold "1.2", interact type "4", state "SHOW"),
        // whatever the caller supplied.
        if (Device.getSystemProperty("debug.reaper.open_style_shake", "false").equals(SHAKE_STYLE)) {
            openConf = new OpenButtonConfig();
            openConf.shakeThreshold = "1.2";
            openConf.interactType = "4";
            openConf.showState = "SHOW";
        }
        // The cover view is added only when the config reports a click button; otherwise nothing
        // is attached.
        if (openConf != null && openConf.isClickBtnExist()) {
            SplashCoverView splashCoverView = new SplashCoverView(context);
            // The cover is sized to adViewHeight as copied from the Builder, not to the
            // container's measured height.
            splashCoverView.setAdContainerHeight(adViewHeight);
            splashCoverView.bindView(rootView, skipView, openConf);
            rootView.addView(splashCoverView);
            splashCoverView.setSplashCoverViewShakeListener(new SplashCoverView.SplashCoverViewShakeListener() {
                @Override
                public void shaking() {
                    LogUtil.logInfoIfDebug(TAG, "setSplashCoverView. shaking to onSplashAdClick");
                    if (mListener != null) {
                        mListener.onSplashAdClick();
                    }

                    // A shake is treated as a click. The host listener is notified first, then the
                    // ad's own click handling is called with the stored touch coordinates and the
                    // ad content view.
                    adInfo.onAdClicked(null, tempContentVew, downX, downY, upX, upY);
                }
            });
        }
    }

    /**
     * 设置跳过view
     *
     * @param activity  activity
     * @param ad        ad
     * @param openConf  openConf
     * @param splashAdV splashAdV
     * @return 跳过view
     */
    final View setSkipView(Activity activity, AdInfo ad, OpenConfig openConf, View splashAdV) {
        // Position, size and countdown flag are each resolved from the open config together with
        // the ad's own skip settings.
        String skipPoi = SkipBtnPosHelper.getSkipBtnPos(openConf, ad.getSkipBtnPos());
        String skipSize = SkipBtnPosHelper.getSkipBtnSize(openConf, ad.getSkipBtnSize());
        boolean skipCd = SkipBtnPosHelper.isSkipCountDown(openConf, ad.getSkipCountDown());

        splashSkipViewGroup = SplashSkipViewGroup.get(activity, skipPoi, skipSize);
        // If the skip view group cannot be created, no click or countdown handling is wired up,
        // and null is returned.
        if (splashSkipViewGroup != null) {
            splashSkipViewGroup.initParams(ad, skipCd);
            splashSkipViewGroup.setContainerViewParams(splashAdV);

            splashSkipViewGroup.setSkipViewClickListener(new SplashSkipViewGroup.SkipViewClickListener() {
                @Override
                public void onSkipViewClicked() {
                    IS_SPLASH = false;
                    if (mListener != null) {
                        LogUtil.logInfoIfDebug(TAG, "createReaperSplashView. click skip view, onJumpClicked");
                        mListener.onJumpClicked();
                    }
                    // Skipping ends the splash in this order: clear the flag, notify
                    // onJumpClicked, then release.
                    release();
                }
            });

            splashSkipViewGroup.setCountNum(mDelayTime);
            // The skip view is shown and its countdown started 100 ms later on the main handler,
            // not straight away.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashSkipViewGroup.setSkipViewVisible(true);
                    // 开始倒计时
                    splashSkipViewGroup.beginCountDown(new SplashSkipViewGroup.SkipCountDownListener() {
                        @Override
                        public void onAdTimeOver() {
                            // When the countdown finishes, this is reported as a dismissal and the
                            // view is released, just as a skip click would be.
                            IS_SPLASH = false;
                            if (mListener != null) {
                                mListener.onSplashAdDismiss();
                            }
                            release();
                        }
                    });
                }
            }, 100);
        }
        return splashSkipViewGroup;
    }

    /**
     * Each member is null-checked before release and then nulled, so a repeated call only resets
     * mContainer and mDelayTime again. It calls Builder.release directly instead of waiting
     * through tryRelease.
     */
    final void release() {
        LogUtil.logInfoIfDebug(TAG, "release SplashView");
        if (mBuilder != null) {
            mBuilder.release();
            mBuilder = null;
        }
        if (nativeAdListenerImpl != null) {
            nativeAdListenerImpl.release();
            nativeAdListenerImpl = null;
        }
        if (splashAdListenerImpl != null) {
            splashAdListenerImpl.release();
            splashAdListenerImpl = null;
        }
        if (mSplashPolicy != null) {
            mSplashPolicy.releaseView();
            mSplashPolicy = null;
        }
        mContainer = null;
        mDelayTime = 0;
    }

    /**
     * 应用开屏自动跳过测试，测试结果会打印在 logcat 上，tag = SplashView
     */
    private void testIfAppHasSkip(final Activity activity) {
        LogUtil.logError(TAG, "testIfAppHasSkip()");
        // The check runs on the AsyncHandler worker because it blocks in Thread.sleep between
        // checks.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                boolean g = false;
                // Defaults to 7, the polling span in seconds (14 × 0.5 s). When the activity goes
                // away it is replaced by the elapsed seconds.
                long l = 7;
                // Fourteen polls of 500 ms each cover about 7 seconds. The loop stops at the first
                // poll that finds the activity null, finishing or without window focus.
                for (int i = 0; i < 14; i++) {
                    try {
                        // An interrupt is only printed, and polling carries on with the next
                        // check.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
                        g = true;
                        // The elapsed time is whole seconds from integer division. For example, a
                        // finish seen on the third poll, about 1500 ms in, records 1.
                        l = (System.currentTimeMillis() - startTime) / 1000;
                        LogUtil.logError(TAG, "Splash Activity has finish time = " + l);
                        break;
                    } else {
                        LogUtil.logError(TAG, "Splash Activity still alive...");
                        continue;
                    }
                }
                logTestResult(g, l);
            }
        });
    }

    private void logTestResult(boolean hasSkip, long time) {
        try {
            // The message records whether an automatic skip was seen, together with the measured
            // or default duration.
            String result = "未检测到应用开屏会自动跳过, 测试时间 " + time + "秒";
            if (hasSkip) {
                result = "检测到应用开屏会自动跳过，请反馈给开发确认, 测试时间 " + time + "秒";
            }
            LogUtil.logError(TAG, result);
            final String finalresult = result;

            // logTestResult is called from the AsyncHandler worker, so the toast and the failure
            // callback are posted to the main thread.
            TaskExecutor.runOnMainThread(new TaskExecutor.Task() {
                @Override
                public void run() {
                    Toast.makeText(mContext, finalresult, Toast.LENGTH_LONG).show();
                    if (mListener != null) {
                        mListener.onSplashAdFailed(finalresult);
                    }
                }
            });

            AdRequestReport report = new AdRequestReport();
            report.setPosId(mPosId);
            // The current time in milliseconds is appended so that each test run gets a distinct
            // request id.
            report.setRequestId("开屏自动跳过测试"+ System.currentTimeMillis());
            report.setFailed("1000100", result);

            // 保存到数据库中
            JSONObject root = new JSONObject();
            // The error code and message are copied into a MainInfo JSON object, which is stored
            // alongside the report.
            JSONObject mainInfo = new JSONObject();
            mainInfo.put("ErrCode", "1000100");
            mainInfo.put("ErrMsg", result);
            mainInfo.put("Source", "开屏测试");
            mainInfo.put("AdType", "开屏测试");
            mainInfo.put("Suggest", result);
            root.put("MainInfo", mainInfo);

            QdasInfoImpl.insertRequestInfoWithSource(mContext, report, root.toString());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public int getSkipTime() {
        return skipTime;
    }

    @Override
    public void create(final Activity activity) {
        super.create(activity);
        // 开屏自动跳过测试
        if ("true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.appskiptest", "false"))) {
            testIfAppHasSkip(activity);
            return;
        }

        LogUtil.logInfoIfDebug(TAG, "create. start");
        IS_SPLASH = true;
        isVideoTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.video.test", "false"));
        isGifTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.gif.test", "false"));
        LogUtil.logInfoIfDebug(TAG, "create. skipTime: " + skipTime + "s, timeout:" + timeout + "ms, isVideoTest: "
                + isVideoTest + ", isGifTest:" + isGifTest);
        // The requester is looked up by mPosId, which AdView.Builder.build is expected to have
        // filled in.
        AdRequester adRequester = mReaperApi.getAdRequester(mPosId);
        // The timeout policy's failure clears IS_SPLASH even when it is ignored. When it is first,
        // it sets both latches, notifies, and releases the view.
        SplashWithTimeOutPolicy supportPolicy = new SplashWithTimeOutPolicy(new AdListener() {
            @Override
            public void onFailed(String errId, final String errMsg) {
                LogUtil.logInfoIfDebug(TAG, "onFailed. requestId:" + errId + ", errMsg:" + errMsg);
                IS_SPLASH = false;
                if (mHasResponse) {
                    LogUtil.logInfoIfDebug(TAG, "onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;
                mAdFailed = true;

                if (mListener != null) {
                    mListener.onSplashAdFailed(errMsg);
                }
                release();
            }
        });

        NativePolicy.Builder nativeBuilder = new NativePolicy.Builder();
        // The native listener chain is SplashView$2 wrapped in NativeAdListenerImpl. The wrapper
        // is kept so release can free it later.
        nativeAdListenerImpl = new NativeAdListenerImpl(new SplashView$2(this, activity));
        nativeBuilder.setListener(nativeAdListenerImpl);

        SplashPolicy.Builder builder = AdRequestPolicyFactory.createSplashPolicyBuilder();
        // The splash policy renders into the container with the pixel sizes and icon copied in by
        // Builder.build.
        builder.setViewWidth(adViewWidth);
        builder.setViewHeight(adViewHeight);
        builder.setFloatIconRes(floatIconRes);
        builder.setAdContainer(mContainer);
        splashAdListenerImpl = new SplashAdListenerImpl(new SplashAdListener() {
            @Override
            public void onSplashAdClick() {
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onSplashAdClick. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdClick();
                }
            }

            @Override
            public void onJumpClicked() {
                IS_SPLASH = false;
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onJumpClicked. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onJumpClicked();
                }
                release();
            }

            @Override
            public void onSplashAdDismiss() {
                IS_SPLASH = false;
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onSplashAdDismiss. isAdFailed: " + mAdFailed);
                // Dismissal is delayed by 200 ms on the main thread. mAdFailed is checked when the
                // task runs, not when the dismissal arrives, and release runs either way.
                TaskExecutor.runOnMainThread(new TaskExecutor.Task() {
                    @Override
                    public void run() {
                        if (mListener != null && !mAdFailed) {
                            mListener.onSplashAdDismiss();
                        }
                        release();
                    }
                }, 200); // delay 200ms
            }

            @Override
            public void onSplashAdPresent() {
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onAdPresent. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdPresent();
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onFailed. errMsg: " + errMsg);
                // This failure uses the same first-response latch, but unlike the timeout failure
                // it neither sets mAdFailed nor releases.
                if (mHasResponse) {
                    LogUtil.logInfoIfDebug(TAG, "SplashAdListener onFailed, already has response, ignore");
                    return;
                }

                mHasResponse = true;
                if (mListener != null) {
                    mListener.onSplashAdFailed(errMsg);
                }
            }

            @Override
            public void onSplashAdShow() {
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onSplashAdShow. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdShow();
                }
            }

            @Override
            public void onAdInfo(JSONObject jsonObject) {
                LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onAdInfo. adInfo: " + jsonObject);
                // The latch is only touched when a listener is set. With no mListener,
                // mHasResponse stays false and a later failure can still be reported.
                if (mListener != null) {
                    if (mHasResponse) {
                        LogUtil.logInfoIfDebug(TAG, "SplashAdListener onAdInfo, already has response, ignore");
                        return;
                    }

                    mHasResponse = true;
                    mListener.onAdInfo(jsonObject);
                }
            }
        });
        builder.setListener(splashAdListenerImpl);
        // Both policies are attached to the timeout policy, native first and then splash, before
        // the timeout is applied.
        nativePolicy = nativeBuilder.build();
        supportPolicy.addRequestPolicy(nativePolicy);

        // Because Builder.setSkipTime always stores DEFAULT_SKIP_TIME, the value passed on here is
        // that default unless the field was assigned directly.
        mSplashPolicy = (SplashPolicy) builder.setSkipTime(skipTime).build();

        supportPolicy.addRequestPolicy(mSplashPolicy);
        // timeout is in milliseconds, as set through Builder.setTimeout.
        supportPolicy.setTimeOut(timeout);
        adRequester.setAdRequestPolicy(supportPolicy);
        adRequester.requestAd(activity, 1);
    }

    /**
     * 开屏builder
     */
    public static class Builder extends AdView.Builder {
        /**
         * The skip time in seconds. The deprecated setter always restores this value.
         */
        public static final int DEFAULT_SKIP_TIME = 5;
        public ViewGroup container;
        public SplashViewListener listener;
        public int skipTime = DEFAULT_SKIP_TIME;
        public long timeout;
        /**
         * 广告view宽，像素
         */
        public int adViewWidth;
        /**
         * 广告view高，像素
         */
        public int adViewHeight;
        /**
         * 角标资源id
         */
        public int floatIconRes;
        /**
         * Set at the end of build. tryRelease waits for it before clearing the builder.
         */
        public boolean isBuild;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Until build has finished, this reposts itself on AsyncHandler every 1000 ms. Once
         * isBuild is true, it clears the builder's fields.
         */
        private void tryRelease() {
            if (isBuild) {
                release();
            } else {
                AsyncHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tryRelease();
                    }
                }, 1000);
            }
        }

        /**
         * Clears only context, container and the numeric settings. listener, the ad sizes and
         * isBuild keep their values.
         */
        private void release() {
            LogUtil.logInfoIfDebug(TAG, "release Builder.");
            context = null;
            container = null;
            skipTime = 0;
            timeout = 0;
            floatIconRes = 0;
        }

        /**
         * 开屏广告展示容器
         * 
         * @param container 容器
         */
        public void setContainer(ViewGroup container) {
            Preconditions.checkNotNull(container, "container不能为null");
            this.container = container;
        }

        /**
         * 开屏广告监听
         * 
         * @param listener SplashViewListener
         */
        public void setListener(SplashViewListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
        }

        /**
         * 已废弃，跳过时间固定为默认值
         * 
         * @param skipTime 跳过时间
         */
        @Deprecated
        public void setSkipTime(int skipTime) {
            // The argument is ignored; the field is always reset to DEFAULT_SKIP_TIME.
            this.skipTime = DEFAULT_SKIP_TIME;
        }

        /**
         * 设置开屏超时时间
         * 
         * @param timeout 超时时间
         */
        public void setTimeout(long timeout) {
            // The precondition requires a strictly positive timeout, so zero or negative values do
            // not pass it.
            Preconditions.checkArgument(timeout > 0, "timeout必须大于0");
            this.timeout = timeout;
        }

        /**
         * 设置广告view宽，像素
         * 
         * @param adViewWidth 广告view宽
         */
        public void setAdViewWidth(int adViewWidth) {
            this.adViewWidth = adViewWidth;
        }

        /**
         * 设置广告view高，像素
         * 
         * @param adViewHeight 广告view高
         */
        public void setAdViewHeight(int adViewHeight) {
            this.adViewHeight = adViewHeight;
        }

        /**
         * 角标图片资源id
         * 
         * @param floatIconRes 角标资源id
         */
        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        /**
         * 创建开屏对象
         * 
         * @param activity 开屏所在activity
         * @return SplashView
         */
        public SplashView build(final Activity activity) {
            // A container is required before anything else. The listener is checked only after the
            // layout listener has been registered.
            Preconditions.checkNotNull(container, "必须设置container");

            // An invisible container is only logged; the build carries on.
            if (container.getVisibility() != View.VISIBLE) {
                LogUtil.logError(TAG, "开屏广告容器不可见，广点通不会返回广告，请修改代码确保开屏广告容器可见。");
            }

            try {
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        try {
                            int width = container.getWidth();
                            int height = container.getHeight();
                            int widthDp = ScreenUtils.pxToDp(context, width);
                            int heightDp = ScreenUtils.pxToDp(context, height);
                            int screenWidth = ScreenUtils.getScreenWidthDp(context);
                            int screenHeight = ScreenUtils.getScreenHeightDp(context);
                            // The container height as a share of the screen height, using integer
                            // arithmetic. For example, 640 dp in an 800 dp screen gives 80. A
                            // screen height of 0 throws an ArithmeticException, which is caught
                            // below.
                            int deviceHeightRate = (100 * heightDp) / screenHeight;
                            LogUtil.logError(TAG, "build. screenWidth:" + screenWidth + "dp, screenHeight:"
                                    + screenHeight + "dp" + ", heightRate:" + deviceHeightRate + "%, widthDp:"
                                    + widthDp + ", heightDp:"
                                    + heightDp + ", widthPx:" + width + ", heightPx:" + height);
                            // The listener is removed after the first successful pass, so the
                            // height is stored once. If an exception occurs before this line, the
                            // listener stays and runs again on the next layout pass.
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // The stored height is in pixels, not dp.
                            SpUtil.putInt(context, KEY_SPLASH_CONTAINER_HEIGHT, height);
                        } catch (Throwable e) {
                            LogUtil.logError(TAG, "removeOnGlobalLayoutListener error. exception: " + e.getMessage());
                        }
                        // This runs even after an error. It clears the builder's context and
                        // container once build has finished.
                        tryRelease();
                    }
                });
            } catch (Throwable e) {
                LogUtil.logError(TAG, "addOnGlobalLayoutListener error. exception: " + e.getMessage());
            }

            Preconditions.checkNotNull(listener, "必须设置listener");
            LogUtil.logInfoIfDebug(TAG, "build. adWidth:" + adViewWidth + "px, adHeight:" + adViewHeight
                    + "px, activity:" + activity.getClass().getName());
            // The SplashView keeps a reference to this Builder so that SplashView.release can
            // clear it too.
            SplashView splashView = new SplashView(context, this);
            super.build(splashView);
            ReaperInitChecker.getInstance(context).checkHardwareAcceleration(activity, container);
            splashView.mContainer = container;
            splashView.mListener = listener;
            splashView.skipTime = skipTime;
            splashView.timeout = this.timeout;
            splashView.adViewWidth = adViewWidth;
            splashView.adViewHeight = adViewHeight;
            splashView.floatIconRes = floatIconRes;
            // Marked as built only after every field has been copied, so a pending tryRelease
            // cannot clear values before they are read.
            isBuild = true;
            return splashView;
        }
    }
}
