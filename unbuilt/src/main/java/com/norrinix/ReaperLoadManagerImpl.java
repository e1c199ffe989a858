/*
 * Turns ad load calls into requests on the shared ReaperApi. Each loader checks its arguments and
 * logs them. It then asks reaperApi for the AdRequester of the space's posId, gives it a policy
 * built from the listener and any positive size options, and calls requestAd. Splash ads instead
 * build and create a SplashView. reaperApi and appContext are static and set by the constructor,
 * so all instances share whichever values were stored last. Overloads without an activity delegate
 * with a null activity.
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

public class ReaperLoadManagerImpl implements ReaperLoadManager {

    private static final String TAG = "ReaperLoadManager";

    /**
     * Static, so it is shared by all instances and replaced each time the constructor runs.
     */
    public static ReaperApi reaperApi;

    /**
     * Holds the application context, not the caller's context, so an Activity passed to the
     * constructor is not kept here.
     */
    public static Context appContext;
    private static ReaperLoadManagerImpl instance;

    /**
     * Public, so direct construction bypasses getInstance and overwrites both static fields.
     */
    public ReaperLoadManagerImpl(Context context, ReaperApi reaperApi) {
        ReaperLoadManagerImpl.reaperApi = reaperApi;
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked creation: only the first call's context and api are stored; later calls
     * return the same instance and ignore their arguments. fighter is the ReaperApi to store.
     */
    public static ReaperLoadManager getInstance(Context context, ReaperApi fighter) {
        if (instance == null) {
            synchronized (ReaperLoadManagerImpl.class) {
                if (instance == null) {
                    instance = new ReaperLoadManagerImpl(context, fighter);
                }
            }
        }
        return instance;
    }

    @Override
    public void reportPV(String posId) {
        ReaperLog.logInfoTagged(TAG, "reportPV posId:" + posId);
        // Forwards posId straight to reaperApi.
        reaperApi.reportPV(posId);
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, final NativeAdListener listener) {
        // Delegates with a null activity, which the three-argument overload passes through
        // getActivity to requestAd.
        loadNativeAd(adSpace, null, listener);
    }

    @Override
    public void loadNativeAd(ReaperAdSpace adSpace, Activity activity, final NativeAdListener listener) {
        // Arguments are checked before anything is logged or reaperApi is touched.
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadNativeAd " + adSpace + ", activity: " + activity + ", nativeAdListener: " + listener);
        // A requester is looked up by posId on every load, and the policy set next carries the
        // listener given here.
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        adRequester.setAdRequestPolicy(new NativePolicy.Builder()
                .setListener(listener)
                .build());
        // Routed through getActivity so the debug property can force a null activity.
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, final BannerPositionAdListener listener) {
        loadBannerPositionAd(adSpace, null, listener);
    }

    @Override
    public void loadBannerPositionAd(ReaperBannerPositionAdSpace adSpace, Activity activity, final BannerPositionAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadBannerPositionAd " + adSpace + ", activity: " + activity + ", bannerPositionAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        // Starts from appContext and the size enum's value; only the options below that are set or
        // positive change what the builder holds.
        BannerPositionPolicy.Builder builder = new BannerPositionPolicy.Builder(appContext,
                adSpace.getAdSize().getAdSize())
                .showDislikeView(adSpace.isShowDislikeView()).setListener(listener);
        // The ad flag is disabled only when the space asks for it; otherwise the builder keeps its
        // own setting.
        if (adSpace.isDisableAdFlag()) {
            builder.disableAdFlag();
        }
        // A width or height of zero or less means the builder keeps its own value.
        if (adSpace.getWidth() > 0) {
            builder.setWidth(adSpace.getWidth());
        }
        if (adSpace.getHeight() > 0) {
            builder.setHeight(adSpace.getHeight());
        }
        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, final RewardedVideoAdListener listener) {
        loadRewardedVideoAd(adSpace, null, listener);
    }

    @Override
    public void loadRewardedVideoAd(ReaperRewardedVideoAdSpace adSpace, Activity activity,
                                    final RewardedVideoAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadRewardedVideoAd " + adSpace + ", activity: " + activity + ", rewardedVideoAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        // Server verification options and orientation are copied from the ad space whatever their
        // values, with no positivity checks.
        adRequester.setAdRequestPolicy(new ReaperCombineVideoAdPolicy.Builder(appContext)
                .setListener(listener)
                .setServerVerificationOptions(adSpace.getServerVerificationOptions())
                .setOrientation(adSpace.getOrientation())
                .build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, final InteractionExpressAdListener listener) {
        loadInteractionAd(adSpace, null, listener);
    }

    @Override
    public void loadInteractionAd(ReaperAdSpace adSpace, Activity activity, final InteractionExpressAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadInteractionAd " + adSpace + ", activity: " + activity + ", interactionExpressAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        // Only the listener is configured; the ad space contributes nothing but its posId.
        adRequester.setAdRequestPolicy(new InteractTemplatePolicy.Builder(appContext)
                .setListener(listener)
                .build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadSplashAd(ReaperSplashAdSpace adSpace, Activity activity,
                             ViewGroup container, final SplashViewListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        // Splash has no overload without an activity: activity and container are both checked,
        // since the view is built and created with that activity.
        ArgChecker.checkNotNull((Object) activity, "activity不能为null");
        ArgChecker.checkNotNull(container, "container不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadSplashAd " + adSpace + ", activity: " + activity + ", container: " + container + ", splashViewListener: " + listener);

        // Uses the SplashView path instead of an AdRequester policy, with the builder obtained
        // from the AdViewCreator for appContext.
        SplashView.Builder builder = AdViewCreator.getInstance(ReaperLoadManagerImpl.appContext).createSplashViewBuilder();
        builder.setReaperApi(reaperApi);
        builder.setPosId(adSpace.getPosId());
        builder.setContainer(container);

        // Height, width, skip time and timeout are each set only when positive, so 0 keeps the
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
        builder.setListener(listener);

        // A float icon resource of 0 means no icon is set.
        if (adSpace.getFloatIconRes() != 0) {
            builder.setFloatIconRes(adSpace.getFloatIconRes());
        }

        // Built and then created with the same activity, which is passed directly rather than
        // through getActivity.
        final SplashView splashAdView = builder.build(activity);
        splashAdView.create(activity);
    }

    @Override
    public void loadNativeDrawFeedAd(ReaperExpressAdSpace adSpace, Activity activity, final NativeDrawFeedAdListener drawFeedAdListener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(drawFeedAdListener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadDrawVideoAd " + adSpace + ", activity: " + activity + ", drawFeedAdListener: " + drawFeedAdListener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        NativeDrawFeedPolicy.Builder builder = new NativeDrawFeedPolicy.Builder().setListener(drawFeedAdListener);

        if (adSpace.getAdViewHeight() > 0) {
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if (adSpace.getAdViewWidth() > 0) {
            builder.setViewWidth(adSpace.getAdViewWidth());
        }

        adRequester.setAdRequestPolicy(builder.build());
        // The activity goes straight to requestAd here, so the debug null-activity override does
        // not apply to this load.
        adRequester.requestAd(activity);
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, final DrawFeedExpressAdListener drawFeedExpressAdListener) {
        loadDrawVideoAd(adSpace, null, drawFeedExpressAdListener);
    }

    @Override
    public void loadDrawVideoAd(ReaperExpressAdSpace adSpace, Activity activity, final DrawFeedExpressAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadDrawVideoAd " + adSpace + ", activity: " + activity + ", drawFeedExpressAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        // Same steps as the express feed load below, but with a template draw video policy built
        // from appContext.
        TemplateDrawVideoPolicy.Builder builder = new TemplateDrawVideoPolicy.Builder(appContext)
                .setListener(listener);

        if (adSpace.getAdViewHeight() > 0) {
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if (adSpace.getAdViewWidth() > 0) {
            builder.setViewWidth(adSpace.getAdViewWidth());
        }

        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, final NativeExpressAdListener listener) {
        loadExpressFeedAd(adSpace, null, listener);
    }

    @Override
    public void loadExpressFeedAd(ReaperExpressAdSpace adSpace, Activity activity, final NativeExpressAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadExpressFeedAd " + adSpace + ", activity: " + activity + ", nativeExpressAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());
        // Unlike the draw video policy, this builder takes no context.
        NativeExpressPolicy.Builder builder = new NativeExpressPolicy.Builder().setListener(listener);

        if (adSpace.getAdViewHeight() > 0) {
            builder.setViewHeight(adSpace.getAdViewHeight());
        }
        if (adSpace.getAdViewWidth() > 0) {
            builder.setViewWidth(adSpace.getAdViewWidth());
        }

        adRequester.setAdRequestPolicy(builder.build());
        adRequester.requestAd(getActivity(activity));
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, final StreamAdListener listener) {
        loadStreamAd(adSpace, null, listener);
    }

    @Override
    public void loadStreamAd(ReaperAdSpace adSpace, Activity activity, final StreamAdListener listener) {
        ArgChecker.checkNotNull(adSpace, "adSpace不能为null");
        ArgChecker.checkNotNull(listener, "listener不能为null");
        ReaperLog.logInfoTagged(TAG, "loadStreamAd " + adSpace + ", activity: " + activity + ", streamAdListener: " + listener);
        AdRequester adRequester = reaperApi.getAdRequester(adSpace.getPosId());

        // Same flow as loadInteractionAd, with a stream policy built from appContext and the
        // listener.
        adRequester.setAdRequestPolicy(new StreamPolicy.Builder(appContext)
                .setListener(listener)
                .build());
        adRequester.requestAd(getActivity(activity));
    }

    /**
     * Debug hook: when debugEnabled is on and the property debug.reaper.activity.null reads true,
     * this returns null so loads run without an activity. Otherwise the argument passes through
     * unchanged, null included.
     */
    public Activity getActivity(Activity activity) {
        if (ReaperLog.debugEnabled) {
            if (Device.getBoolean("debug.reaper.activity.null", false)) {
                return null;
            }
        }
        return activity;
    }

    @Override
    public int showOpenOrInstallAppDialog(AppDialogClickListener listener) {
        ReaperLog.logInfoTagged("ReaperLoadManager", "showOpenOrInstallAppDialog");
        // Returns reaperApi's result unchanged; its meaning is defined by that implementation.
        return reaperApi.showOpenOrInstallAppDialog(listener);
    }

}
