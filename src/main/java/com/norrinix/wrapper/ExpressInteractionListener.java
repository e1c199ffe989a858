/*
 * Relays click, show and render events for one express ad to two places: the app's
 * DrawFeedExpressAdListener and Tracker. Each SDK callback first checks the load listener's
 * listener field. When that field is set, the app call is wrapped in a small task
 * (ExpressClickTask, ExpressShowTask, ExpressRenderFailTask or ExpressRenderSuccessTask) and
 * handed to ThreadUtils.runOnMainThread instead of being made on the SDK's calling thread. Tracker
 * reports go out on every callback whether or not an app listener exists. All tasks read the same
 * three final fields of this instance, and each app call receives the ad's own callBack.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.norrinix.AdInfo2;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.FailureAdEvent;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.Tracker;
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack;

public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Owner of the app listener, requester and app context. Its listener field is final, so the
     * null check made here still holds when a posted task dereferences it later.
     */
    public final NativeExpressAdLoadListener loadListener;
    /**
     * Per-ad callback that is passed to the app in every notification and supplies the render
     * start time for render events.
     */
    public final DrawFeedExpressAdCallBack callBack;
    public final AdInfo2 adInfo;

    public ExpressInteractionListener(NativeExpressAdLoadListener loadListener,
                                      DrawFeedExpressAdCallBack callBack,
                                      AdInfo2 adInfo) {
        this.loadListener = loadListener;
        this.callBack = callBack;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdClicked(View view, int type) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestDrawFeedExpressAd onAdClicked type = " + type);
        // Only a non-null app listener is notified, and the call is posted through ThreadUtils
        // rather than made inline.
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ExpressClickTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdClicked. uuid: "
                            + adInfo.getUuid());
        }

        // adNum is 1 because NativeExpressAdLoadListener creates one instance of this class per
        // loaded ad. The click is tracked even when no app listener is set.
        final ClickEvent clickEvent = new ClickEvent();
        clickEvent.adInfo = adInfo;
        clickEvent.adNum = 1;
        Tracker.getInstance().reportAdClick(loadListener.adRequester.
                outer.appContext, clickEvent);
        // Runs for every click, after the click has been reported, and lets the requester decide
        // from adInfo whether to unlock the keyguard.
        loadListener.adRequester.checkNeedUnlockKeyguard(adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestDrawFeedExpressAd onAdShow");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ExpressShowTask(this));
        } else {
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "listener is null, not reaper_callback onAdShow. uuid: "
                            + adInfo.getUuid());
        }

        // setSuccess marks the display as successful before it is reported. Like clicks, displays
        // are always tracked.
        final AdShowEvent showEvent = new AdShowEvent();
        showEvent.adInfo = adInfo;
        showEvent.adNum = 1;
        showEvent.setSuccess();
        Tracker.getInstance().reportAdDisplay(loadListener.adRequester.outer.appContext, showEvent);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestDrawFeedExpressAd onRenderFail: " + msg + " , " + code);
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ExpressRenderFailTask(this, msg, code));
        }

        // Both render outcomes are reported as a FailureAdEvent timed from
        // callBack.getStartRenderTime(). On failure, fail stores the message and the code as a
        // string, so 5 becomes "5".
        final FailureAdEvent adEvent = new FailureAdEvent(
                callBack.getStartRenderTime(), adInfo);
        adEvent.fail(msg, String.valueOf(code));
        Tracker.getInstance().reportAdRender(loadListener.adRequester.outer.appContext, adEvent);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "requestDrawFeedExpressAd onRenderSuccess");
        if (loadListener.listener != null) {
            ThreadUtils.runOnMainThread(new ExpressRenderSuccessTask(this));
        }

        // Success uses the same event type as failure and differs only by setSuccess, so both
        // outcomes go through reportAdRender.
        final FailureAdEvent adEvent = new FailureAdEvent(
                callBack.getStartRenderTime(), adInfo);
        adEvent.setSuccess();
        Tracker.getInstance().reportAdRender(loadListener.adRequester.outer.appContext, adEvent);
    }

    /**
     * Deferred click notification. It keeps the whole listener and reads loadListener, callBack
     * and adInfo only when it runs.
     */
    public static class ExpressClickTask implements ThreadUtils.Callback {
        public final ExpressInteractionListener interactionListener;

        public ExpressClickTask(ExpressInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // There is no null check here because the task is only created after onAdClicked has
            // seen a non-null listener.
            interactionListener.loadListener.listener
                    .onAdClicked(interactionListener.callBack);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
        }
    }

    public static class ExpressShowTask implements ThreadUtils.Callback {
        public final ExpressInteractionListener interactionListener;

        public ExpressShowTask(ExpressInteractionListener interactionListener) {
            this.interactionListener = interactionListener;
        }

        @Override
        public void run() {
            // This call is likewise guarded only by the check in onAdShow before posting.
            interactionListener.loadListener.listener
                    .onAdShow(interactionListener.callBack);
            LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                    "reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
        }
    }
}
