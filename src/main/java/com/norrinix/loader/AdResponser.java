package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.AdError2;
import com.norrinix.AdInfo2;
import com.norrinix.AdLoadResult;
import com.norrinix.ReaperAppMiitInfoImpl;
import com.norrinix.ViewActivityUtils;
import com.norrinix.Preconditions;
import com.norrinix.DislikeEvent2;
import com.norrinix.ErrorFeedbackDialog;
import com.norrinix.Tracker;
import com.norrinix.ReaperPermissionList;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.AdListener;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.BannerExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdCallBack;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.NormalAdListener;
import com.norrinix.loader.listener.RewardeVideoCallBack;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;
import com.norrinix.loader.listener.SplashAdCallBack;
import com.norrinix.loader.listener.SplashAdListener;
import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.SplashPolicy;
import com.norrinix.loader.view.NativeAdViewHolder;
import com.norrinix.reaper.BumpVersion;
import com.norrinix.view.EasyVideoView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应广告请求
 */
public class AdResponser {

    private static final String TAG = "AdResponser";
    private ReaperApi mReaperApi;

    public AdResponser(ReaperApi reaperApi) {
        mReaperApi = reaperApi;
    }

    /**
     * Delivers loaded ads to listeners with one call per distinct policy. The listener comes from
     * each ad's own policy (the map key), not from the policy passed in. That argument is used
     * only for logging and to choose the grouping. A group whose policy has no listener is cleared
     * and skipped.
     */
    private void callbackAdLoaded(final AdLoadResult requestResult, final AdRequestPolicy policy,
                                List<AdInfo> adInfoList) {
        String policyTypeName = policy.getTypeName();
        LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded the AdRequestPolicy is "
                + policyTypeName + ", " + policy.toString());

        /**
         * 根据不同广告类型，将相同及需要合并回调的广告信息封装起来
         */
        Map<AdRequestPolicy, PolicyAdInfo> policyAdInfoMap =
                createPolicyAdInfoMap(policy, adInfoList);

        /**
         * 封装完成后，回调广告请求成功方法
         */
        for (Map.Entry<AdRequestPolicy, PolicyAdInfo> entry : policyAdInfoMap.entrySet()) {
            AdRequestPolicy mapPolicy = entry.getKey();
            PolicyAdInfo policyAdInfo = entry.getValue();

            final AdListener adListener = mapPolicy.getListener();
            if (adListener == null) {
                LogUtil.logError(TAG, "callbackAdLoaded adListener is null, continue");
                policyAdInfo.clear();
                continue;
            }

            final AdRequestPolicy finalPolicy = mapPolicy;
            final PolicyAdInfo finalPolicyAdInfo = policyAdInfo;

            // Each group is dispatched through ThreadUtils.runOnMainThread. The group is cleared
            // inside that callback, after the switch, so every branch can still read its lists.
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    // Types with no branch here reach default. No listener is called, and the
                    // group is still cleared below.
                    switch (finalPolicy.getType()) {
                        case 1:
                            /**
                             * NORMAL_AD, 回调 NormalAdListener.onSuccess
                             */
                            NormalAdListener normalListener = (NormalAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded normalListener.onSuccess"
                                    + " requestId: " + requestResult.getRequestId());
                            normalListener.onSuccess(requestResult.getRequestId(),
                                    finalPolicyAdInfo.getAdInfoList());
                            break;
                        case 2:
                            /**
                             * SPLASH_AD, 可以直接回调展示广告
                             */
                            List<SplashAdCallBack> splashAdCallBackList
                                    = finalPolicyAdInfo.getAdCallBackList();
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded splashAdCallBackList.size: "
                                    + splashAdCallBackList.size());
                            // Every splash callback in the group is shown before onSplashSuccess
                            // reports the inner extras.
                            for (SplashAdCallBack splashAdCallBack : splashAdCallBackList) {
                                LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded splashAdCallBack.showSplashAd()");
                                splashAdCallBack.showSplashAd();
                            }
                            SplashPolicy splashPolicy = (SplashPolicy) finalPolicy;
                            // This reads mAdInfoList directly. It runs before
                            // finalPolicyAdInfo.clear() below, so the list is still filled.
                            onSplashSuccess(splashPolicy, finalPolicyAdInfo.mAdInfoList);
                            break;
                        case 3:
                            /**
                             * NATIVE, 回调 NativeAdListener.onAdLoadedNative
                             */
                            NativeAdListener nativeAdListener = (NativeAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded nativeAdListener.onAdLoadedNative"
                                    + " requestId: " + requestResult.getRequestId());
                            List<NativeAdCallBack> adCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            // The whole list is delivered first, and only then is each callback
                            // marked as delivered.
                            nativeAdListener.onAdLoadedNative(adCallBackList);
                            for (AdCallBack adCallBack : adCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;
                        case 4:
                            /**
                             * BANNER, 回调 BannerAdListener.onBannerExpressAdLoaded
                             */
                            BannerAdListener bannerAdListener = (BannerAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded bannerAdListener.onBannerExpressAdLoaded"
                                    + " requestId: " + requestResult.getRequestId());
                            List<BannerExpressAdCallBack> adBannerCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            bannerAdListener.onBannerExpressAdLoaded(adBannerCallBackList);
                            for (AdCallBack adCallBack : adBannerCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;

                        case 5:
                            /**
                             * REWARDED_VIDEO, 回调 RewardedVideoAdListener.onRewardVideoAdLoad
                             */
                            RewardedVideoAdListener videoListener = (RewardedVideoAdListener) adListener;
                            List<AdCallBack> rewardVideoAdCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            // Only the first callback is delivered, even if the group holds
                            // several. An empty group produces no call at all, not onFailed.
                            if (!rewardVideoAdCallBackList.isEmpty()) {
                                LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded rewardedVideoAdListener.onRewardVideoAdLoad"
                                        + " requestId: " + requestResult.getRequestId());
                                RewardeVideoCallBack rewardeVideoCallBack = (RewardeVideoCallBack) rewardVideoAdCallBackList.get(0);
                                videoListener.onRewardVideoAdLoad(rewardeVideoCallBack);
                                rewardeVideoCallBack.setCallbacked();
                            } else {
                                LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded rewardedVideoAdListener.onRewardVideoAdLoad list is empty"
                                        + " requestId: " + requestResult.getRequestId());
                            }
                            break;
                        case 10:
                            // Type 10 reuses RewardedVideoAdListener and RewardeVideoCallBack. As
                            // with type 5, only the first callback is passed on.
                            RewardedVideoAdListener fullScreenVideoAdListener = (RewardedVideoAdListener) adListener;
                            List<AdCallBack> fullScreenVideoAdCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            if (!fullScreenVideoAdCallBackList.isEmpty()) {
                                LogUtil.logInfoIfDebug(TAG,
                                        "callbackAdLoaded ReaperFullScreenVideoAdListener.onFullScreenVideoAdLoad"
                                                + " requestId: " + requestResult.getRequestId());
                                fullScreenVideoAdListener.onRewardVideoAdLoad(
                                        (RewardeVideoCallBack) fullScreenVideoAdCallBackList.get(0));
                            } else {
                                LogUtil.logInfoIfDebug(TAG,
                                        "callbackAdLoaded ReaperFullScreenVideoAdListener.onFullScreenVideoAdLoad"
                                                + " list is empty"
                                                + " requestId: " + requestResult.getRequestId());
                            }
                            break;
                        case 7:
                            NativeExpressAdListener nativeExpressAdListener = (NativeExpressAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded "
                                    + "nativeExpressAdListener.onNativeExpressAdLoaded requestId: "
                                    + requestResult.getRequestId());
                            List<NativeExpressAdCallBack> nativeExpressAdCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            nativeExpressAdListener.onNativeExpressAdLoaded(nativeExpressAdCallBackList);
                            for (AdCallBack adCallBack : nativeExpressAdCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;
                        case 8:
                            InteractionExpressAdListener interactionExpressAdListener = (InteractionExpressAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded "
                                    + "interactionExpressAdListener.onInteractionExpressAdLoaded requestId: "
                                    + requestResult.getRequestId());
                            List<InteractionExpressAdCallBack> interactionExpressCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            interactionExpressAdListener.onInteractionExpressAdLoaded(interactionExpressCallBackList);
                            for (AdCallBack adCallBack : interactionExpressCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;
                        case 9:
                            DrawFeedExpressAdListener drawFeedExpressAdListener = (DrawFeedExpressAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded "
                                    + "drawFeedExpressAdListener.onDrawFeedExpressAdLoaded requestId: "
                                    + requestResult.getRequestId());
                            List<DrawFeedExpressAdCallBack> drawFeedExpressCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            drawFeedExpressAdListener.onDrawFeedExpressAdLoaded(drawFeedExpressCallBackList);
                            for (AdCallBack adCallBack : drawFeedExpressCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;
                        case 11:
                            NativeDrawFeedAdListener nativeDrawFeedAdListener = (NativeDrawFeedAdListener) adListener;
                            LogUtil.logInfoIfDebug(TAG, "callbackAdLoaded "
                                    + "NativeDrawFeedAdListener.onDrawFeedExpressAdLoaded requestId: "
                                    + requestResult.getRequestId());
                            List<NativeDrawFeedAdCallBack> drawFeedCallBackList = finalPolicyAdInfo.getAdCallBackList();
                            nativeDrawFeedAdListener.onDrawFeedExpressAdLoaded(drawFeedCallBackList);
                            for (AdCallBack adCallBack : drawFeedCallBackList) {
                                adCallBack.setCallbacked();
                            }
                            break;
                        default:
                            break;
                    }
                    // Listeners were given copies from getAdInfoList and getAdCallBackList, so
                    // clearing here does not empty what they hold.
                    finalPolicyAdInfo.clear();
                }
            });

        }
    }

    /**
     * Builds one AdInfo per AdInfo2 in the same order, so the result is as long as the input. Each
     * callback is linked back to its AdInfo. An ad without a callback is kept with none; native
     * ads may get a default one later in addPolicyAdInfo.
     */
    private List<AdInfo> parse2LoaderAdInfo(List<AdInfo2> adDataList) {
        List<AdInfo> adInfoList = new ArrayList<>(adDataList.size());

        /**
         * 解析广告
         */
        for (AdInfo2 adData : adDataList) {
            AdInfo loaderAdInfo = new AdInfo(mReaperApi);
            loaderAdInfo.setParams(adData);

            adInfoList.add(loaderAdInfo);

            AdCallBack adCallBack = loaderAdInfo.getAdCallBack();
            if (adCallBack != null) {
                // 设置AdInfo
                adCallBack.setAdInfo(loaderAdInfo);
            }
        }

        return adInfoList;
    }

    /**
    * @Description: 创建广告请求策略和广告信息本地化映射
    * @param [policy, loaderAdInfoList]
    * @return java.util.Map<AdRequestPolicy, PolicyAdInfo>
    */
    private Map<AdRequestPolicy, PolicyAdInfo> createPolicyAdInfoMap(final AdRequestPolicy policy,
                                                                               List<AdInfo> loaderAdInfoList) {
        // LinkedHashMap keeps policies in the order their first ad appears, and callbackAdLoaded
        // dispatches them in that order.
        Map<AdRequestPolicy, PolicyAdInfo> policyAdInfoMap = new LinkedHashMap<>();

        int type = policy.getType();
        // Types 1 to 11 are grouped. Any other type returns an empty map, so no listener is called
        // for that response.
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                addPolicyAdInfo(loaderAdInfoList, policyAdInfoMap);
                break;
            default:
                break;
        }

        return policyAdInfoMap;
    }

    /**
    * @Description: 回调时，一个请求只有一个策略，但会返回多个广告id或多个广告，
    *               此处将同类型的广告请求策略和广告信息封装在一起进行批量回调
    * @Param [loaderAdInfoList, policyAdInfoMap]
    * @return void
    */
    private void addPolicyAdInfo(List<AdInfo> loaderAdInfoList, Map<AdRequestPolicy, PolicyAdInfo> policyAdInfoMap) {
        // Groups ads by their own policy. Ads whose policies are equal as map keys share one
        // PolicyAdInfo and one listener call.
        for (AdInfo loaderAdInfo : loaderAdInfoList) {
            AdRequestPolicy adRequestPolicy = loaderAdInfo.getAdRequestPolicy();
            // The default native callback must exist before addAdInfo, because addAdInfo collects
            // the callback when the ad is added. Adding first would leave this ad out of the
            // callback list.
            if (adRequestPolicy.getType() == 3) {
                // 给NativePolicy设置回调
                checkNeedCreateCallback(loaderAdInfo, (NativePolicy) adRequestPolicy);
            }

            PolicyAdInfo policyAdInfo = policyAdInfoMap.get(adRequestPolicy);
            if (policyAdInfo == null) {
                policyAdInfo = new PolicyAdInfo();
                policyAdInfoMap.put(adRequestPolicy, policyAdInfo);
            }
            policyAdInfo.addAdInfo(loaderAdInfo);
        }
    }

    /**
    * @Description: 将同类型的广告请求策略和广告信息本地化封装在一起
    *
     *              此处的广告信息是解析服务端返回数据后的
    */
    public class PolicyAdInfo {
        // 广告信息本地封装列表
        private List<AdInfo> mAdInfoList;
        // 广告回调信息封装列表
        private List<AdCallBack> mAdCallBackList;

        /**
         * Holds one policy's ads and their callbacks. Null callbacks are skipped, so the callback
         * list can be shorter than the ad list.
         */
        public PolicyAdInfo() {
            mAdInfoList = new ArrayList<>();
            mAdCallBackList = new ArrayList<>();
        }

        /**
         * Keeps the given list itself, so addAdInfo and clear change the caller's list.
         */
        public PolicyAdInfo(List<AdInfo> adInfoList) {
            mAdInfoList = adInfoList;
            mAdCallBackList = new ArrayList<>();
        }

        private void addAdCallback(AdCallBack adCallBack) {
            if (adCallBack != null) {
                mAdCallBackList.add(adCallBack);
            }
        }

        /**
         * A null AdInfo is ignored entirely, and so is its callback.
         */
        public void addAdInfo(AdInfo loaderAdInfo) {
            if (loaderAdInfo != null) {
                mAdInfoList.add(loaderAdInfo);
                addAdCallback(loaderAdInfo.getAdCallBack());
            }
        }

        /**
         * Returns a new list on each call, so clear() leaves earlier results intact.
         */
        public List<AdInfo> getAdInfoList() {
            List<AdInfo> list = new ArrayList<>();
            list.addAll(mAdInfoList);
            return list;
        }

        /**
         * T is inferred from the caller's target type, as in List<SplashAdCallBack> above. The
         * cast is unchecked, so a mismatch surfaces only where an element is used.
         */
        public <T> List<T> getAdCallBackList() {
            List<T> list = new ArrayList<>();

            for (AdCallBack adCallBack : mAdCallBackList) {
                try {
                    list.add((T) adCallBack);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            LogUtil.logInfoIfDebug(TAG, "getAdCallBackList size: " + list.size());

            return list;
        }

        public void clear() {
            mAdCallBackList.clear();
            mAdInfoList.clear();
        }
    }

    /**
     * Always calls onAdInfo. The object is empty unless the channel flag is "inner", the list is
     * non-empty and the first ad has an inner map. Only the first ad's map is forwarded.
     */
    private void onSplashSuccess(SplashPolicy splashPolicy, List<AdInfo> adInfoList) {
        LogUtil.logInfoIfDebug(TAG, "onSplashSuccess");
        SplashAdListener splashAdListener = splashPolicy.getListener();

        JSONObject innerExtra = new JSONObject();
        /**
         * 渠道信息透传，当且仅当渠道标识符为inner时才透传
         */
        if (!adInfoList.isEmpty() && TextUtils.equals("inner",
                BumpVersion.getDefaultChannelFlag())) {
            Map<String, Object> innerMap = adInfoList.get(0).getJSONObject().getInnerMap();
            if (innerMap != null) {
                // putOpt skips null keys or values. An entry that throws JSONException is logged,
                // and the remaining entries are still copied.
                for (Map.Entry<String, Object> entry : innerMap.entrySet()) {
                    try {
                        innerExtra.putOpt(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        splashAdListener.onAdInfo(innerExtra);
    }

    /**
     * Gives a native ad a default callback only when its policy has a listener and the ad has no
     * callback yet. An existing callback must be a NativeAdCallBack, or the cast throws.
     */
    private void checkNeedCreateCallback(final AdInfo loaderAdInfo, NativePolicy nativePolicy) {
        /**
         * 设置了监听但广告没有回调时，创建默认的原生广告回调
         */
        final NativeAdListener nativeAdListener = nativePolicy.getListener();
        if (nativeAdListener != null) {
            NativeAdCallBack adCallBack = (NativeAdCallBack) loaderAdInfo.getAdCallBack();
            if (adCallBack == null) {
                LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback. not has native ad callback," +
                        " need create it");
                adCallBack = new SimpleNativeAdCallBack() {

                    private EasyVideoView easyVideoView;

                    /**
                     * 找到可能存在的视频控件
                     */
                    private void findEasyVideoView(ViewGroup vg) {
                        // Searches depth-first. A found EasyVideoView is kept in the field so
                        // releaseAd can reset it.
                        if (vg != null) {
                            for (int i = 0; i < vg.getChildCount(); i++) {
                                View child = vg.getChildAt(i);
                                if (child instanceof EasyVideoView) {
                                    easyVideoView = (EasyVideoView) child;
                                    return;
                                } else {
                                    if (child instanceof ViewGroup) {
                                        findEasyVideoView((ViewGroup) child);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void negativeFeedback() {
                        // The dislike dialog needs an Activity reached from the ad view. Without
                        // one, nothing is shown or reported.
                        final Activity rootActivity = ViewActivityUtils.getActivity(getAdView());
                        if (rootActivity != null) {
                            LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback negativeFeedback"
                                    + " showDislikeDialog");
                            ErrorFeedbackDialog dislike = new ErrorFeedbackDialog(rootActivity, ErrorFeedbackDialog.defaultReasons(),
                                    new ErrorFeedbackDialog.OnReasonClickListener() {
                                @Override
                                public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
                                    LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback negativeFeedback"
                                            + " showDislikeDialog click: "
                                            + dislikeObject.getMessage());
                                    // The report carries an AdInfo2 rebuilt from this ad's params,
                                    // plus the name of the chosen item.
                                    AdInfo2 adData = new AdInfo2(loaderAdInfo.getParams());
                                    Tracker.getInstance().reportAdDislike(rootActivity,
                                            new DislikeEvent2(adData, dislikeObject.getMessage()));
                                }
                            });
                            dislike.show();
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback negativeFeedback"
                                    + " rootActivity is null, can not show dialog");
                        }
                    }

                    @Override
                    public boolean isAdValidity() {
                        return isAdValidity(45);
                    }

                    @Override
                    public View renderAdView(Context context, NativeViewBinder nativeViewBinder,
                                             NativeAdRenderListener listener) {
                        LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback#renderAdView");
                        // The arguments are checked before any state, so a null argument is
                        // rejected even for a destroyed ad.
                        Preconditions.checkNotNull((Object) context, "context不能为null");
                        Preconditions.checkNotNull(nativeViewBinder, "nativeViewBinder不能为null");
                        // 判断广告是否销毁
                        if (isDestroyed()) {
                            LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback#renderAdView"
                                    + " isDestroyed return null");
                            return null;
                        }
                        // 判断广告是否展示
                        if (isAdShown) {
                            LogUtil.logInfoIfDebug(TAG, "checkNeedCreateCallback#renderAdView"
                                    + " isAdShown return null");
                            return null;
                        }
                        NativeAdViewHolder adViewHolder =
                                new NativeAdViewHolder(context, nativeViewBinder, nativeAdListener, this, listener);
                        return adViewHolder.inflateWithCheckAdShow();
                    }

                    @Override
                    public boolean mockClicked(View adContainer, int clickX, int clickY, int upX,
                                               int upY) {
                        LogUtil.logInfoIfDebug(TAG, "onHasNativePolicy. mockClicked"
                                + " downX: " + clickX + " downY: " + clickY
                                + " upX: " + upX + " upY: " + upY);
                        // Without a container the click is not forwarded, and false is returned.
                        // The first argument to onAdClicked is always null here.
                        if (adContainer != null) {
                            loaderAdInfo.onAdClicked(null, adContainer, clickX, clickY, upX, upY);
                            return true;
                        } else {
                            LogUtil.logError(TAG, "onHasNativePolicy. mockClicked"
                                    + " view is null");
                            return false;
                        }
                    }

                    @Override
                    public boolean isNativeAdLoaded() {
                        // Always true, because this callback is only created for an ad that
                        // arrived in a loaded response.
                        return true;
                    }

                    @Override
                    public ReaperAppMiitInfo getAppMiitInfo() {
                        ReaperAppMiitInfo appMiitInfo = null;
                        // Only action type 2 builds the info. Every other type returns null.
                        if (loaderAdInfo.getActionType() == 2) {
                            // app 下载
                            ReaperAppMiitInfoImpl miitInfo = new ReaperAppMiitInfoImpl();
                            miitInfo.setAppName(loaderAdInfo.getAppName());
                            miitInfo.setAppDesc(loaderAdInfo.getDesc());
                            miitInfo.setPackageSizeBytes(loaderAdInfo.getAppSize());
                            miitInfo.setVersionName(loaderAdInfo.getAppVersionName());
                            miitInfo.setIconUrl(loaderAdInfo.getAppIconUrl());
                            miitInfo.setPrivacyAgreement(loaderAdInfo.getAppPrivacyUrl());
                            miitInfo.setAuthorName(loaderAdInfo.getAppPublisher());
                            miitInfo.addPermissions(ReaperPermissionList.parsePermissions(
                                    loaderAdInfo.getAppPermissions()).permissions);
                            appMiitInfo = miitInfo;
                        }
                        LogUtil.logInfoIfDebug(TAG, "getAppMiitInfo " + appMiitInfo);
                        return appMiitInfo;
                    }

                    @Override
                    public void releaseAd() {
                        // Only a ViewGroup ad view is searched. A video view found inside is
                        // reset; anything else is left alone.
                        View adView = getAdView();
                        LogUtil.logInfoIfDebug(TAG, "releaseAd"
                                + " adView: " + adView);
                        // 判断是否有视频控件，需要释放
                        if (adView instanceof ViewGroup) {
                            LogUtil.logInfoIfDebug(TAG, "releaseAd start findEasyVideoView");
                            findEasyVideoView((ViewGroup) adView);
                            LogUtil.logInfoIfDebug(TAG, "releaseAd end findEasyVideoView"
                                    + " easyVideoView: " + easyVideoView);
                            if (easyVideoView != null) {
                                LogUtil.logInfoIfDebug(TAG, "releaseAd resetView easyVideoView");
                                easyVideoView.resetView();
                            }
                        } else {
                            LogUtil.logInfoIfDebug(TAG, "releaseAd adView is not ViewGroup");
                        }
                    }

                    @Override
                    public void resumeVideo() {
                        // Does nothing for this default callback.
                        LogUtil.logInfoIfDebug(TAG, "resumeVideo nothing");
                    }
                };
                // Links both ways before storing, so the callback can reach its AdInfo as soon as
                // addAdInfo collects it.
                adCallBack.setAdInfo(loaderAdInfo);

                // 设置AdCallBack
                loaderAdInfo.setAdCallBack(adCallBack);
            }
        }

    }

    /**
    * @Description: 广告加载回调
    * @Param [requestResult]
    * @return void
    */
    public void onResponse(final AdLoadResult requestResult) {
        // Checks run in this order: policy, listener, success flag, then ad list. Every failure
        // path returns, so at most one outcome is reported per response.
        AdRequestPolicy requestPolicy = requestResult.getRequestPolicy();
        if (requestPolicy != null) {
            AdListener adListener = requestPolicy.getListener();
            // With no listener there is nobody to notify, so the response is dropped after
            // logging.
            if (adListener == null) {
                LogUtil.logError(TAG, "onResponse. policy ad listener is null");
                return;
            }

            // Failure reaches the listener through ThreadUtils.runOnMainThread, carrying the text of
            // the error info.
            if (!requestResult.isSuccess()) {
                final AdError2 errMsgInfo = requestResult.getErrorMsgInfo();
                LogUtil.logError(TAG, "onResponse."
                        + " listener.onFailed."
                        + " requestId: " + requestResult.getRequestId()
                        + " errMsgInfo: " + errMsgInfo);
                final AdListener finalAdListener = adListener;
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        finalAdListener.onFailed(requestResult.getRequestId(), errMsgInfo.toString());
                    }
                });
                return;
            }

            List<AdInfo2> adInfoList = requestResult.getAdInfoList();
            // A successful response with a null or empty list is still reported as onFailed, never
            // as an empty success.
            if (adInfoList == null || adInfoList.isEmpty()) {
                String errMsg = "Request succeed but contains no ad";
                LogUtil.logError(TAG, "onResponse."
                        + " listener.onFailed."
                        + " requestId: " + requestResult.getRequestId()
                        + " errMsg: " + errMsg);
                final AdListener finalAdListener = adListener;
                ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                    @Override
                    public void run() {
                        finalAdListener.onFailed(requestResult.getRequestId(),errMsg);
                    }
                });

                return;
            }

            // 将 AdInfo2 转换为 AdInfo
            List<AdInfo> loaderAdInfoList = parse2LoaderAdInfo(adInfoList);

            callbackAdLoaded(requestResult, requestPolicy, loaderAdInfoList);
        } else {
            // A missing policy is a caller error. There is no listener to reach, so it is thrown
            // as IllegalArgumentException.
            LogUtil.logError(TAG, "onResponse. ad request policy is null,"
                    + " must set it before request ad.");
            throw new IllegalArgumentException("ad request policy is null,"
                    + " must set it before request ad.");
        }
    }

}
