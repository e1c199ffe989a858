/*
 * Shows a splash ad inside a caller-supplied container and passes its lifecycle on to a
 * SplashViewListener. The nested Builder collects the container, listener, timeout, size and icon
 * settings, records the container height on the first layout, and build copies those settings into
 * a new SplashView. create wraps a native policy and a splash policy in a timeout policy and asks
 * the AdRequester for one ad. The first load, failure or ad-info report sets mHasResponse, and
 * later reports of those kinds are ignored. A native result is drawn on the main thread with a
 * skip button and an optional shake cover, and the skip, countdown-end, dismiss and
 * timeout-failure paths call release to drop the listeners, the policy and the container.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norrinix.ThreadPools;
import com.norrinix.AsyncHandler;
import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.AdPosConfig;
import com.norrinix.AdRequestReport;
import com.norrinix.AppInfoUtils;
import com.norrinix.Preconditions;
import com.norrinix.DimenUtils;
import com.norrinix.OpenButtonConfig;
import com.norrinix.OpenConfig;
import com.norrinix.SpUtil;
import com.norrinix.LogUtil;
import com.norrinix.QdasInfoImpl;
import com.norrinix.ReaperInitChecker;
import com.norrinix.SkipBtnPosHelper;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.AdRequester;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.NativeWithBackgroundViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperSplashManager;
import com.norrinix.loader.factory.AdRequestPolicyFactory;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdListenerImpl;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.listener.SplashAdListenerImpl;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.policy.SplashWithTimeOutPolicy;
import android.support.annotation.RequiresApi;

import org.json.JSONObject;

import java.util.List;

/**
 * mContext, mPosId and mReaperApi are not declared in this class and are inherited, so create
 * depends on the AdView base having set them.
 */
public class SplashView extends AdView {
    /**
     * Key passed to SpUtil.putInt by the layout listener in build, which stores the container's
     * raw getHeight value in pixels under it.
     */
    public static String KEY_SPLASH_CONTAINER_HEIGHT = "splash_container_height";

    private final static String TAG = "SplashView";

    /**
     * Static, so all instances share it. create sets it to true when it starts a real request, and
     * the skip, countdown-end, dismiss and failure paths set it back to false. The skip-test mode
     * in create never touches it.
     */
    public static boolean IS_SPLASH= false;

    /**
     * Only the container, the listener and the timeout are validated. Width, height and icon
     * resource are stored as given and stay 0 unless set.
     */
    public static class Builder extends AdView.Builder {
        /**
         * Countdown length in seconds, the unit create uses when it logs skipTime.
         */
        public final static int DEFAULT_SKIP_TIME = 5;

        private ViewGroup container;
        private SplashViewListener listener;
        private int skipTime = DEFAULT_SKIP_TIME;
        /**
         * Timeout in milliseconds for the timeout policy in create. It stays 0 if setTimeout is
         * never called, because setTimeout only accepts values above 0.
         */
        private long timeout;

        private int adViewWidth;
        private int adViewHeight;
        private int floatIconRes;

        /**
         * Set as the last step of build. tryRelease waits for it so release cannot clear fields
         * before build has copied them into the SplashView.
         */
        private boolean isBuild;

        public Builder(Context context) {
            super(context);
        }

        /**
         * Checks once a second through AsyncHandler until build has finished and then clears the
         * builder. It is called from the one-shot layout listener that build registers.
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
                }, 1000L);
            }
        }

        /**
         * Drops the context and container references and zeroes the numeric settings, but leaves
         * the listener field in place. It is reached from tryRelease and from SplashView.release,
         * and a second run only repeats the same assignments.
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
         * 开屏广告视图容器，详见{@link ViewGroup}
         *
         * @param container {@link ViewGroup}
         */
        public void setContainer(ViewGroup container) {
            Preconditions.checkNotNull(container, "container不能为null");
            this.container = container;
        }

        /**
         * 开屏广告监听器
         *
         * @param listener 详见{@link SplashViewListener}
         */
        public void setListener(SplashViewListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.listener = listener;
        }

        /**
         * 开屏广告跳过时间，已废弃，默认为5s
         *
         * @param skipTime 跳过时间
         */
        @Deprecated
        public void setSkipTime(int skipTime) {
            this.skipTime = DEFAULT_SKIP_TIME;
        }

        /**
         * 设置开屏广给超时时间
         *
         * @param timeout 超时时间
         */
        public void setTimeout(long timeout) {
            Preconditions.checkArgument(timeout > 0, "timeout必须大于0");
            this.timeout = timeout;
        }

        /**
         * 开屏广告视图宽度
         *
         * @param adWidth 广告宽度
         */
        public void setAdViewWidth(int adWidth) {
            this.adViewWidth = adWidth;
        }

        /**
         * 开屏广告视图高度
         *
         * @param adHeight 广告高度
         */
        public void setAdViewHeight(int adHeight) {
            this.adViewHeight = adHeight;
        }


        /**
         * 设置屏图标id
         *
         * @param floatIconRes 图标id
         */
        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        /**
         * The container is checked first and the listener only after the layout listener is
         * registered. The builder's settings are then copied into the new view.
         */
        public SplashView build(Activity activity) {
            Preconditions.checkNotNull(container, "必须设置container");
            // An invisible container only produces a logged error, and build carries on.
            if (container.getVisibility() != View.VISIBLE) {
                LogUtil.logError(TAG, "开屏广告容器不可见，广点通不会返回广告，请修改代码确保开屏广告容器可见。");
            }
            try {
                // One-shot listener. On the first global layout it logs the container size in dp
                // and px, removes itself and saves the height in pixels, then hands off to
                // tryRelease. Any throwable in the measuring block is logged, and tryRelease still
                // runs.
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    public void onGlobalLayout() {
                        try {
                            int mWidth = container.getWidth();
                            int mHeight = container.getHeight();
                            int widthDp = DimenUtils.pxToDp(context ,mWidth);
                            int heightDp = DimenUtils.pxToDp(context ,mHeight);
                            int screenWidth = DimenUtils.getScreenWidthDp(context);
                            int screenHeight = DimenUtils.getScreenHeightDp(context);
                            // Integer percentage of the screen height. For example, a 600 dp
                            // container on an 800 dp screen gives 60. A screen height of 0 would
                            // throw an ArithmeticException here, which the catch below logs.
                            int heightRate = heightDp * 100 / screenHeight;
                            LogUtil.logError(TAG, "build. screenWidth:" + screenWidth + "dp, screenHeight:" + screenHeight
                                    + "dp, heightRate:" + heightRate + "%, widthDp:" + widthDp + ", heightDp:" + heightDp
                                    + ", widthPx:" + mWidth + ", heightPx:" + mHeight);

                            // Removing the listener here means the height is saved only once.
                            // removeOnGlobalLayoutListener needs API 16, which is why the method
                            // carries the JELLY_BEAN annotation.
                            container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            SpUtil.putInt(context, KEY_SPLASH_CONTAINER_HEIGHT, mHeight);
                        } catch (Throwable t) {
                            LogUtil.logError(TAG, "removeOnGlobalLayoutListener error. exception: " + t.getMessage());
                        }

                        tryRelease();
                    }
                });
            } catch (Throwable t) {
                LogUtil.logError(TAG, "addOnGlobalLayoutListener error. exception: " + t.getMessage());
            }
            Preconditions.checkNotNull(listener, "必须设置listener");
            LogUtil.logInfoIfDebug(TAG, "build. adWidth:"
                    + adViewWidth + "px, adHeight:" + adViewHeight + "px, activity:" + activity.getClass().getName());

            // The SplashView keeps a reference to this builder so that its own release can clear
            // the builder later.
            SplashView splashView = new SplashView(context, this);
            super.build(splashView);

            ReaperInitChecker.getInstance(context).checkHardwareAcceleration(activity, container);

            // Settings are copied field by field, so changing the builder after build does not
            // affect this SplashView.
            splashView.mContainer = container;
            splashView.mListener = listener;
            splashView.skipTime = skipTime;
            splashView.timeout = timeout;
            splashView.adViewWidth = adViewWidth;
            splashView.adViewHeight = adViewHeight;
            splashView.floatIconRes = floatIconRes;
            isBuild = true;
            return splashView;
        }
    }

    private static final int WHAT_SKIP_TIME = 1;
    private int skipTime;
    private int adViewWidth;
    private int adViewHeight;
    private int floatIconRes;

    /**
     * Touch coordinates passed to adinfo.onAdClicked when the shake cover fires. Nothing in this
     * class assigns them, so they are read as they stand.
     */
    public int upY;
    public int upX;
    public int downY;
    public int downX;

    SplashViewListener mListener;
    ViewGroup mContainer;
    /**
     * Bound to the main looper, so the start of the skip countdown and the delayed video resume
     * run on the UI thread whichever thread schedules them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds handed to the skip button's count. It is set from skipTime when a native ad is drawn
     * and reset to 0 by release.
     */
    int mDelayTime = 0;
    /**
     * Latch for the first outcome. The native load, each of the three onFailed handlers and
     * onAdInfo set it, and each of them returns early once it is already set.
     */
    boolean mHasResponse;
    /**
     * Set only by the timeout policy's failure. While it is true, click, show, present, jump and
     * dismiss events from the two policy listeners are not forwarded to mListener.
     */
    boolean mAdFailed;
    SplashPolicy mSplashPolicy;
    private long timeout;
    private NativePolicy nativePolicy;
    private Builder mBuilder;
    private NativeAdListenerImpl nativeAdListenerImpl;
    private SplashAdListenerImpl splashAdListenerImpl;
    /**
     * Set when a native ad is drawn: true when the ad name equals the fixed source string and the
     * content type is 4. It makes a native click resume the video one second later.
     */
    public boolean isGdtVideoAd;

    /**
     * Private, so instances come only from Builder.build, which fills in the settings after
     * construction.
     */
    private SplashView(Context context, Builder builder) {
        super(context);
        this.mBuilder = builder;
    }

    /**
     * Adds a SplashCoverView over the ad only when the open-button config exists and is visible.
     * The cover is bound to the content view and the skip view, and its shake callback is turned
     * into a click.
     */
    final void setSplashCoverView(Context context, OpenButtonConfig openButtonConfig,
                                  View skipView, ViewGroup contentView, final AdInfo adinfo,
                                  final View adView) {
        // When this debug system property is true, a fixed visible button config replaces whatever
        // config was passed in, so the cover appears on any ad.
        boolean isShake = Device.getSystemProperty("debug.reaper.open_style_shake", "false").equals("true");
        if (isShake) {
            OpenButtonConfig openBtnConf = new OpenButtonConfig();
            openBtnConf.openBtnSize = "1.2";
            openBtnConf.openBtnStyle = "4";
            openBtnConf.openBtn = "SHOW";
            openButtonConfig = openBtnConf;
        }
        if (openButtonConfig != null && openButtonConfig.isOpenBtnVisible()) {
            SplashCoverView splashCoverView = new SplashCoverView(context);
            splashCoverView.setAdContainerHeight(adViewHeight);
            splashCoverView.bindView(contentView, skipView, openButtonConfig);
            contentView.addView(splashCoverView);
            // A shake reports onSplashAdClick to mListener when one is set. The ad then records
            // the click itself with the current touch coordinate fields.
            splashCoverView.setSplashCoverViewShakeListener(new SplashCoverView.SplashCoverViewShakeListener() {
                @Override
                public void shaking() {
                    LogUtil.logInfoIfDebug(TAG, "setSplashCoverView. shaking to onSplashAdClick");
                    if (mListener != null) {
                        mListener.onSplashAdClick();
                    }
                    adinfo.onAdClicked(null, adView, downX, downY, upX, upY);
                }
            });
        }
    }


    /**
     * Kept as a field because the delayed countdown task reads it after setSkipView has returned.
     */
    private SplashSkipViewGroup splashSkipViewGroup;

    /**
     * 设置跳过按钮view
     */
    final View setSkipView(final Activity activity, final AdInfo adInfo, OpenConfig openConf, View containerView) {
        // Position, size and the countdown flag each come from SkipBtnPosHelper, which weighs the
        // open config against the ad's own value.
        String pos = SkipBtnPosHelper.getSkipBtnPos(openConf, adInfo.getSkipBtnPos());
        String size = SkipBtnPosHelper.getSkipBtnSize(openConf, adInfo.getSkipBtnSize());

        boolean showTime = SkipBtnPosHelper.isSkipCountDown(openConf, adInfo.getSkipCountDown());
        splashSkipViewGroup = SplashSkipViewGroup.get(activity, pos, size);

        // SplashSkipViewGroup.get may return null. In that case no countdown runs, null is
        // returned, and setSplashCoverView receives a null skip view.
        if (splashSkipViewGroup != null) {
            splashSkipViewGroup.initParams(adInfo, showTime);

            splashSkipViewGroup.setContainerViewParams(containerView);
            splashSkipViewGroup.setSkipViewClickListener(
                    new SplashSkipViewGroup.SkipViewClickListener() {
                        @Override
                        public void onSkipViewClicked() {
                            IS_SPLASH = false;
                            if (mListener != null) {
                                LogUtil.logInfoIfDebug(TAG, "createReaperSplashView. click skip view, onJumpClicked");
                                mListener.onJumpClicked();
                            }
                            release();
                        }
                    });

            splashSkipViewGroup.setCountNum(mDelayTime);
            // Making the button visible and starting the countdown are delayed by 100 ms on the
            // main handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    splashSkipViewGroup.setSkipViewVisible(true);
                    splashSkipViewGroup.beginCountDown(
                            new SplashSkipViewGroup.SkipCountDownListener() {
                                @Override
                                public void onAdTimeOver() {
                                    // The end of the countdown is handled like a dismiss: the flag
                                    // is cleared, onSplashAdDismiss is sent, and the view is
                                    // released.
                                    IS_SPLASH = false;
                                    if (mListener != null) {
                                        mListener.onSplashAdDismiss();
                                    }
                                    release();
                                }
                            });
                }
            }, 100L);
        }
        return splashSkipViewGroup;
    }




    /**
     * Frees the builder, both listener wrappers and the splash policy's view, then clears the
     * container and the countdown. Each reference is nulled once released, so repeated calls from
     * the several end paths skip the parts already freed. A render task still queued on the main
     * thread finds mContainer null and draws nothing.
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

    private boolean isVideoTest;
    private boolean isGifTest;
    /**
     * Debug check that replaces the ad request. A pooled background thread checks the activity
     * every 500 ms for up to 14 rounds, about 7 seconds, and reports whether the activity went
     * away on its own.
     */
    private void testIfAppHasSkip(final Activity activity) {
        LogUtil.logError(TAG, "testIfAppHasSkip()");

        ThreadPools.getCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                long time = System.currentTimeMillis();
                boolean passed = false;
                // Stays 7, the polling span in seconds, when nothing is detected. When the check
                // passes, it holds the elapsed seconds instead.
                long testTime = 7;
                long sleepTime = 500; // 毫秒
                int sleepMax = 14;
                for (int i = 0; i < sleepMax; i++) {
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // A null, finishing or unfocused activity counts as leaving the splash on its
                    // own. Elapsed time is truncated to whole seconds, so 2600 ms reports 2.
                    if (activity == null || activity.isFinishing() || !activity.hasWindowFocus()) {
                        passed = true;
                        testTime = (System.currentTimeMillis() - time) / 1000;
                        LogUtil.logError(TAG, "Splash Activity has finish time = " + testTime);
                        break;
                    }
                    LogUtil.logError(TAG, "Splash Activity still alive...");
                }
                logTestResult(passed, testTime);
            }
        });

    }

    /**
     * Picks one of two messages and posts a Toast plus onSplashAdFailed to the main thread. It
     * then records the result through QdasInfoImpl as a failed request with a fixed error code and
     * a request id suffixed with the current time. Any throwable, including JSON errors, is
     * printed and swallowed.
     */
    private void logTestResult(final boolean passed, long testTime) {
        try {
            String result = "未检测到应用开屏会自动跳过, 测试时间 " + testTime + "秒";
            if (passed) {
                result = "检测到应用开屏会自动跳过，请反馈给开发确认, 测试时间 " + testTime + "秒";
            }
            LogUtil.logError(TAG, result);
            final String msg = result;
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "" + msg, Toast.LENGTH_LONG).show();
                    if (mListener != null) {
                        mListener.onSplashAdFailed(msg);
                    }
                }
            });

            AdRequestReport adSDKError = new AdRequestReport();
            adSDKError.setPosId(mPosId);
            adSDKError.setRequestId("开屏自动跳过测试" + System.currentTimeMillis());
            adSDKError.setFailed("1000100", msg);
            JSONObject extraInfo = new JSONObject();
            JSONObject mainInfo = new JSONObject();
            mainInfo.put("ErrCode", "1000100");
            mainInfo.put("ErrMsg", msg);
            mainInfo.put("Source", "开屏测试");
            mainInfo.put("AdType", "开屏测试");
            mainInfo.put("Suggest", msg);
            extraInfo.put("MainInfo", mainInfo);
            QdasInfoImpl.insertRequestInfoWithSource(mContext, adSDKError, extraInfo.toString());
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public int getSkipTime() {
        return skipTime;
    }

    @Override
    public void create(Activity activity) {
        super.create(activity);

        // When this debug property is "true" (any case), the skip test runs instead of an ad
        // request, and create returns before IS_SPLASH or any policy is set up.
        boolean ifSpecialTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.appskiptest", "false"));
        if (ifSpecialTest) {
            testIfAppHasSkip(activity);
            return;
        }

        LogUtil.logInfoIfDebug(TAG, "create. start");
        IS_SPLASH = true;
        isVideoTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.video.test", "false"));
        isGifTest = "true".equalsIgnoreCase(Device.getSystemProperty("debug.reaper.gif.test", "false"));
        LogUtil.logInfoIfDebug(TAG, "create. skipTime: " + skipTime + "s, timeout:" + timeout + "ms, isVideoTest: "
                + isVideoTest + ", isGifTest:" + isGifTest);

        // The requester is looked up by the inherited position id. The combined policy is attached
        // to it at the end of create.
        AdRequester adRequester = mReaperApi.getAdRequester(mPosId);

        // Outer policy listener. Its failure is the only place mAdFailed is set, and unlike the
        // other onFailed handlers it clears IS_SPLASH before checking mHasResponse.
        SplashWithTimeOutPolicy supperPolicy = new SplashWithTimeOutPolicy(new AdListener() {
            @Override
            public void onFailed(final String requestId, String errMsg) {
                LogUtil.logInfoIfDebug(TAG, "onFailed. requestId:" + requestId + ", errMsg:" + errMsg);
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
                // This failure path releases the view, whereas the native and splash onFailed
                // handlers only notify the listener.
                release();
            }
        });
        NativePolicy.Builder nativePolicyBuilder = new NativePolicy.Builder();
        nativeAdListenerImpl = new NativeAdListenerImpl(new NativeAdListener() {
            @Override
            public void onAdLoadedNative(final List<NativeAdCallBack> nativeAdCallBackList) {
                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onAdLoadedNative.  nativeAdCallBackList:" + nativeAdCallBackList);
                // The response is claimed on the callback thread before posting, so a failure
                // arriving meanwhile is ignored even though nothing has been drawn yet.
                if (mHasResponse) {
                    LogUtil.logInfoIfDebug(TAG, "NativePolicy.onAdLoadedNative, already has response, ignore");
                    return;
                }
                mHasResponse = true;

                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        // Present is reported before any view work is done, and drawing happens
                        // only if release has not yet cleared mContainer.
                        if (mListener != null) {
                            mListener.onSplashAdPresent();
                        }
                        if (mContainer != null) {
                            FrameLayout containerView = new FrameLayout(mContext);
                            FrameLayout.LayoutParams containerViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            containerView.setLayoutParams(containerViewParams);
                            // Everything already in the caller's container is removed, and the ad
                            // goes into a new FrameLayout that fills it.
                            mContainer.removeAllViews();
                            mContainer.addView(containerView);
                            NativeViewBinder nativeViewBinder = new NativeViewBinder();
                            // Only the first entry is used, so an empty list would throw inside
                            // this posted task.
                            NativeAdCallBack nativeAdCallBack = nativeAdCallBackList.get(0);
                            setSplashUIConfig(nativeAdCallBack);
                            int splashLayoutId = R.layout.reaper_layout_splash_view_native;
                            // Content type 5 counts as multi-image. Only an ad that is not
                            // multi-image and has horizontal material switches to the horizontal
                            // layout, with a binder that also binds a root background, title,
                            // description and icon.
                            boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                            LogUtil.logInfoIfDebug(TAG, "NativePolicy.onAdLoadedNative. isMultiImageType: " + isMultiImageType);
                            boolean isMateHorizontal = nativeAdCallBack.getAdInfo().isMateHorizontal();
                            if (!isMultiImageType && isMateHorizontal) {
                                NativeWithBackgroundViewBinder nativeWithBackgroundViewBinder = new NativeWithBackgroundViewBinder();
                                nativeWithBackgroundViewBinder.setBackgroundView(R.id.splash_ad_root);
                                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onAdLoadedNative. layout: " + "reaper_layout_splash_view_native_horizontal_image");
                                splashLayoutId = R.layout.reaper_layout_splash_view_native_horizontal_image;

                                nativeWithBackgroundViewBinder.setTitleTextView(R.id.splash_adv_title).setDescTextView(R.id.splash_adv_desc)
                                        .setIconImageView(R.id.splash_adv_icon);
                                nativeViewBinder = nativeWithBackgroundViewBinder;
                            }

                            /* 广告视图构建、渲染  */
                            nativeViewBinder.setLayoutId(splashLayoutId).setMainImageView(R.id.id_splash_image)
                                    .setVideoView(R.id.id_video_layout).setAdSourceView(R.id.layout_ad_source_view);
                            AdInfo adInfo = (AdInfo) nativeAdCallBack.getAdInfo();
                            AdPosConfig adSense = adInfo.getAdSense();
                            OpenButtonConfig openBtnConf = adSense.getOpenBtnConf();

                            // The logo sits bottom-right with 12 dp margins converted to pixels by
                            // DimenUtils.
                            FrameLayout.LayoutParams adLogoParams = AppInfoUtils.createIconLayoutParams(mContext);
                            adLogoParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            adLogoParams.bottomMargin = DimenUtils.dipToPx(mContext, 12);
                            adLogoParams.rightMargin = DimenUtils.dipToPx(mContext, 12);
                            nativeViewBinder.setGdtAdLogoParams(adLogoParams);

                            // With a visible open button, the flag setter is passed false, so the
                            // ad flag is not set to gone.
                            if (openBtnConf != null && openBtnConf.isOpenBtnVisible()) {
                                nativeAdCallBack.setGoneReaperAdFlagWithGdtAd(false); // 开屏支持渲染广点通AD标识
                            }
                            // renderAdView may return null. In that case the container still
                            // receives the skip button and the other overlays below.
                            View splashAdView = nativeAdCallBack.renderAdView(mContext, nativeViewBinder, null);
                            if (splashAdView != null) {
                                containerView.addView(splashAdView, new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            }

                            isGdtVideoAd = "guangdiantong".equals(nativeAdCallBack.getAdInfo().getAdName()) && nativeAdCallBack.getAdInfo().getContentType() == 4;
                            // Action type 2 marks a download ad and selects the download variant
                            // of the open config. That config's position string, or "" when the
                            // config is null, feeds the validity check.
                            boolean isDownload = adInfo.getActionType() == 2;
                            OpenConfig openConfig = adSense.getOpenConf(isDownload);
                            String compliance = "";
                            if (openConfig != null) {
                                compliance = openConfig.getPos();
                            }
                            /* 开屏跳过按钮等渲染功能 */
                            ReaperSplashManager.getInstance().checkSplashViewValid(activity, mSplashPolicy, compliance, adInfo);
                            // The countdown length is read from skipTime only at this point, just
                            // before the skip button is built.
                            mDelayTime = getSkipTime();

                            // The skip button is built before the cover because the cover is bound
                            // to it. Either may be absent: the skip view can be null, and the
                            // cover is only added for a visible button config.
                            View skipView = setSkipView(activity, adInfo, openConfig, containerView);
                            /* 设置开屏摇一摇样式 */
                            setSplashCoverView(mContext, openBtnConf, skipView, containerView,
                                    adInfo, splashAdView);

                            // The app info text is added at the bottom with 12 dp margins only for
                            // download ads whose open-button compliance equals "SHOW". A null
                            // config counts as not "SHOW".
                            boolean isAppDownload = adInfo.getActionType() == 2;
                            String compliance2 = openBtnConf != null ? openBtnConf.getCompliance() : null;
                            boolean isShowText = TextUtils.equals(compliance2, "SHOW");
                            if (isShowText && isAppDownload) {
                                ReaperAppMiitInfoText reaperAppMiitInfoText = new ReaperAppMiitInfoText(mContext);
                                reaperAppMiitInfoText.setSplitTwoLine(true);
                                reaperAppMiitInfoText.setReaperAppMiitInfo(nativeAdCallBack.getAppMiitInfo());
                                FrameLayout.LayoutParams miitInfoParams =
                                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                miitInfoParams.gravity = Gravity.BOTTOM;
                                int padding = DimenUtils.dipToPx(mContext, 12);
                                miitInfoParams.setMargins(padding, padding, padding, padding);
                                int adIconWidth = DimenUtils.dipToPx(mContext, 60);
                                containerView.addView(reaperAppMiitInfoText, miitInfoParams);
                            } else {
                                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onAdLoadedNative. openBtnConf.getCompliance() = HIDE");
                            }
                        }

                    }
                });
            }

            // Applies only when the ad is an AdInfo2. Material style is "pt" unless the ad is
            // horizontal ("hr"), and interact type is "-1" when no open button is visible.
            final void setSplashUIConfig(NativeAdCallBack nativeAdCallBack) {
                AdKeys ad = nativeAdCallBack.getAd();
                if (ad instanceof AdInfo2) {
                    AdInfo2 adData = (AdInfo2) ad;
                    boolean isMultiImageType = nativeAdCallBack.getAdInfo().getContentType() == 5;
                    LogUtil.logInfoIfDebug(TAG, "setSplashUIConfig isMultiImageType: " + isMultiImageType);
                    /* 开屏素材样式 */
                    String mateStyle = "pt";  // pt竖屏，hr横屏
                    boolean isMateHorizontal = nativeAdCallBack.getAdInfo().isMateHorizontal();
                    if (isMateHorizontal) {
                        mateStyle = "hr";
                    }
                    LogUtil.logInfoIfDebug(TAG, "setSplashUIConfig#setMateStyle, mateStyle: " + mateStyle);
                    adData.setMateStyle(mateStyle);
                    /* 点击动画 */
                    OpenButtonConfig openBtnConf = nativeAdCallBack.getAdInfo().getAdSense().getOpenBtnConf();
                    if (openBtnConf != null) {
                        // The click animation number is stored as its decimal string, so 2 becomes
                        // "2".
                        int clickAnimation = openBtnConf.getClickAnimation();
                        LogUtil.logInfoIfDebug(TAG, "setSplashUIConfig#setClickAnimation, clickAnimation: " + clickAnimation);
                        adData.setClickAnimation(String.valueOf(clickAnimation));
                    }
                    /* 摇一摇样式 */
                    boolean isClickBtnExist = openBtnConf != null && openBtnConf.isOpenBtnVisible();
                    String interactType = "-1";
                    if (isClickBtnExist) {
                        // This reads the ad's own button config, so the debug override in
                        // setSplashCoverView does not change the interact type.
                        interactType = openBtnConf.getOpenBtnStyle();
                    }
                    LogUtil.logInfoIfDebug(TAG, "setSplashUIConfig#setInteractType, interactType: " + interactType + ", isClickBtnExist: " + isClickBtnExist);
                    adData.setInteractType(interactType);
                }
            }

            @Override
            public void onNativeAdClick(final NativeAdCallBack nativeAdCallBack) {
                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onNativeAdClick. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdClick();
                }
                // Only for the video ad flagged at render time, playback is resumed one second
                // later on the main handler. A throwable there is printed and ignored.
                if (isGdtVideoAd && mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if(nativeAdCallBack != null) nativeAdCallBack.resumeVideo();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000L);
                }
            }

            @Override
            public void onNativeAdDismiss(final NativeAdCallBack nativeAdCallBack) {
                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onNativeAdDismiss. isAdFailed: " + mAdFailed);


                // After 20 s on the main thread, release runs only if the activity is destroyed by
                // then. isDestroyed needs API 17, so on older devices this path never releases.
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity != null && activity.isDestroyed()) {
                            release();
                        }
                    }
                }, 20000L);
            }

            @Override
            public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onNativeAdShow. isAdFailed: " + mAdFailed);
                if (mListener != null && !mAdFailed) {
                    mListener.onSplashAdShow();
                }
            }

            @Override
            public void onFailed(String requestId, String errMsg) {
                LogUtil.logInfoIfDebug(TAG, "NativePolicy.onFailed. requestId:" + requestId
                        + ", errMsg:" + errMsg);
                // A native failure only notifies the listener. It neither releases the view nor
                // clears IS_SPLASH.
                if (mHasResponse) {
                    LogUtil.logInfoIfDebug(TAG, "NativePolicy onFailed, already has response, ignore");
                    return;
                }
                mHasResponse = true;
                if (mListener != null) {
                    mListener.onSplashAdFailed(errMsg);
                }
            }
        });
        nativePolicyBuilder.setListener(nativeAdListenerImpl);

        // The splash policy receives the same width, height, icon and container that build passed
        // to this view.
        SplashPolicy.Builder builder = AdRequestPolicyFactory.createSplashPolicyBuilder();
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

                    // A skip from the splash policy clears the flag and forwards onJumpClicked
                    // unless the ad failed. It releases the view in either case.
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
                        // The dismiss is forwarded 200 ms later on the main thread, and release
                        // follows in the same task, so release always comes after the listener
                        // call.
                        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                            @Override
                            public void run() {
                                if (mListener != null && !mAdFailed) {
                                    mListener.onSplashAdDismiss();
                                }
                                release();
                            }
                        }, 200L);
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
                    public void onAdInfo(JSONObject adInfo) {
                        LogUtil.logInfoIfDebug(TAG, "SplashPolicy.onAdInfo. adInfo: " + adInfo);
                        if (mListener != null) {
                            // onAdInfo claims the response only when a listener exists. Without
                            // one, mHasResponse stays false and later load or failure callbacks
                            // still run.
                            if (mHasResponse) {
                                LogUtil.logInfoIfDebug(TAG, "SplashAdListener onAdInfo, already has response, ignore");
                                return;
                            }
                            mHasResponse = true;
                            mListener.onAdInfo(adInfo);
                        }
                    }


                });
        builder.setListener(splashAdListenerImpl);

        // Both policies go into the timeout wrapper, the native one first. The splash policy is
        // also kept in mSplashPolicy so release can free its view.
        nativePolicy = nativePolicyBuilder.build();
        supperPolicy.addRequestPolicy(nativePolicy);

        mSplashPolicy = (SplashPolicy) builder.setSkipTime(skipTime).build();
        supperPolicy.addRequestPolicy(mSplashPolicy);

        // 设置超时策略
        supperPolicy.setTimeOut(timeout);
        // Asks for one ad using the combined policy and the builder's timeout. Every result comes
        // back through the listeners set up above.
        adRequester.setAdRequestPolicy(supperPolicy);
        adRequester.requestAd(activity, 1);
    }

}
