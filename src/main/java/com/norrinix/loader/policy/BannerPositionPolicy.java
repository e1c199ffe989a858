/*
 * Builds a banner-slot request policy that bundles four sub-policies (native, banner express,
 * native express and draw-feed express) and sends the ads any of them loads to one
 * BannerPositionAdListener. Each sub-policy listener wraps every loaded ad in a
 * BannerPositionAdCallBack, tags the source ad with that wrapper, and hands the batch to
 * onBannerPositionAdLoaded. Later click, show, render and dislike events from a source ad are
 * mapped back to its wrapper through getTag, and they are dropped once releaseAd clears the tag.
 * The express wrappers mostly delegate to their source ad. The native wrapper assembles its own
 * view from compliance info, server-configured padding and an optional shake view, and it renders
 * through a view binder sized from the Builder's width, height and style paddings. The
 * sub-builders receive width and height values at build time, but the native wrapper reads the
 * Builder's fields again whenever it runs.
 */
package com.norrinix.loader.policy;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.AdSizeRegistry;
import com.norrinix.BannerConf;
import com.norrinix.DimenUtils;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.loader.BannerPositionViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.factory.NativeViewBinderFactory;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdCallBack;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.BannerPositionInteractionListener;
import com.norrinix.loader.listener.BannerPositionWithShakeAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.OnDislikeListener;
import com.norrinix.loader.view.BannerPositionFrameLayout;
import com.norrinix.loader.view.GdtFrameLayout;
import com.norrinix.loader.view.ReaperAppMiitInfoLayout;
import com.norrinix.loader.view.ReaperShakeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 横幅广告请求策略。
 */
public class BannerPositionPolicy extends SupperPolicy {
    public static final String TAG = "BannerPositionPolicy";

    /**
     * Layout presets for the slot, each backed by a fixed width-to-height ratio except
     * SERVER_CONFIG. The name string passed to each constant is what toString returns, and
     * renderView stores that string in AdSizeRegistry under the ad's uuid. Sizes with the same
     * ratio, such as a plain picture layout and its left-text/right-picture variant, share one
     * height formula in getHeight.
     */
    public enum AdSize {
        AD_SIZE_W690xH388("W690xH388"),                                         // 690*388横幅
        AD_SIZE_W600xH400("W600xH400"),                                         // 600*400横幅
        AD_SIZE_W600xH300("W600xH300"),                                         // 600*300横幅
        AD_SIZE_W600xH260("W600xH260"),                                         // 600*260横幅(图片)
        AD_SIZE_W600xH260_L_TEXT_R_PICTURE("W600xH260_L_TEXT_R_PICTURE"),       // 600*260横幅(左文字+右图片)
        AD_SIZE_W600xH150("W600xH150"),                                         // 600*150横幅(图片)
        AD_SIZE_W600xH150_L_TEXT_R_PICTURE("W600xH150_L_TEXT_R_PICTURE"),       // 600*150横幅(左文字+右图片)
        AD_SIZE_W640xH100("W640xH100"),                                         // 640*100横幅(图片)
        AD_SIZE_W640xH100_L_TEXT_R_PICTURE("W640xH100_L_TEXT_R_PICTURE"),       // 640*100横幅(左文字+右图片)
        AD_SIZE_W600xH90("W600xH90"),                                           // 600*90横幅(图片)
        AD_SIZE_W600xH90_L_TEXT_R_PICTURE("W600xH90_L_TEXT_R_PICTURE"),         // 600*90横幅(左文字+右图片)
        AD_SIZE_W300xH200("W300xH200"),                                         // 300*200横幅
        AD_SIZE_W300xH200_TRANSPARENT("W300xH200_TRANSPARENT"),                 // 300*200横幅(透明)
        AD_SIZE_W600xH540("W600xH540"),                                         // 600*540横幅
        AD_SIZE_W600xH540_TRANSPARENT("W600xH540_TRANSPARENT"),                 // 600*540横幅(透明)
        AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE(
                "VERTICAL_TITLE_DESC_BELOW_IMAGE"),                             // 图片下方+标题+描述 竖版
        AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE("VERTICAL_TITLE_BELOW_IMAGE"),       // 图片下方+标题 竖版
        AD_SIZE_VERTICAL_TITLE_ON_BOTTOM("VERTICAL_TITLE_ON_BOTTOM"),           // 标题在底部 竖版
        AD_SIZE_SERVER_CONFIG("SERVER_CONFIG");                                 // 服务器配置

        /**
         * Name reported by toString. It is set once by the constructor and is never changed inside
         * this file, even though the field is public.
         */
        public String mName;

        AdSize(String name) {
            mName = name;
        }

        /**
         * Scales the preset's ratio to the given width with integer arithmetic. The product is
         * formed before the division, so only the final result is truncated. For example, a width
         * of 360 gives 360 * 150 / 600 = 90 for W600xH150, and 360 * 100 / 640 = 56 for W640xH100,
         * where 56.25 is cut down. A width of zero or below yields zero or below, and addPolicy
         * passes the result straight to the banner sub-policy as its view height.
         */
        public int getHeight(int width) {
            int height = 0;
            switch (this) {
                case AD_SIZE_W690xH388:
                    // At width 360 this is 139680 / 690 = 202, with the remainder of 300
                    // discarded.
                    height = width * 388 / 690;
                    break;
                case AD_SIZE_W600xH400:
                    height = width * 400 / 600;
                    break;
                case AD_SIZE_W600xH300:
                    height = width * 300 / 600;
                    break;
                case AD_SIZE_W600xH260:
                case AD_SIZE_W600xH260_L_TEXT_R_PICTURE:
                    height = width * 260 / 600;
                    break;
                case AD_SIZE_W600xH150:
                case AD_SIZE_W600xH150_L_TEXT_R_PICTURE:
                    height = width * 150 / 600;
                    break;
                case AD_SIZE_W640xH100:
                case AD_SIZE_W640xH100_L_TEXT_R_PICTURE:
                    height = width * 100 / 640;
                    break;
                case AD_SIZE_W600xH90:
                case AD_SIZE_W600xH90_L_TEXT_R_PICTURE:
                    height = width * 90 / 600;
                    break;
                case AD_SIZE_W300xH200:
                case AD_SIZE_W300xH200_TRANSPARENT:
                    height = width * 208 / 300;
                    break;
                case AD_SIZE_W600xH540:
                case AD_SIZE_W600xH540_TRANSPARENT:
                    height = width * 540 / 600;
                    break;
                case AD_SIZE_VERTICAL_TITLE_DESC_BELOW_IMAGE:
                    // The three vertical layouts use a 9:16 image height plus a fixed extra for
                    // text rows. At width 360 this case gives 360 * 16 / 9 = 640, plus 52, which
                    // is 692. The title-only layout below adds 34 instead, and the title-on-bottom
                    // layout adds nothing.
                    height = width * 16 / 9 + 52;
                    break;
                case AD_SIZE_VERTICAL_TITLE_BELOW_IMAGE:
                    height = width * 16 / 9 + 34;
                    break;
                case AD_SIZE_VERTICAL_TITLE_ON_BOTTOM:
                    height = width * 16 / 9;
                    break;
                // Only AD_SIZE_SERVER_CONFIG reaches this branch, so it returns a height of 0. The
                // banner sub-policy is therefore given a view height of 0 whenever the slot uses
                // the server-configured size.
                default:
                    break;
            }

            return height;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    /**
     * Collects the slot settings and, in build, turns them into a BannerPositionPolicy carrying
     * four sub-policies. Its fields stay live after build because the native wrapper's methods
     * read mWidth, mHeight, mAdSize, mShowDislikeView, mDisableAdFlag and mListener from this
     * Builder each time they run.
     */
    public static class Builder implements AdRequestPolicyBuilder {
        /**
         * Holds the application context, not the caller's context, because the constructor
         * converts it. Views that the native wrapper creates are built with this context.
         */
        public Context mContext;
        /**
         * Slot width in dp. It starts at the screen width in dp and can be replaced by setWidth,
         * which rejects values of 0 or less. build requires it to be positive.
         */
        public int mWidth;
        /**
         * Slot height in dp. It stays 0 unless setHeight is called, because build does not check
         * it. The draw-feed sub-policy receives this value as its view height, and the native
         * wrapper subtracts the top and bottom style paddings from it.
         */
        public int mHeight;
        /**
         * Passed to the native view binder factory. It defaults to showing the dislike control.
         */
        public boolean mShowDislikeView = true;
        /**
         * Set only through disableAdFlag and forwarded to the native view binder in renderView.
         */
        public boolean mDisableAdFlag;
        /**
         * The preset that chooses the banner height and whether the native wrapper uses
         * server-configured style and size. AD_SIZE_SERVER_CONFIG switches both of these to values
         * read from the ad's BannerConf.
         */
        public AdSize mAdSize;
        /**
         * Single receiver for every loaded batch and every forwarded event from all four
         * sub-policies. It is required by build.
         */
        public BannerPositionAdListener mListener;

        /**
         * Converts the context to the application context before storing it, and seeds the width
         * from the screen so a caller can build without calling setWidth. The height is left at 0.
         */
        public Builder(final Context context, AdSize adSize) {
            Preconditions.checkNotNull((Object) context, "context不能为null");
            Preconditions.checkNotNull((Object) context, "adSize不能为null");

            mContext = context.getApplicationContext();
            mAdSize = adSize;
            mWidth = DimenUtils.getScreenWidthDp(mContext);
        }

        /**
         * Overrides the screen-width default. The value is in dp and must be positive.
         */
        public BannerPositionPolicy.Builder setWidth(int width) {
            Preconditions.checkArgument(width > 0, "width必须大于0");

            mWidth = width;

            return this;
        }

        /**
         * Sets the slot height in dp. It must be positive when given, but calling it is optional.
         */
        public BannerPositionPolicy.Builder setHeight(int height) {
            Preconditions.checkArgument(height > 0, "height必须大于0");

            mHeight = height;

            return this;
        }

        /**
         * Chains like the other setters. The flag is read when a native ad renders, not when the
         * policy is built.
         */
        public BannerPositionPolicy.Builder showDislikeView(boolean show) {
            mShowDislikeView = show;
            return this;
        }

        /**
         * There is no way to clear the flag again once this has been called.
         */
        public BannerPositionPolicy.Builder disableAdFlag() {
            mDisableAdFlag = true;
            return this;
        }

        /**
         * Rejects null, so after this call mListener is non-null for every forwarding path.
         */
        public BannerPositionPolicy.Builder setListener(BannerPositionAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");

            mListener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            Preconditions.checkNotNull(mListener, "必须设置TemplateBannerAdListener");
            Preconditions.checkArgument(mWidth > 0, "必须设置广告宽度，单位dp");

            BannerPositionPolicy strategy = new BannerPositionPolicy(mListener);

            LogUtil.logInfoIfDebug(TAG, "build. adSize: " + mAdSize.name()
                    + ", ShowDislikeView: " + mShowDislikeView
                    + ", DisableAdFlag: " + mDisableAdFlag);

            // Sub-policies are attached after the parent is constructed, because the parent
            // already holds the listener it was built with.
            addPolicy(strategy);
            return strategy;
        }

        /**
         * Adds the four sub-policies in a fixed order: native, banner express, native express,
         * draw-feed express. Width and height are copied into the sub-builders at this moment, so
         * later setter calls do not reach them. The native wrapper, in contrast, reads the Builder
         * fields again when it renders.
         */
        public void addPolicy(BannerPositionPolicy strategy) {
            strategy.addRequestPolicy(createNativePolicyBuilder().build());

            BannerPolicy.Builder bannerPolicyBuilder = createBannerPolicyBuilder();
            bannerPolicyBuilder.setViewWidth(mWidth);
            // The banner sub-policy gets a height derived from the preset ratio rather than
            // mHeight. For example, 360 dp with W600xH150 gives 90 dp, and AD_SIZE_SERVER_CONFIG
            // gives 0.
            bannerPolicyBuilder.setViewHeight(mAdSize.getHeight(mWidth));
            strategy.addRequestPolicy(bannerPolicyBuilder.build());

            NativeExpressPolicy.Builder nativePolicyBuilder = createNativeExpressPolicyBuilder();
            nativePolicyBuilder.setViewWidth(mWidth);
            // Native express receives only a width here, with no height.
            strategy.addRequestPolicy(nativePolicyBuilder.build());

            DrawFeedExpressPolicy.Builder drawFeedPolicyBuilder = createDrawFeedExpressPolicyBuilder();
            drawFeedPolicyBuilder.setViewWidth(mWidth);
            // Draw-feed uses the explicit mHeight, which is 0 if setHeight was never called.
            drawFeedPolicyBuilder.setViewHeight(mHeight);
            strategy.addRequestPolicy(drawFeedPolicyBuilder.build());
        }

        /**
         * Creates the native sub-policy. Its listener turns each native ad into a shake-capable
         * BannerPositionAdCallBack that builds and renders the ad view inside this SDK. It also
         * maps the native ad's show and click events back to that wrapper.
         */
        private NativePolicy.Builder createNativePolicyBuilder() {
            return new NativePolicy.Builder()
                    .setListener(new NativeAdListener() {
                        @Override
                        public void onAdLoadedNative(List<NativeAdCallBack> adList) {
                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative. size: " + adList.size());
                            // An empty list makes no call on mListener at all. Only a non-empty
                            // batch is reported, as one list that keeps the order of adList.
                            if (adList != null && adList.size() > 0) {
                                List<BannerPositionAdCallBack> bannerAdCallBackList = new ArrayList<>();
                                for (NativeAdCallBack callback : adList) {
                                    // A local copy for each iteration, so every anonymous wrapper
                                    // and listener below captures its own source ad.
                                    NativeAdCallBack sourceAd = callback;
                                    final BannerPositionAdCallBack bannerAdCallBack = new BannerPositionWithShakeAdCallBack() {

                                        // Shake container created lazily by createShakeBannerView.
                                        // Once it is set, later calls return the same instance.
                                        private GdtFrameLayout bannerView;
                                        // Remains null until a shake container is built, which is
                                        // why the sensor methods check for null before use.
                                        private ReaperShakeView reaperShakeView = null;
                                        // Cached result of getExpressAdView's first build, meaning
                                        // the source view after any compliance and padding
                                        // wrappers. While it is null, the view is rebuilt on the
                                        // next call.
                                        private View adView;
                                        // Starts as the Builder's preset when the wrapper is
                                        // created. renderView replaces it with the BannerConf size
                                        // when the preset is AD_SIZE_SERVER_CONFIG.
                                        private AdSize adSize = mAdSize;
                                        // Read once when the wrapper is created. Style and size
                                        // lookups later in this wrapper use this snapshot.
                                        private BannerConf bannerConf = sourceAd.getAdInfo().getAdSense().getBannerConf();

                                        /**
                                         * 在广告视图上叠加应用合规信息
                                         * @param isServiceConfigAdSize 是否服务配置广告尺寸
                                         */
                                        private View createAppMiitInfoAdView(boolean isServiceConfigAdSize) {
                                            // Starts from the cached ad view. The method returns
                                            // it unchanged unless the compliance overlay applies.
                                            View adView = this.adView;
                                            String compliance = sourceAd.getAdInfo().getAdSense().getBannerConf().getCompliance();
                                            ReaperAppMiitInfo reaperAppMiitInfo = sourceAd.getAppMiitInfo();
                                            // The overlay is added only when the compliance
                                            // setting is exactly "SHOW" and the source ad has app
                                            // info. If either condition fails, the method falls
                                            // through to the log and returns the original view.
                                            if (TextUtils.equals(compliance, "SHOW") &&
                                                    reaperAppMiitInfo != null) {
                                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#createAppMiitInfoAdView COMPLIANCE_SHOW");
                                                BannerPositionFrameLayout bannerPositionFrameLayout = new BannerPositionFrameLayout(mContext);
                                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                        DimenUtils.dipToPx(mContext, mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                                                // With a server-configured size, the container fills
                                                // its parent instead of using the fixed mWidth. This
                                                // is because createServiceConfigAdView wraps it in
                                                // an outer container that already has that width and
                                                // its own padding.
                                                if (isServiceConfigAdSize) {
                                                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                            ViewGroup.LayoutParams.WRAP_CONTENT);
                                                }

                                                bannerPositionFrameLayout.setLayoutParams(layoutParams);

                                                if (adView != null) {
                                                    // The ad view is added before the info layout. In a
                                                    // FrameLayout, later children draw on top, so the
                                                    // info strip covers the ad's top edge.
                                                    bannerPositionFrameLayout.addView(adView);
                                                }

                                                ReaperAppMiitInfoLayout reaperAppMiitInfoLayout = new ReaperAppMiitInfoLayout(mContext);
                                                reaperAppMiitInfoLayout.setReaperAppMiitInfo(reaperAppMiitInfo);
                                                FrameLayout.LayoutParams reaperAppMiitInfoLayoutParams = new FrameLayout.LayoutParams(
                                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                // Pins the full-width info strip to the top edge of
                                                // the ad.
                                                reaperAppMiitInfoLayoutParams.gravity = Gravity.TOP;
                                                bannerPositionFrameLayout.addView(reaperAppMiitInfoLayout, reaperAppMiitInfoLayoutParams);
                                                // The container replaces the returned view, so
                                                // callers receive the overlay and the ad together.
                                                adView = bannerPositionFrameLayout;
                                            } else {
                                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#createAppMiitInfoAdView COMPLIANCE_HIDE");
                                            }
                                            return adView;
                                        }

                                        private BannerPositionFrameLayout createServiceConfigAdView() {
                                            // Style values are read in dp in a fixed index order:
                                            // 0 is top, 1 is bottom, 2 is left and 3 is right.
                                            // This order matches the order setPadding needs, which
                                            // is left, top, right, bottom, as shown below.
                                            // renderView relies on the same index order.
                                            int[] bannerStyle = getBannerStyle(bannerConf);
                                            int topPadding = DimenUtils.dipToPx(mContext, bannerStyle[0]);
                                            int bottomPadding = DimenUtils.dipToPx(mContext, bannerStyle[1]);
                                            int leftPadding = DimenUtils.dipToPx(mContext, bannerStyle[2]);
                                            int rightPadding = DimenUtils.dipToPx(mContext, bannerStyle[3]);

                                            BannerPositionFrameLayout bannerPositionView = new BannerPositionFrameLayout(mContext);
                                            // The outer container takes the slot width converted
                                            // from dp to pixels, wraps its content vertically, and
                                            // centers itself in a FrameLayout parent.
                                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                    DimenUtils.dipToPx(mContext, mWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
                                            layoutParams.gravity = Gravity.CENTER;
                                            bannerPositionView.setLayoutParams(layoutParams);
                                            bannerPositionView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
                                            // If the ad view is null, an empty padded container is
                                            // returned, which still takes up the slot.
                                            if (adView != null) {
                                                bannerPositionView.addView(adView);
                                            }

                                            return bannerPositionView;
                                        }

                                        /**
                                         * 创建摇一摇View
                                         */
                                        private GdtFrameLayout createShakeBannerView(String adName) {
                                            // The container is built only once. Later calls return
                                            // the same view with the same shake view, so it is not
                                            // added to a parent twice.
                                            if (bannerView == null) {
                                                bannerView = new GdtFrameLayout(mContext);
                                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                                                bannerView.setLayoutParams(layoutParams);
                                                // Wraps the cached ad view. getExpressAdView fills
                                                // that cache before calling this method, so the ad
                                                // sits underneath and the shake view is added on top
                                                // of it.
                                                bannerView.addView(adView);

                                                // One shake view by default. The six presets with
                                                // the shortest heights, the 90, 100 and 150 heights
                                                // on a 600 or 640 base and their text variants, ask
                                                // for 2. The check uses the Builder preset, so
                                                // AD_SIZE_SERVER_CONFIG gets 1.
                                                int shakeViewNum = 1;
                                                if (mAdSize == AdSize.AD_SIZE_W600xH90
                                                        || mAdSize == AdSize.AD_SIZE_W600xH90_L_TEXT_R_PICTURE
                                                        || mAdSize == AdSize.AD_SIZE_W640xH100
                                                        || mAdSize == AdSize.AD_SIZE_W640xH100_L_TEXT_R_PICTURE
                                                        || mAdSize == AdSize.AD_SIZE_W600xH150
                                                        || mAdSize == AdSize.AD_SIZE_W600xH150_L_TEXT_R_PICTURE) {
                                                    shakeViewNum = 2;
                                                }

                                                int shakeSensitivity = sourceAd.getAdInfo().getShakeSensitivity();

                                                // True only for a fixed set of five ad names. The
                                                // flag is passed unchanged to ReaperShakeView.
                                                boolean isServerThird =
                                                        TextUtils.equals(adName, "huayi") ||
                                                                TextUtils.equals(adName, "baxin") ||
                                                                TextUtils.equals(adName, "baxinnew") ||
                                                                TextUtils.equals(adName, "baxinnew_sdk") ||
                                                                TextUtils.equals(adName, "jx");

                                                reaperShakeView = new ReaperShakeView(mContext, shakeViewNum, isServerThird, shakeSensitivity);
                                                // The shake listener only logs the source ad's hash.
                                                // No event is forwarded to mListener from here.
                                                reaperShakeView.setReaperShakeListener(new ReaperShakeView.ReaperShakeListener() {
                                                    @Override
                                                    public void shaking() {
                                                        LogUtil.logInfoIfDebug(TAG,
                                                                "createNativePolicyBuilder#onTriggerShake. callback hash: " + sourceAd.hashCode());
                                                    }
                                                });
                                                // The shake view is added last, so it draws above
                                                // the ad.
                                                bannerView.addView(reaperShakeView);
                                            }
                                            return bannerView;
                                        }

                                        /**
                                         * 服务器配置尺寸时使用配置的样式，否则使用默认样式
                                         */
                                        private int[] getBannerStyle(BannerConf bannerConf) {
                                            // Returns the server style array only for
                                            // AD_SIZE_SERVER_CONFIG and the default style array
                                            // for every other preset. Callers index it from 0 to
                                            // 3, so both arrays are expected to hold at least four
                                            // values.
                                            int[] bannerStyle = bannerConf.getStyleArray();
                                            if (mAdSize != AdSize.AD_SIZE_SERVER_CONFIG) {
                                                bannerStyle = bannerConf.getDefaultStyleArray();
                                            }
                                            return bannerStyle;
                                        }

                                        @Override
                                        public void addListenSensor() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#addListenSensor");
                                            if (reaperShakeView != null) {
                                                reaperShakeView.listenSensor();
                                            }
                                        }

                                        @Override
                                        public void removeListenSensor() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#removeListenSensor");
                                            if (reaperShakeView != null) {
                                                reaperShakeView.removeListenSensor();
                                            }
                                        }

                                        @Override
                                        public boolean isAdValidity() {
                                            return sourceAd.isAdValidity();
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity) {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#setDislikeContext activity");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");

                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity, OnDislikeListener callableListener) {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#setDislikeContext activity，listener");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");

                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            View adView = this.adView;
                                            if (adView == null) {
                                                // The raw source view is stored first, because
                                                // createAppMiitInfoAdView and
                                                // createServiceConfigAdView both read this.adView as
                                                // the view they wrap.
                                                this.adView = sourceAd.getAdView();
                                                boolean isServiceConfigAdSize = mAdSize == AdSize.AD_SIZE_SERVER_CONFIG ? true : false;
                                                this.adView = createAppMiitInfoAdView(isServiceConfigAdSize);
                                                if (isServiceConfigAdSize) {
                                                    // The padded container wraps whatever the compliance
                                                    // step returned, whether that is the overlay
                                                    // container or the raw view.
                                                    this.adView = createServiceConfigAdView();
                                                }
                                                adView = this.adView;
                                            }

                                            String adName = sourceAd.getAdInfo().getAdName();
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#getExpressAdView adName: " + adName);
                                            if (!TextUtils.equals(adName, "guangdiantong") && !TextUtils.equals(adName, "baidu_sdk")) {
                                                boolean isSupport = sourceAd.getAdInfo().getAdSense().isSupportShake();
                                                LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#getExpressAdView isSupport: " + isSupport);
                                                if (isSupport) {
                                                    // When shake applies, the caller receives the shake
                                                    // container while this.adView keeps the inner view.
                                                    // Repeated calls return the same container because
                                                    // createShakeBannerView caches it.
                                                    adView = createShakeBannerView(adName);
                                                }
                                            }
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#getExpressAdView " + this.adView);
                                            return adView;
                                        }

                                        @Override
                                        public void renderView() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView");

                                            if (mAdSize == AdSize.AD_SIZE_SERVER_CONFIG) {
                                                // In server-config mode the layout size comes from
                                                // BannerConf, and that replacement stays on the
                                                // wrapper.
                                                adSize = bannerConf.getAdSize();
                                            }

                                            // Records the size actually used under this ad's uuid.
                                            // For server config this is the configured size, not
                                            // SERVER_CONFIG.
                                            AdSizeRegistry.putAdSize(sourceAd.getAdInfo().getUuid(), adSize.toString());

                                            int[] bannerStyle = getBannerStyle(bannerConf);

                                            int mTopPadding = bannerStyle[0];
                                            int mBottomPadding = bannerStyle[1];
                                            int mLeftPadding = bannerStyle[2];
                                            int mRightPadding = bannerStyle[3];

                                            // 去掉留白后的广告宽高
                                            int adWidth = mWidth - mLeftPadding - mRightPadding;
                                            int adHeight = mHeight - mTopPadding - mBottomPadding;

                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#renderView" + " " +
                                                    "mAdSize:" + mAdSize + ", adSize:" + adSize + ", mWidth:" + mWidth + ", mHeight:" + mHeight + ", bannerStyle:[" + bannerStyle[0] + "," + bannerStyle[1] + "," + bannerStyle[2] + "," + bannerStyle[3] + "]");

                                            BannerPositionViewBinder viewBinder = NativeViewBinderFactory.createBannerPositionViewBinder(mContext,
                                                    bannerConf,
                                                    adSize,
                                                    adWidth,
                                                    adHeight,
                                                    mShowDislikeView,
                                                    sourceAd);
                                            // The disable flag is applied to the binder, not
                                            // passed to the factory.
                                            viewBinder.setDisableAdFlag(mDisableAdFlag);
                                            // Captures the wrapper itself. Inside the anonymous
                                            // interaction listener, this would refer to the
                                            // listener rather than the wrapper that mListener
                                            // expects.
                                            final BannerPositionAdCallBack adCallBack = this;
                                            sourceAd.renderAdView(mContext, viewBinder, new BannerPositionInteractionListener() {
                                                @Override
                                                public void onAdClick() {
                                                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdClick. callback hash: " + adCallBack.hashCode());
                                                    // Clicks and shows can reach mListener by this route
                                                    // and also by onNativeAdClick and onNativeAdShow on
                                                    // the sub-policy listener. Both routes report the
                                                    // same wrapper.
                                                    mListener.onAdClicked(adCallBack);
                                                }

                                                @Override
                                                public void onAdError(int error) {
                                                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdError. callback hash: " + adCallBack.hashCode() + ", error: " + error);
                                                    // The message argument is an empty string, because
                                                    // only a numeric error code is available here.
                                                    mListener.onRenderFail(adCallBack, "", error);
                                                }

                                                @Override
                                                public void onAdShow() {
                                                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdShow. callback hash: " + adCallBack.hashCode());
                                                    mListener.onAdShow(adCallBack);
                                                }

                                                @Override
                                                public void onRenderSuccess(float width, float height) {
                                                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onRenderSuccess width: " + width + " , height: " + height);
                                                    // The measured width and height are only logged.
                                                    // mListener receives just the wrapper.
                                                    mListener.onRenderSuccess(adCallBack);
                                                }

                                                @Override
                                                public void onDislikeEventClick(Map<String, String> data) {
                                                    // Missing data or a missing "msg" key gives an empty
                                                    // reason rather than null.
                                                    String msg = "";
                                                    if (data != null) {
                                                        msg = data.get("msg");
                                                        if (msg == null) {
                                                            msg = "";
                                                        }
                                                    }

                                                    LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onDislikeEventClick msg: " + msg);
                                                    mListener.onDislike(adCallBack, msg);

                                                }
                                            });
                                        }

                                        @Override
                                        public void releaseAd() {
                                            // Destroys the source ad and clears its tag. Events
                                            // that arrive afterwards find no wrapper and are
                                            // dropped by the null checks in the forwarders. Shake
                                            // detection is also stopped so the sensor is not left
                                            // listening.
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#releaseAd");
                                            sourceAd.destroyNativeAd();
                                            sourceAd.setTag(null);
                                            if (reaperShakeView != null) {
                                                reaperShakeView.removeListenSensor();
                                            }
                                        }

                                        @Override
                                        public void resumeVideo() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onAdLoadedNative#resumeVideo");
                                            // Delegates directly to the source ad.
                                            sourceAd.resumeVideo();
                                        }

                                    };

                                    // The tag links the source ad back to its wrapper. The show
                                    // and click callbacks below, like those of the other
                                    // sub-policies, find the wrapper again through getTag.
                                    bannerAdCallBack.setAdInfo(sourceAd.getAdInfo());
                                    // The wrapper is only reachable from source-ad events while
                                    // this tag is set, and releaseAd removes it.
                                    sourceAd.setTag(bannerAdCallBack);
                                    // The close control of the rendered ad reports the wrapper.
                                    sourceAd.setOnDislikeListener(new OnDislikeListener() {
                                        @Override
                                        public void onDislike(String reason) {
                                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onDislike. uuid: " + sourceAd.getUUID());
                                            // Reports the wrapper, not the source ad, with the
                                            // reason unchanged.
                                            mListener.onDislike(bannerAdCallBack, reason);
                                        }
                                    });
                                    bannerAdCallBackList.add(bannerAdCallBack);
                                }

                                // One call per loaded batch, after every ad in it has been wrapped
                                // and tagged.
                                mListener.onBannerPositionAdLoaded(bannerAdCallBackList);
                            }
                        }

                        @Override
                        public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onNativeAdClick. uuid: " + nativeAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack) nativeAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdClicked(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createNativePolicyBuilder#onNativeAdShow. uuid: " + nativeAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack) nativeAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdShow(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String message) {
                            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + message);
                        }
                    });
        }

        /**
         * Creates the banner express sub-policy. Each loaded ad gets a thin wrapper that delegates
         * view, render, dislike context and release to the source ad. Events arrive as callbacks
         * carrying the source ad, and each is mapped back to its wrapper through the tag.
         */
        private BannerPolicy.Builder createBannerPolicyBuilder() {
            return new BannerPolicy.Builder()
                    .setListener(new BannerAdListener() {
                        @Override
                        public void onBannerExpressAdLoaded(List<BannerExpressAdCallBack> adList) {
                            int adNum = adList.size();
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded. size: " + adNum);

                            // As with the other sub-policies, an empty list reports nothing to
                            // mListener.
                            if (adNum > 0) {
                                List<BannerPositionAdCallBack> bannerAdCallBackList = new ArrayList<>();
                                for (BannerExpressAdCallBack callback : adList) {
                                    // A local copy for each iteration so each wrapper captures its
                                    // own ad.
                                    BannerExpressAdCallBack sourceAd = callback;
                                    final BannerPositionAdCallBack bannerAdCallBack = new BannerPositionAdCallBack() {
                                        @Override
                                        public boolean isAdValidity() {
                                            return sourceAd.isAdValidity();
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity) {
                                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded#setDislikeContext. activity");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                            // Hands the activity to the source ad after a non-null
                                            // check. Dislike selections then arrive through
                                            // onDislike below.
                                            sourceAd.setDislikeContext(activity);
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity, OnDislikeListener callableListener) {
                                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onBannerExpressAdLoaded#setDislikeContext. activity, listener");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                            // Passes the caller's listener straight through
                                            // together with the activity.
                                            sourceAd.setDislikeContext(activity, callableListener);
                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            // Returns the source ad's own view, with none of the
                                            // wrapping used by the native path.
                                            return sourceAd.getExpressAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            // Rendering is done entirely by the source ad. Success
                                            // or failure comes back through onRenderSuccess or
                                            // onRenderFail.
                                            sourceAd.render();
                                        }

                                        @Override
                                        public void releaseAd() {
                                            // Clearing the tag after destroy makes later source-ad
                                            // events find no wrapper, so they are dropped.
                                            sourceAd.destroy();
                                            sourceAd.setTag(null);
                                        }

                                    };

                                    bannerAdCallBack.setAdInfo(sourceAd.getAdInfo());
                                    // Links the source ad back to the wrapper for the event
                                    // handlers below.
                                    sourceAd.setTag(bannerAdCallBack);
                                    bannerAdCallBackList.add(bannerAdCallBack);
                                }

                                // One call per non-empty batch, with the wrappers in load order.
                                mListener.onBannerPositionAdLoaded(bannerAdCallBackList);
                            }
                        }

                        @Override
                        public void onBannerAdClick(BannerExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onBannerAdClick. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack callback = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (callback != null) {
                                mListener.onAdClicked(callback);
                            }
                        }

                        @Override
                        public void onBannerAdShow(BannerExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onBannerAdShow. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack callback = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (callback != null) {
                                mListener.onAdShow(callback);
                            }
                        }

                        @Override
                        public void onRenderFail(BannerExpressAdCallBack expressAdCallBack, String msg, int code) {
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onRenderFail. uuid: " + expressAdCallBack.getUUID()
                                    + ", msg: " + msg + ", code:" + code);
                            BannerPositionAdCallBack callback = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (callback != null) {
                                mListener.onRenderFail(callback, msg, code);
                            }
                        }

                        @Override
                        public void onRenderSuccess(BannerExpressAdCallBack expressAdCallBack, View view) {
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onRenderSuccess. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack callback = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (callback != null) {
                                mListener.onRenderSuccess(callback);
                            }
                        }

                        @Override
                        public void onDislike(BannerExpressAdCallBack expressAdCallBack, String msg) {
                            LogUtil.logInfoIfDebug(TAG, "createBannerPolicyBuilder#onDislike uuid: " + expressAdCallBack.getUUID()
                                    + ", value: " + msg);
                            BannerPositionAdCallBack callback = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (callback != null) {
                                mListener.onDislike(callback, msg);
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                        }
                    });
        }

        /**
         * Creates the native express sub-policy with the same wrap, tag and forward scheme as the
         * banner express path. The only differences are the callback type and some extra debug
         * logging.
         */
        private NativeExpressPolicy.Builder createNativeExpressPolicyBuilder() {
            return new NativeExpressPolicy.Builder()
                    .setListener(new NativeExpressAdListener() {
                        @Override
                        public void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> ads) {
                            int adNum = ads.size();
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded " + adNum);

                            // An empty list produces no onBannerPositionAdLoaded call.
                            if (adNum > 0) {
                                List<BannerPositionAdCallBack> bannerAdCallBackList = new ArrayList<>();
                                for (NativeExpressAdCallBack callback : ads) {
                                    NativeExpressAdCallBack sourceAd = callback;
                                    final BannerPositionAdCallBack bannerAdCallBack = new BannerPositionAdCallBack() {
                                        @Override
                                        public boolean isAdValidity() {
                                            return sourceAd.isAdValidity();
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity) {
                                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#setDislikeContext. activity");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                            // Dislike handling is delegated to the source ad once
                                            // the activity is known to be non-null.
                                            sourceAd.setDislikeContext(activity);
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity, OnDislikeListener callableListener) {
                                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#setDislikeContext. activity, listener");
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                            // Passes the activity and the caller's listener
                                            // through to the source ad.
                                            sourceAd.setDislikeContext(activity, callableListener);
                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#getExpressAdView");
                                            // Returns the source ad's view as is.
                                            return sourceAd.getExpressAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#renderView");
                                            // The source ad renders itself and reports back
                                            // through the render callbacks below.
                                            sourceAd.render();
                                        }

                                        @Override
                                        public void releaseAd() {
                                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onNativeExpressAdLoaded#releaseAd");
                                            // Destroys the ad and unlinks it, so late events are
                                            // ignored.
                                            sourceAd.destroy();
                                            sourceAd.setTag(null);
                                        }

                                    };

                                    bannerAdCallBack.setAdInfo(sourceAd.getAdInfo());
                                    // The tag is what the event handlers below use to find the
                                    // wrapper.
                                    sourceAd.setTag(bannerAdCallBack);
                                    bannerAdCallBackList.add(bannerAdCallBack);
                                }

                                // Reported once per non-empty batch.
                                mListener.onBannerPositionAdLoaded(bannerAdCallBackList);
                            }
                        }

                        @Override
                        public void onAdClicked(NativeExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onAdClicked. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdClicked(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onAdShow(NativeExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onAdShow. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdShow(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onRenderFail(NativeExpressAdCallBack expressAdCallBack, String msg, int code) {
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onRenderFail. uuid: " + expressAdCallBack.getUUID()
                                    + ", msg: " + msg + " , code: " + code);
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onRenderFail(bannerAdCallBack, msg, code);
                            }
                        }

                        @Override
                        public void onRenderSuccess(NativeExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onRenderSuccess. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onRenderSuccess(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onDislike(NativeExpressAdCallBack expressAdCallBack, String msg) {
                            LogUtil.logInfoIfDebug(TAG, "createNativeExpressPolicyBuilder#onDislike. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onDislike(bannerAdCallBack, msg);
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                        }
                    });
        }

        /**
         * Creates the draw-feed express sub-policy, whose ads are sized with mHeight as well as
         * mWidth. Its wrappers delegate view, render and release to the source ad, and events are
         * mapped back through the tag. Unlike the other express paths, this listener has no
         * dislike callback.
         */
        private DrawFeedExpressPolicy.Builder createDrawFeedExpressPolicyBuilder() {
            return new DrawFeedExpressPolicy.Builder()
                    .setListener(new DrawFeedExpressAdListener() {
                        @Override
                        public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> ads) {
                            int adNum = ads.size();
                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded " + adNum);

                            // An empty list reports nothing.
                            if (adNum > 0) {
                                List<BannerPositionAdCallBack> adCallBackList = new ArrayList<>();
                                for (DrawFeedExpressAdCallBack callback : ads) {
                                    DrawFeedExpressAdCallBack sourceAd = callback;
                                    final BannerPositionAdCallBack bannerAdCallBack = new BannerPositionAdCallBack() {
                                        @Override
                                        public boolean isAdValidity() {
                                            return sourceAd.isAdValidity();
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity) {
                                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#setDislikeContext. activity");
                                            // Only the activity null check runs here, and nothing
                                            // is passed to the source ad.
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                        }

                                        @Override
                                        public void setDislikeContext(Activity activity, OnDislikeListener callableListener) {
                                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#setDislikeContext. activity, listener");
                                            // Only the activity null check runs here. The given
                                            // listener is neither stored nor passed on.
                                            Preconditions.checkNotNull((Object) activity, "activity不能为null");
                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#getExpressAdView");
                                            // Returns the source ad's view unchanged.
                                            return sourceAd.getExpressAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#renderView");
                                            // Rendering is done by the source ad, with results
                                            // arriving through the render callbacks.
                                            sourceAd.render();
                                        }

                                        @Override
                                        public void releaseAd() {
                                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onDrawFeedExpressAdLoaded#releaseAd");
                                            // Destroys the ad and clears the tag so later events
                                            // are dropped.
                                            sourceAd.destroy();
                                            sourceAd.setTag(null);
                                        }

                                    };

                                    bannerAdCallBack.setAdInfo(sourceAd.getAdInfo());
                                    // The tag is what the event handlers below use to find the
                                    // wrapper.
                                    sourceAd.setTag(bannerAdCallBack);
                                    adCallBackList.add(bannerAdCallBack);
                                }

                                // One call per non-empty batch.
                                mListener.onBannerPositionAdLoaded(adCallBackList);
                            }
                        }

                        @Override
                        public void onAdClicked(DrawFeedExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onAdClicked. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdClicked(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onAdShow(DrawFeedExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onAdShow. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onAdShow(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onRenderFail(DrawFeedExpressAdCallBack expressAdCallBack, String msg, int code) {
                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onRenderFail. uuid: " + expressAdCallBack.getUUID()
                                    + ", msg: " + msg + " , code: " + code);
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onRenderFail(bannerAdCallBack, msg, code);
                            }
                        }

                        @Override
                        public void onRenderSuccess(DrawFeedExpressAdCallBack expressAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "createDrawFeedExpressPolicyBuilder#onRenderSuccess. uuid: " + expressAdCallBack.getUUID());
                            BannerPositionAdCallBack bannerAdCallBack = (BannerPositionAdCallBack)expressAdCallBack.getTag();
                            if (bannerAdCallBack != null) {
                                mListener.onRenderSuccess(bannerAdCallBack);
                            }
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                        }
                    });
        }
    }

    /**
     * Private, so Builder.build is the only way to create the policy. The listener is handed to
     * the parent class.
     */
    private BannerPositionPolicy(BannerPositionAdListener listener) {
        super(listener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_BANNER_POSITION";
    }
}
