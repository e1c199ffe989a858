/*
 * Each load method here follows the same path: it checks the ad space and listener for null, logs
 * the request, asks the shared api for the AdRequester of the space's position id, builds a policy
 * for that format around the listener, sets it on the requester and then calls requestAd. Splash
 * ads skip the requester and build a SplashView from the same api and position id. Every instance
 * shares the static api and context, so one must be constructed before any load method or reportPV
 * runs. Until then api is null and the first call on it throws.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.norrinix.common.Device;
import com.norrinix.loader.AdRequester;
import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperLoadManager;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperBannerPositionAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.adspace.ReaperRewardedVideoAdSpace;
import com.norrinix.loader.adspace.ReaperSplashAdSpace;
import com.norrinix.loader.listener.AppDialogClickListener;
import com.norrinix.loader.listener.BannerPositionAdListener;
import com.norrinix.loader.listener.DrawFeedExpressAdListener;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeDrawFeedAdListener;
import com.norrinix.loader.listener.NativeExpressAdListener;
import com.norrinix.loader.listener.RewardedVideoAdListener;
import com.norrinix.loader.listener.SplashViewListener;
import com.norrinix.loader.listener.StreamAdListener;
import com.norrinix.loader.policy.BannerPositionPolicy;
import com.norrinix.loader.policy.InteractTemplatePolicy;
import com.norrinix.loader.policy.NativeDrawFeedPolicy;
import com.norrinix.loader.policy.NativeExpressPolicy;
import com.norrinix.loader.policy.NativePolicy;
import com.norrinix.loader.policy.ReaperCombineVideoAdPolicy;
import com.norrinix.loader.policy.StreamPolicy;
import com.norrinix.loader.policy.TemplateDrawVideoPolicy;
import com.norrinix.loader.view.AdViewCreator;
import com.norrinix.loader.view.SplashView;

/**
 * Turns each ad space into a policy and passes it to the AdRequester for the space's position id.
 * Splash ads go through SplashView instead.
 */
public class ReaperLoadManagerImpl implements ReaperLoadManager {
    /**
     * Tag shared by every debug log line in this class.
     */
    public static final String TAG = "ReaperLoadManager";
    /**
     * Every load, reportPV and dialog call goes through this api, so the last constructor to run
     * decides which api all instances use.
     */
    public static ReaperApi api;
    /**
     * Holds the application context rather than the caller's, so keeping it in a static field does
     * not hold on to an activity. Several policy builders and the splash view creator take it.
     */
    public static Context context;
    /**
     * volatile lets a thread reading this outside the lock see a fully constructed instance once
     * the field is non-null.
     */
    public static volatile ReaperLoadManagerImpl instance;

    /**
     * Writes static fields, so constructing an instance replaces the api and context shared by all
     * instances. A null context throws here.
     */
    public ReaperLoadManagerImpl(Context context, ReaperApi adapter) {
        api = adapter;
        // Because of this line, a null context throws before the instance is stored, and the
        // singleton stays unset.
        ReaperLoadManagerImpl.context = context.getApplicationContext();
    }

    /**
     * The first call's context and adapter are kept, and later arguments are ignored.
     */
    public static ReaperLoadManager getInstance(Context context, ReaperApi adapter) {
        // The unlocked check lets callers after the first skip synchronization entirely.
        if (null == instance) {
            synchronized (ReaperLoadManagerImpl.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from each constructing an instance.
                if (null == instance) {
                    instance = new ReaperLoadManagerImpl(context, adapter);
                }
            }
        }
        return instance;
    }

    @Override
    public void reportPV(String posId) {
        LogUtil.logInfoIfDebug(TAG, "reportPV posId:" + posId);
        // posId is logged and passed on without any null check, so its handling rests with the
        // api.
        api.reportPV(posId);
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, NativeAdListener listener) {
        // Overloads without an activity pass null, and the request proceeds with no activity.
        loadNativeAd(adSpace, null, listener);
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, Activity activity, NativeAdListener listener) {
        // adSpace and listener are checked before any requester is fetched.
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadNativeAd " + adSpace + ", activity: " + activity
                + ", nativeAdListener: " + listener);
        // One requester is looked up per position id, and the listener reaches it only through the
        // policy set next.
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        NativePolicy policy = new NativePolicy.Builder().setListener(listener).build();
        // The policy must be set before requestAd is called, because the request is made with
        // whatever policy the requester holds at that moment.
        adRequester.setAdRequestPolicy(policy);
        // getActivity may turn a real activity into null when the debug property is on.
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, BannerPositionAdListener listener) {
        // Same route as the native overload: a null activity then passes through getActivity
        // unchanged.
        loadBannerPositionAd(adSpace, null, listener);
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, Activity activity, BannerPositionAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadBannerPositionAd " + adSpace + ", activity: " + activity
                + ", bannerPositionAdListener: " + listener);
        // Ad size comes from the space, while the dislike view and listener are always set before
        // the optional fields below.
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // Width and height are applied only when positive. Otherwise the builder's own values
        // stand.
        BannerPositionPolicy.Builder builder = new BannerPositionPolicy.Builder(context, adSpace.getAdSize().getAdSize())
                .showDislikeView(adSpace.isShowDislikeView()).setListener(listener);
        // The ad flag is disabled only when the space asks for it.
        if (adSpace.isDisableAdFlag()) {
            builder.disableAdFlag();
        }
        if (adSpace.getWidth() > 0) {
            builder.setWidth(adSpace.getWidth());
        }
        if (adSpace.getHeight() > 0) {
            builder.setHeight(adSpace.getHeight());
        }
        // build() runs only after every optional setter, so the policy reflects all of the space's
        // settings.
        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd(getActivity(activity));
    }


    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, RewardedVideoAdListener listener) {
        // The null passed here makes no difference, since the overload it calls does not use the
        // activity either.
        loadRewardedVideoAd(adSpace, null, listener);
    }

    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, Activity activity, RewardedVideoAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadRewardedVideoAd " + adSpace + ", activity: " + activity
                + ", rewardedVideoAdListener: " + listener);
        LogUtil.logInfoIfDebug(TAG, "loadRewardedVideoAd " + adSpace + ", not use activity, "
                + "rewardedVideoAdListener: " + listener);

        // The activity is logged but never used. This request is made without one.
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // Server verification options and orientation are copied from the space unconditionally,
        // with no positive-value check as in other formats.
        adRequester.setAdRequestPolicy(
                new ReaperCombineVideoAdPolicy.Builder(context).setListener(listener)
                        .setServerVerificationOptions(adSpace.getServerVerificationOptions())
                        .setOrientation(adSpace.getOrientation()).build());
        // This is the only load that calls the no-argument requestAd, so the debug activity switch
        // has no effect here.
        adRequester.requestAd();
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, InteractionExpressAdListener listener) {
        loadInteractionAd(adSpace, null, listener);
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, Activity activity, InteractionExpressAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadInteractionAd " + adSpace + ", activity: " + activity
                + ", interactionExpressAdListener: " + listener);
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // Only the listener goes into this policy. The space supplies nothing but its position id.
        adRequester.setAdRequestPolicy(
                new InteractTemplatePolicy.Builder(context).setListener(listener).build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity, ViewGroup container, SplashViewListener splashViewListener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        // Unlike the other formats, splash rejects a null activity, because the view is built and
        // created with it.
        Preconditions.checkNotNull((Object) activity, "activity不能为null");
        Preconditions.checkNotNull(container, "container不能为null");
        Preconditions.checkNotNull(splashViewListener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadSplashAd " + adSpace + ", activity: " + activity
                + ", container: " + container + ", splashViewListener: " + splashViewListener);
        // Splash does not use an AdRequester. The view is built directly with the api and position
        // id, which is why the activity and container are required.
        SplashView.Builder builder = AdViewCreator.getInstance(context).createSplashViewBuilder();
        // The api is handed to the splash builder so the view can make its own request for this
        // position id.
        builder.setReaperApi(api);
        builder.setPosId(adSpace.getPosId());
        builder.setContainer(container);
        // Size, skip time and timeout are set only when positive, so 0 or below keeps the
        // builder's defaults.
        if (adSpace.getAdViewHeight() > 0) {
            builder.setAdViewHeight(adSpace.getAdViewHeight());
        }
        if (adSpace.getAdViewWidth() > 0) {
            builder.setAdViewWidth(adSpace.getAdViewWidth());
        }

        if (adSpace.getSkipTime() > 0) {
            builder.setSkipTime(adSpace.getSkipTime());
        }
        if (adSpace.getTimeout() > 0) {
            builder.setTimeout(adSpace.getTimeout());
        }
        // The listener is set unconditionally, between the optional size and timing values and the
        // optional icon.
        builder.setListener(splashViewListener);
        // 0 is never a valid Android resource id, so 0 means no float icon.
        if (adSpace.getFloatIconRes() != 0) {
            builder.setFloatIconRes(adSpace.getFloatIconRes());
        }
        // The same activity is passed to build() and then to create().
        SplashView splashView = builder.build(activity);
        splashView.create(activity);
    }

    @Override
    public void loadNativeDrawFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeDrawFeedAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadDrawVideoAd " + adSpace + ", activity: " + activity
                + ", drawFeedAdListener: " + listener);
        // The draw feed builder takes no context, unlike the template draw video builder below.
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        NativeDrawFeedPolicy.Builder builder = new NativeDrawFeedPolicy.Builder().setListener(listener);
        // A height of 0 or less leaves the builder's own height, and the width check below works
        // the same way.
        if(adSpace.getAdViewHeight()>0){
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if(adSpace.getAdViewWidth()>0){
            builder.setViewWidth(adSpace.getAdViewWidth());
        }
        adRequester.setAdRequestPolicy(builder.build());
        // The activity is passed directly, not through getActivity, so the debug switch has no
        // effect here.
        adRequester.requestAd(activity);
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, DrawFeedExpressAdListener listener) {
        loadDrawVideoAd(adSpace, null, listener);
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, DrawFeedExpressAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadDrawVideoAd " + adSpace + ", activity: " + activity
                + ", drawFeedExpressAdListener: " + listener);
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // The template draw video policy is built with the shared application context, while the
        // sizes are optional as in the other express formats.
        TemplateDrawVideoPolicy.Builder builder = new TemplateDrawVideoPolicy.Builder(context)
                .setListener(listener);
        // Example: a space with height 0 and width 720 sets only the width, and the builder keeps
        // its own height.
        if(adSpace.getAdViewHeight()>0){
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if(adSpace.getAdViewWidth()>0){
            builder.setViewWidth(adSpace.getAdViewWidth());
        }
        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, NativeExpressAdListener listener) {
        loadExpressFeedAd(adSpace, null, listener);
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, Activity activity, NativeExpressAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadExpressFeedAd " + adSpace + ", activity: " + activity
                + ", nativeExpressAdListener: " + listener);
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // The express feed uses the same size rule: only positive sizes are set on the builder.
        NativeExpressPolicy.Builder builder = new NativeExpressPolicy.Builder().setListener(listener);
        if(adSpace.getAdViewHeight()>0){
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if(adSpace.getAdViewWidth()>0){
            builder.setViewWidth(adSpace.getAdViewWidth());
        }
        adRequester.setAdRequestPolicy(builder.build());
        // The request goes through getActivity, so the debug switch can blank the activity for
        // express feed ads.
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, StreamAdListener listener) {
        loadStreamAd(adSpace, null, listener);
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, Activity activity, StreamAdListener listener) {
        Preconditions.checkNotNull(adSpace, "adSpace不能为null");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(TAG, "loadStreamAd " + adSpace + ", activity: " + activity
                + ", streamAdListener: " + listener);
        AdRequester adRequester = api.getAdRequester(adSpace.getPosId());
        // As with interaction ads, the stream policy carries only the listener and the shared
        // context.
        adRequester.setAdRequestPolicy(
                new StreamPolicy.Builder(context).setListener(listener).build());
        adRequester.requestAd(getActivity(activity));
    }

    /**
     * When debug is enabled and the property is true, every load that goes through this method
     * runs as if no activity was given.
     */
    public Activity getActivity(Activity activity) {
        // Both conditions must hold. The property is read again on every call, and its default of
        // false keeps the activity when it is unset or debug logging is off.
        if (LogUtil.debugEnabled && Device.getBooleanProperty("debug.reaper.activity.null", false)) {
            // Returning null here makes the requester run as it would for the overloads that take
            // no activity.
            return null;
        }
        return activity;
    }

    @Override
    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        LogUtil.logInfoIfDebug(TAG, "showOpenOrInstallAppDialog");
        // The api's result is returned unchanged.
        return api.showOpenOrInstallAppDialog(listener);
    }

}
