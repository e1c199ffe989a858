/*
 * Decides whether and how an interstitial template ad is shown for a given activity, and tears
 * down its dialog. showInteractionExpressAd first checks the one-shot isShown flag, then checks
 * the activity: null, finishing, destroyed, or a call made off the main thread. If a check fails
 * and the ad info allows showing in its own activity, the callback is cached and a translucent
 * activity is started with this ad's UUID. Otherwise a failed check returns false. On success the
 * ad is marked shown, an AdInfo2 ad is given the display activity, and the subclass's
 * showInteractionAd does the real display.
 */
package com.norrinix.loader.listener;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Looper;

import com.norrinix.activities.ReaperTranslucentInteractionActivity;
import com.norrinix.AdInfo2;
import com.norrinix.AdKeys;
import com.norrinix.loader.view.InteractTemplateAdDialog;
import com.norrinix.LogUtil;
import com.norrinix.InteractionAdCache;

/**
 * 插屏广告的展示与交互回调，可以监听插屏广告用户操作以及其他可能情况的回调
 */

public abstract class InteractionExpressAdCallBack extends InteractionShowWithSelfAdCallBack {
    public static final String TAG = "InteractionExpressAdCallBack";
    /**
     * Dismissed by destroy if it is still showing; it is set only through setDialog.
     */
    public InteractTemplateAdDialog dialog;
    /**
     * One-shot guard, set just before delegating to showInteractionAd, so a second call returns
     * false even if that delegate failed; the translucent-activity path leaves it unset.
     */
    public boolean isShown;

    public void setDialog(InteractTemplateAdDialog mDialog) {
        dialog = mDialog;
    }

    /**
     * 展示插屏广告
     *
     * @param activity 用于展示的activity
     * @return 是否触发了展示动作
     */
    public synchronized boolean showInteractionExpressAd(Activity activity) {
        if (isShown) {
            LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd. ad is already shown");
            return false;
        }
        boolean activityOk = true;
        // Read once up front, because every failed check below consults it to choose between
        // returning false and handing off to the own activity.
        boolean isShowWithSelfActivity = isShowWithSelfActivity();
        // A null activity returns false at once, whatever isShowWithSelfActivity says.
        if (activity == null) {
            activityOk = false;
            LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd. activity is null");
            return activityOk;
        } else {
            LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd. activity: " + activity + ", " + getAdInfo());
            if(activity.isFinishing()) {
                activityOk = false;
                LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd. activity is Finishing");
                if(!isShowWithSelfActivity) {
                    return activityOk;
                }
            }
            // Activity.isDestroyed exists only from API 17, so on older devices this check is
            // skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if(activity.isDestroyed()) {
                    activityOk = false;
                    LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd. activity is Destroyed");
                    if(!isShowWithSelfActivity) {
                        return activityOk;
                    }
                }
            }
            // A call off the main thread is treated like an unusable activity: it returns false
            // unless own-activity display is allowed.
            if(Looper.myLooper() != Looper.getMainLooper()) {
                activityOk = false;
                LogUtil.logError(TAG, "You must call showInteractionExpressAd(Activity activity) method on the main thread");
                if(!isShowWithSelfActivity) {
                    return activityOk;
                }
            }
        }
        // activity不可用时，缓存回调并由自有的透明activity来展示
        if(!activityOk && isShowWithSelfActivity) {
            // Returns true without setting isShown: this callback is stored in the cache, and its
            // UUID is passed to the translucent activity.
            InteractionAdCache.cacheCallBack(InteractionExpressAdCallBack.this);
            ReaperTranslucentInteractionActivity.startActivity(activity, getUUID());
            return true;
        }
        isShown = true;
        AdKeys adInfo = getAd();
        if (adInfo instanceof AdInfo2) {
            LogUtil.logInfoIfDebug(TAG, "showInteractionExpressAd, set display activity: " + activity);
            ((AdInfo2) adInfo).setDisplayActivity(activity);
        }
        // The result is whatever the subclass reports, even though isShown is already true.
        return showInteractionAd(activity);
    }

    public abstract boolean showInteractionAd(Activity activity);

    @Override
    public void destroy() {
        // Any Throwable from dismiss or the parent destroy is printed and swallowed. If dismiss
        // throws, clearing the reference and calling the parent destroy are both skipped.
        try {
            if(dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
            super.destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
