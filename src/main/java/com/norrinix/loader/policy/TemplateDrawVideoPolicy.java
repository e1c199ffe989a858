/*
 * Builds a draw-template video ad request that fans out to three sub-requests (plain native,
 * native draw-feed video and draw-feed express) and presents every result to one
 * DrawFeedExpressAdListener as DrawFeedExpressAdCallBack objects. Each sub-policy gets its own
 * anonymous listener that wraps every returned ad in a DrawFeedExpressAdCallBack and stores that
 * wrapper as the source ad's tag. Later click, show and render events read the tag back, so the
 * caller always receives the same wrapper it got at load time. The builder's width, height and
 * listener must be set before build(), because build() creates the sub-policy builders and they
 * read those fields at that moment. The width and height getters let positive device debug
 * properties replace the configured size.
 */
package com.norrinix.loader.policy;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.AppInfoUtils;
import com.norrinix.DimenUtils;
import com.norrinix.Preconditions;
import com.norrinix.LogUtil;
import com.norrinix.common.Device;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeVideo2TemplateVideoAdCallBack;
import com.norrinix.loader.listener.OnDislikeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * TemplateDrawVideo广告请求的配置，Draw模版视频广告
 */
public class TemplateDrawVideoPolicy extends SupperPolicy {
    public static final String TAG = "TemplateDrawVideoPolicy";
    /**
     * Requested ad view width, copied from the builder in build(); getViewWidth logs it with a dp
     * unit when no debug override applies.
     */
    public int mViewWidth;
    /**
     * Requested ad view height, copied from the builder in build(); getViewHeight logs it with a
     * dp unit when no debug override applies.
     */
    public int mViewHeight;

    public TemplateDrawVideoPolicy(AdListener adListener) {
        super(adListener);
    }

    @Override
    public String getTypeName() {
        return "POLICY_NAME_TEMPLATE_DRAW_VIDEO";
    }

    /**
     * Collects the caller's listener and view size, then build() creates the policy and attaches
     * the three sub-request policies, whose listeners close over this builder's fields.
     */
    public static class Builder implements AdRequestPolicyBuilder {
        public DrawFeedExpressAdListener mListener;
        public Context mContext;
        public int mViewWidth;
        public int mViewHeight;

        public Builder(Context context) {
            Preconditions.checkNotNull((Object) context, "context不能为null");
            // Keeps only the application context, so the built policy and its anonymous listeners
            // never hold the Activity or other short-lived context that was passed in.
            mContext = context.getApplicationContext();
        }

        /**
         * 设置高度
         *
         * @param viewHeight 高度
         */
        public Builder setViewHeight(int viewHeight) {
            this.mViewHeight = viewHeight;
            return this;
        }

        /**
         * 设置宽度
         */
        public Builder setViewWidth(int viewWidth) {
            this.mViewWidth = viewWidth;
            return this;
        }

        /**
         * 设置广告请求监听
         */
        public Builder setListener(DrawFeedExpressAdListener listener) {
            Preconditions.checkNotNull(listener, "listener不能为null");
            this.mListener = listener;
            return this;
        }

        @Override
        public AdRequestPolicy build() {
            // The whole adapter chain forwards to mListener, so build() refuses to run until
            // setListener has supplied one.
            Preconditions.checkNotNull(mListener, "必须设置DrawFeedExpressAdListener");
            TemplateDrawVideoPolicy drawVideoPolicy = new TemplateDrawVideoPolicy(mListener);
            drawVideoPolicy.mViewWidth = mViewWidth;
            drawVideoPolicy.mViewHeight = mViewHeight;
            // Sub-policies are created here and not in the setters, so setViewWidth and
            // setViewHeight must be called before build() for the size to reach the draw-feed and
            // express sub-requests.
            addPolicy(drawVideoPolicy);
            return drawVideoPolicy;
        }

        /**
         * Adds the native, native draw-feed and draw-feed express policies to the new policy, in
         * that order, each built from a fresh builder with its own adapter listener.
         */
        public void addPolicy(TemplateDrawVideoPolicy drawVideoPolicy) {
            // 增加原生广告请求配置，NativePolicy，模版素材是通过原生数据构造
            drawVideoPolicy.addRequestPolicy(createNativePolicyBuilder().build());
            // 增加原生视频广告配置，NativeDrawFeedPolicy，原视频广告需要通过原视频广告源获取广告数据
            drawVideoPolicy.addRequestPolicy(createNativeDrawFeedPolicyBuilder().build());
            // 增加模板视频配置，DrawFeedExpressPolicy，从模版通道获取广告
            drawVideoPolicy.addRequestPolicy(createDrawFeedExpressPolicyBuilder().build());
        }

        private NativePolicy.Builder createNativePolicyBuilder() {
            return new NativePolicy.Builder()
                    .setListener(new NativeAdListener() {
                        // Replaced by a new list on every non-empty load, so a list already handed
                        // to the caller is never changed by a later load.
                        private List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                        // Maps a native ad back to the wrapper stored in its tag during
                        // onAdLoadedNative, refreshing the wrapper's ad info from the source
                        // first; it returns null for an ad whose tag is not such a wrapper.
                        private DrawFeedExpressAdCallBack nativeAd2DrawFeedExpressAd(NativeAdCallBack ad) {
                            Object object = ad.getTag();
                            if (object != null && object instanceof DrawFeedExpressAdCallBack) {
                                DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = (DrawFeedExpressAdCallBack) object;
                                drawFeedExpressAdCallBack.setAdInfo(ad.getAdInfo());
                                return drawFeedExpressAdCallBack;
                            }
                            return null;
                        }

                        @Override
                        public void onFailed(String requestId, String errMsg) {
                            LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                            if (mListener != null) {
                                mListener.onFailed(requestId, errMsg);
                            }
                        }

                        @Override
                        public void onAdLoadedNative(final List<NativeAdCallBack> list) {
                            LogUtil.logInfoIfDebug(TAG, "onAdLoadedNative size " + list.size());
                            // An empty result is reported as a failure with an empty request id,
                            // not as an empty load.
                            if (!list.isEmpty()) {
                                callBackList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    final NativeAdCallBack nativeAdCallBack = list.get(i);
                                    // The wrapper delegates validity, view and release to the
                                    // native ad, and its renderView binds the native material into
                                    // the draw-video layout.
                                    DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = new DrawFeedExpressAdCallBack() {
                                        @Override
                                        public boolean isAdValidity() {
                                            return nativeAdCallBack.isAdValidity();
                                        }

                                        @Override
                                        public View getExpressAdView() {
                                            return nativeAdCallBack.getAdView();
                                        }

                                        @Override
                                        public void renderView() {
                                            // 原生绑定视图
                                            NativeViewBinder nativeViewBinder = getViewBinder();
                                            // A no-op dislike listener is registered before
                                            // rendering, so dislike events from the native ad stop
                                            // here.
                                            nativeAdCallBack.setOnDislikeListener(new OnDislikeListener() {
                                                @Override
                                                public void onDislike(String reason) {
                                                }
                                            });
                                            // 原生广告，绑定数据和视图
                                            nativeAdCallBack.renderAdView(mContext, nativeViewBinder, new NativeAdRenderListener() {
                                                @Override
                                                public void onRenderSuccess(NativeAdCallBack nativeAdCallBack) {
                                                    LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderSuccess uuid: " + nativeAdCallBack.getUUID());
                                                    // 原生广告渲染成功，回调到模版广告渲染成功
                                                    if (mListener != null) {
                                                        // The native ad passed to this callback is mapped
                                                        // through its tag, so the caller receives the same
                                                        // wrapper it got at load time and not the native
                                                        // object.
                                                        mListener.onRenderSuccess(nativeAd2DrawFeedExpressAd(nativeAdCallBack));
                                                    }
                                                }

                                                @Override
                                                public void onRenderFail(NativeAdCallBack nativeAdCallBack, String msg) {
                                                    LogUtil.logInfoIfDebug(TAG, "showNativeAd#onRenderFail uuid: " + nativeAdCallBack.getUUID());
                                                    // 原生广告渲染失败，回调到模版广告渲染失败
                                                    if (mListener != null) {
                                                        // The native render callback has no error code, so 0
                                                        // is passed as the code expected by the template
                                                        // listener.
                                                        mListener.onRenderFail(nativeAd2DrawFeedExpressAd(nativeAdCallBack), msg, 0);
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void releaseAd() {
                                            nativeAdCallBack.destroyNativeAd();
                                        }

                                        @Override
                                        public void resumeVideo() {
                                            if (nativeAdCallBack != null) {
                                                nativeAdCallBack.resumeVideo();
                                            }
                                        }
                                    };
                                    // Tagging the native ad with its wrapper is what lets the
                                    // click, show and render callbacks map native events back to
                                    // this wrapper.
                                    nativeAdCallBack.setTag(drawFeedExpressAdCallBack);
                                    // Ad info is copied now and copied again each time
                                    // nativeAd2DrawFeedExpressAd maps the ad, so the wrapper
                                    // follows later changes on the source ad.
                                    drawFeedExpressAdCallBack.setAdInfo(nativeAdCallBack.getAdInfo());
                                    callBackList.add(drawFeedExpressAdCallBack);
                                }
                                // All wrappers go to the caller in one call, in the same order as
                                // the native list.
                                mListener.onDrawFeedExpressAdLoaded(callBackList);
                            } else if (mListener != null) {
                                mListener.onFailed("", "请求成功，但是返回广告数量为0");
                            }
                        }

                        @Override
                        public void onNativeAdClick(NativeAdCallBack nativeAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "onNativeAdClick uuid: " + nativeAdCallBack.getUUID());
                            // A click on a native ad that has no wrapper tag is dropped and not
                            // forwarded.
                            DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = nativeAd2DrawFeedExpressAd(nativeAdCallBack);
                            if (drawFeedExpressAdCallBack != null) {
                                mListener.onAdClicked(drawFeedExpressAdCallBack);
                            }
                        }

                        @Override
                        public void onNativeAdDismiss(NativeAdCallBack nativeAdCallBack) {
                            // Dismiss is only logged; the template listener is never told of it.
                            LogUtil.logInfoIfDebug(TAG, "onNativeAdDismiss uuid: " + nativeAdCallBack.getUUID());
                        }

                        @Override
                        public void onNativeAdShow(NativeAdCallBack nativeAdCallBack) {
                            LogUtil.logInfoIfDebug(TAG, "onNativeAdShow uuid: " + nativeAdCallBack.getUUID());
                            // As with clicks, a show event is forwarded only when the tag mapping
                            // yields a wrapper.
                            DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = nativeAd2DrawFeedExpressAd(nativeAdCallBack);
                            if (drawFeedExpressAdCallBack != null) {
                                mListener.onAdShow(drawFeedExpressAdCallBack);
                            }
                        }

                        // Maps the draw-video native layout and its view ids (main image, three
                        // group images, video, button, source, description, title, icon) for
                        // renderAdView.
                        public NativeViewBinder getViewBinder() {
                            // 模板广告从物料建构
                            NativeViewBinder nativeViewBinder = new NativeViewBinder();
                            nativeViewBinder
                                    // 布局
                                    .setLayoutId(R.layout.reaper_template_draw_video_native)
                                    // 主图
                                    .setMainImageView(R.id.clean_adv_image)
                                    // 一组图片，图1
                                    .setGroupImageView1(R.id.image1)
                                    // 一组图片，图2
                                    .setGroupImageView2(R.id.image2)
                                    // 一组图片，图3
                                    .setGroupImageView3(R.id.image3)
                                    // 视频视图
                                    .setVideoView(R.id.video_view)
                                    // 创意按钮
                                    .setCreativeButton(R.id.reaper_download_download_btn)
                                    // 广告标识
                                    .setAdSourceView(R.id.ad_flag_source_layout)
                                    // 描述文本
                                    .setDescTextView(R.id.clean_adv_desc)
                                    // 标题
                                    .setTitleTextView(R.id.clean_adv_title)
                                    // 图标
                                    .setIconImageView(R.id.app_icon);
                            // The ad logo sits at the bottom right with 2dp below and 8dp to the
                            // right, converted to pixels for the current screen density.
                            FrameLayout.LayoutParams params = AppInfoUtils.createIconLayoutParams(mContext);
                            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            params.bottomMargin = DimenUtils.dipToPx(mContext, 2.0F);
                            params.rightMargin = DimenUtils.dipToPx(mContext, 8.0F);
                            nativeViewBinder.setGdtAdLogoParams(params);
                            return nativeViewBinder;
                        }
                    });
        }

        private NativeDrawFeedPolicy.Builder createNativeDrawFeedPolicyBuilder() {
            // 如果配置了 NativeDrawFeedPolicy，则需要对 NativeDrawFeedAdListener 中的回调进行处理。
            NativeDrawFeedPolicy.Builder builder = new NativeDrawFeedPolicy.Builder();
            // Reads the builder's size when this method runs, which is during build(), so later
            // setter calls no longer reach this sub-request.
            builder.setViewHeight(mViewHeight);
            builder.setViewWidth(mViewWidth);
            // Adapts native draw-feed video ads into template wrappers; these ads hold their own
            // video, so the wrapper reports render success at once instead of binding material.
            builder.setListener(new NativeDrawFeedAdListener() {
                private List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                // Same tag lookup as the native path: it returns the wrapper set at load time with
                // refreshed ad info, or null if the tag holds something else.
                private DrawFeedExpressAdCallBack nativeDrawFeedAd2DrawFeedExpressAd(NativeDrawFeedAdCallBack ad) {
                    Object object = ad.getTag();
                    if (object != null && object instanceof DrawFeedExpressAdCallBack) {
                        DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = (DrawFeedExpressAdCallBack) object;
                        drawFeedExpressAdCallBack.setAdInfo(ad.getAdInfo());
                        return drawFeedExpressAdCallBack;
                    }
                    return null;
                }

                @Override
                public void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> drawFeedExpressAdList) {
                    // A null or empty list both end in onFailed with an empty request id.
                    if (drawFeedExpressAdList != null && !drawFeedExpressAdList.isEmpty()) {
                        LogUtil.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded size " + drawFeedExpressAdList.size());
                        callBackList = new ArrayList<>();
                        // 遍历回调的原生Draw视频广告
                        for (NativeDrawFeedAdCallBack ad : drawFeedExpressAdList) {
                            // Every loaded ad may have its video play interrupted and gets the
                            // pause bitmap, which is decoded again for each ad in the list.
                            ad.setCanInterruptVideoPlay(true);
                            ad.setPauseIcon(BitmapFactory.decodeResource(
                                    mContext.getResources(), R.drawable.reaper_video_pause), 60);
                            NativeVideo2TemplateVideoAdCallBack templateVideoAdCallBack = null;
                            // The tag is read before ad.setTag below replaces it, so this sees
                            // only a NativeVideo2TemplateVideoAdCallBack placed on the ad before
                            // this listener received it.
                            Object tag = ad.getTag();
                            if (tag != null && tag instanceof NativeVideo2TemplateVideoAdCallBack) {
                                templateVideoAdCallBack = (NativeVideo2TemplateVideoAdCallBack) tag;
                            }
                            // A final copy is needed because the anonymous wrapper below can only
                            // capture final or effectively final locals.
                            final NativeVideo2TemplateVideoAdCallBack finalTemplateVideoAdCallBack = templateVideoAdCallBack;
                            DrawFeedExpressAdCallBack crudeDrawFeedExpressAdCallBack = new DrawFeedExpressAdCallBack() {
                                @Override
                                public boolean isAdValidity() {
                                    return ad.isAdValidity();
                                }

                                @Override
                                public View getExpressAdView() {
                                    // With no template tag there is no template view, and null is
                                    // returned; otherwise a smaller binder is used, with icon,
                                    // button, description, title and source but no image or video
                                    // ids.
                                    if (finalTemplateVideoAdCallBack != null) {
                                        // 模板广告从物料建构
                                        NativeViewBinder nativeViewBinder = new NativeViewBinder();
                                        nativeViewBinder
                                                // 布局
                                                .setLayoutId(R.layout.reaper_template_draw_video_express)
                                                // 图标
                                                .setIconImageView(R.id.app_icon)
                                                // 创意按钮
                                                .setCreativeButton(R.id.reaper_download_download_btn)
                                                // 描述文本
                                                .setDescTextView(R.id.clean_adv_desc)
                                                // 标题
                                                .setTitleTextView(R.id.clean_adv_title)
                                                // 广告标识
                                                .setAdSourceView(R.id.ad_flag_source_layout);
                                        FrameLayout.LayoutParams params = AppInfoUtils.createIconLayoutParams(mContext);
                                        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                                        params.bottomMargin = DimenUtils.dipToPx(mContext, 2.0F);
                                        params.rightMargin = DimenUtils.dipToPx(mContext, 8.0F);
                                        nativeViewBinder.setGdtAdLogoParams(params);
                                        return finalTemplateVideoAdCallBack.getAdView(nativeViewBinder);
                                    } else {
                                        return null;
                                    }
                                }

                                @Override
                                public void resumeVideo() {

                                }

                                // No render step runs here: success is reported at once, with the
                                // ad mapped back through its tag to this same wrapper.
                                @Override
                                public void renderView() {
                                    // Draw视频物料中包含了视频，已渲染
                                    mListener.onRenderSuccess(nativeDrawFeedAd2DrawFeedExpressAd(ad));
                                }

                                @Override
                                public void releaseAd() {

                                }
                            };
                            // Overwrites the earlier template tag with the wrapper; the template
                            // callback is still held in finalTemplateVideoAdCallBack.
                            ad.setTag(crudeDrawFeedExpressAdCallBack);
                            callBackList.add(crudeDrawFeedExpressAdCallBack);
                        }
                        mListener.onDrawFeedExpressAdLoaded(callBackList);
                    } else {
                        mListener.onFailed("", "请求成功，但是返回广告列表为空");
                    }
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    LogUtil.logInfoIfDebug(TAG, "onFailed," + requestId + ", " + errMsg);
                    // 请求失败
                    mListener.onFailed(requestId, errMsg);
                }

                @Override
                public void onAdClicked(NativeDrawFeedAdCallBack ad) {
                    LogUtil.logInfoIfDebug(TAG, "onAdClicked");
                    // Unlike the native path, the mapped wrapper is forwarded here without
                    // checking it for null.
                    DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = nativeDrawFeedAd2DrawFeedExpressAd(ad);
                    // 原生视频广告点击回调到原生视频模版广告点击
                    mListener.onAdClicked(drawFeedExpressAdCallBack);
                }

                @Override
                public void onAdCreativeClick(NativeDrawFeedAdCallBack ad) {
                    // Creative-button clicks are only logged and are not forwarded as clicks.
                    LogUtil.logInfoIfDebug(TAG, "onAdCreativeClick");
                }

                @Override
                public void onAdShow(NativeDrawFeedAdCallBack ad) {
                    LogUtil.logInfoIfDebug(TAG, "onAdShow");
                    // 原生视频广告展示回调到原模版视频广告展示
                    mListener.onAdShow(nativeDrawFeedAd2DrawFeedExpressAd(ad));
                }
            });
            return builder;
        }

        private DrawFeedExpressPolicy.Builder createDrawFeedExpressPolicyBuilder() {
            // Adapts express ads, which render themselves, into wrappers; render results come back
            // through onRenderSuccess and onRenderFail below and are mapped through the tag.
            DrawFeedExpressPolicy.Builder builder = new DrawFeedExpressPolicy.Builder().setListener(new DrawFeedExpressAdListener() {
                private List<DrawFeedExpressAdCallBack> callBackList = new ArrayList<>();

                // Unlike the other two lookups, this one returns the tagged wrapper without
                // refreshing its ad info.
                private DrawFeedExpressAdCallBack getCallBack(DrawFeedExpressAdCallBack ad) {
                    Object object = ad.getTag();
                    if (object != null && object instanceof DrawFeedExpressAdCallBack) {
                        return (DrawFeedExpressAdCallBack) object;
                    }
                    return null;
                }

                @Override
                public void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> list) {
                    // An empty list is not treated as a failure here: the caller gets an empty
                    // wrapper list through onDrawFeedExpressAdLoaded.
                    LogUtil.logInfoIfDebug(TAG, "onDrawFeedExpressAdLoaded " + list.size());
                    callBackList = new ArrayList<>();
                    for (DrawFeedExpressAdCallBack ad : list) {
                        DrawFeedExpressAdCallBack drawFeedExpressAdCallBack = new DrawFeedExpressAdCallBack() {
                            @Override
                            public boolean isAdValidity() {
                                return ad.isAdValidity();
                            }

                            @Override
                            public View getExpressAdView() {
                                return ad.getExpressAdView();
                            }

                            @Override
                            public void renderView() {
                                // 渲染结果通过onRenderSuccess或者onRenderFail回调
                                ad.render();
                            }

                            @Override
                            public void releaseAd() {
                                // Releasing the wrapper destroys the underlying express ad.
                                ad.destroy();
                            }

                            @Override
                            public void resumeVideo() {

                            }
                        };
                        // Ad info is copied once at load; getCallBack does not refresh it
                        // afterwards.
                        drawFeedExpressAdCallBack.setAdInfo(ad.getAdInfo());
                        // The tag links the source ad to its wrapper for the click, show and
                        // render callbacks.
                        ad.setTag(drawFeedExpressAdCallBack);
                        callBackList.add(drawFeedExpressAdCallBack);
                    }
                    // Wrappers are delivered in the same order as the express ads in the list.
                    mListener.onDrawFeedExpressAdLoaded(callBackList);
                }

                @Override
                public void onAdClicked(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                    // 广告点击
                    LogUtil.logInfoIfDebug(TAG, "onAdClicked");
                    mListener.onAdClicked(getCallBack(drawFeedExpressAdCallBack));
                }

                @Override
                public void onAdShow(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                    // 广告展示
                    LogUtil.logInfoIfDebug(TAG, "onAdShow");
                    mListener.onAdShow(getCallBack(drawFeedExpressAdCallBack));
                }

                @Override
                public void onRenderFail(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack, String msg, int code) {
                    // 广告渲染失败
                    LogUtil.logInfoIfDebug(TAG, "onRenderFail msg: " + msg + " , code: " + code);
                    // The caller gets the failed wrapper first, and only then is the source ad
                    // destroyed, so the ad is still intact during the caller's onRenderFail.
                    mListener.onRenderFail(getCallBack(drawFeedExpressAdCallBack), msg, code);
                    drawFeedExpressAdCallBack.destroy();
                }

                @Override
                public void onRenderSuccess(DrawFeedExpressAdCallBack drawFeedExpressAdCallBack) {
                    // 广告渲染成功
                    LogUtil.logInfoIfDebug(TAG, "onRenderSuccess");
                    // The wrapper, not the source express ad, is what the caller receives.
                    mListener.onRenderSuccess(getCallBack(drawFeedExpressAdCallBack));
                }

                @Override
                public void onFailed(String requestId, String errMsg) {
                    LogUtil.logError(TAG, "onFailed, requestId: " + requestId + ", errMsg: " + errMsg);
                    // 请求失败
                    mListener.onFailed(requestId, errMsg);
                }
            });
            // The size is applied after the listener, still during build(), using whatever the
            // outer builder holds at that time.
            builder.setViewHeight(mViewHeight);
            builder.setViewWidth(mViewWidth);
            return builder;
        }
    }

    /**
     * A positive debug.reaper.view.width property overrides the configured width. Zero or a negative value
     * falls back to mViewWidth.
     */
    public int getViewWidth() {
        // The property default of 0 means an unset property falls through; for example a value of
        // 360 returns 360 and skips the log, while an unset property returns mViewWidth.
        int tmp = Device.getIntProperty("debug.reaper.view.width", 0);
        if (tmp > 0) {
            return tmp;
        }
        // The size is logged only on the fallback path, so an active override leaves no log entry.
        LogUtil.logInfoIfDebug(TAG, "getViewWidth: " + mViewWidth + "dp.");
        return mViewWidth;
    }

    /**
     * A positive debug.reaper.view.height property overrides the configured height. Zero or a negative value
     * falls back to mViewHeight.
     */
    public int getViewHeight() {
        // For example a property value of 640 returns 640 at once, while an unset property reads
        // as 0 and falls back to mViewHeight.
        int tmp = Device.getIntProperty("debug.reaper.view.height", 0);
        if (tmp > 0) {
            return tmp;
        }
        // As with the width, only the configured value is logged; an override returns before this
        // line.
        LogUtil.logInfoIfDebug(TAG, "getViewHeight: " + mViewHeight + "dp.");
        return mViewHeight;
    }
}
