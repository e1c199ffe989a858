/*
 * Shows an interstitial template ad from an activity, at most once per callback.
 * showInteractionExpressAd rejects repeat calls and bad calling contexts, records the display
 * activity on AdData, and hands the display to the subclass's showInteractionAd. When the context
 * is unusable but own-activity mode is on, it caches this callback and launches
 * ReaperTranslucentInteractionActivity with the UUID instead. destroy dismisses any attached
 * dialog before the parent's cleanup.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;

import com.norrinix.AdBase;
import com.norrinix.AdData;
import com.norrinix.InteractionAdCallBackCache;
import com.norrinix.ReaperLog;
import com.norrinix.activities.ReaperTranslucentInteractionActivity;
import com.norrinix.loader.view.InteractTemplateAdDialog;

public abstract class InteractionExpressAdCallBack extends InteractionShowWithSelfAdCallBack {
    private static final String TAG = "InteractionExpressAdCallBack";
    /**
     * Set only on the direct display path. The translucent-activity fallback leaves it false, so a
     * later call can still pass the guard.
     */
    private boolean isShown;
    private InteractTemplateAdDialog dialog;

    public void setDialog(InteractTemplateAdDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The method is synchronized on this callback, so two concurrent calls cannot both pass the
     * isShown check.
     */
    public synchronized boolean showInteractionExpressAd(Activity activity) {
        if (isShown) {
            ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd. ad is already shown");
            return false;
        }
        boolean showWithSelfActivity = isShowWithSelfActivity();
        if (activity == null) {
            ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd. activity is null");
            return false;
        }
        ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd. activity: " + activity + ", "
                + getAdInfo());
        // result records whether the activity and the thread are usable. In normal mode each
        // failed check returns false at once; in own-activity mode it only clears result. Example:
        // a finishing activity with own-activity mode on falls through to the fallback, and the
        // method returns true.
        boolean result = true;
        if (activity.isFinishing()) {
            ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd. activity is Finishing");
            result = false;
            if (!showWithSelfActivity) {
                return false;
            }
        }
        // isDestroyed only exists from API 17, so on older devices this check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd. activity is Destroyed");
                result = false;
                if (!showWithSelfActivity) {
                    return false;
                }
            }
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            ReaperLog.logErrorTagged(TAG, "You must call " +
                    "showInteractionExpressAd(Activity activity) method on the main thread");
            result = false;
            if (!showWithSelfActivity) {
                return false;
            }
        }
        // The fallback skips both isShown and setDisplayActivity. The activity receives only
        // getUUID(); the callback itself is passed through InteractionAdCallBackCache.
        if (!result && showWithSelfActivity) {
            InteractionAdCallBackCache.cacheCallBack(this);
            ReaperTranslucentInteractionActivity.startActivity(activity, getUUID());
            return true;
        }
        isShown = true;
        AdBase adBase = getAd();
        if (adBase instanceof AdData) {
            ReaperLog.logInfoTagged(TAG, "showInteractionExpressAd, set display activity: "
                    + activity);
            AdData adData = ((AdData) adBase);
            adData.setDisplayActivity(activity);
        }
        return showInteractionAd(activity);
    }

    public abstract boolean showInteractionAd(Activity activity);

    @Override
    public void destroy() {
        // Everything sits inside the try, including super.destroy(), so destroy never throws. A
        // failure in dismiss also skips the null assignment and super.destroy().
        try {
            if(dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
            super.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
