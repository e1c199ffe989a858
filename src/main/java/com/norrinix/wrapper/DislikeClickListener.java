/*
 * Turns a dislike reason chosen in the feedback dialog into a dislike event for the tracker,
 * pairing the reason's message with the adInfo of the native load this listener belongs to.
 */
package com.norrinix.wrapper;

import static com.norrinix.wrapper.HWSDKWrapper.getLogTag;

import com.norrinix.DislikeEvent2;
import com.norrinix.LogUtil;
import com.norrinix.wrapper.NativeLoadListener.NativeAdCallback;
import com.norrinix.Tracker;
import com.norrinix.ErrorFeedbackDialog;

/**
 * Reports the chosen dislike reason's message together with the native ad's adInfo. The app
 * receives no callback.
 */
public class DislikeClickListener implements ErrorFeedbackDialog.OnReasonClickListener {
    /**
     * Used for two things: its load listener's adInfo, and the wrapper's appContext reached
     * through requester.wrapper4.
     */
    public final NativeAdCallback nativeAdCallback;

    public DislikeClickListener(NativeAdCallback nativeAdCallback) {
        this.nativeAdCallback = nativeAdCallback;
    }

    @Override
    public void click(ErrorFeedbackDialog.FeedbackReason dislikeObject) {
        LogUtil.logInfoIfDebug(getLogTag(), "requestNativeAd#onNativeLoad#negativeFeedback showDislikeDialog click: " + dislikeObject.getMessage());
        DislikeEvent2 dislikeEvent = new DislikeEvent2(nativeAdCallback.nativeLoadListener.adInfo, dislikeObject.getMessage());
        // Reports with the wrapper's application context rather than an activity.
        Tracker.getInstance().reportAdDislike(nativeAdCallback.nativeLoadListener.requester.wrapper4.appContext, dislikeEvent);
    }
}
