/*
 * Reports an app-level ad exposure for the banner whenever its rendered view is attached to a
 * window, reaching the application context through the chain of outer references; detaching only
 * logs.
 */
package com.norrinix.wrapper;

import android.view.View;

import com.norrinix.AdExposureEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;

public class BannerAttachStateListener implements View.OnAttachStateChangeListener {
    public final ExpressBannerInteractionListener outer;

    public BannerAttachStateListener(ExpressBannerInteractionListener outer) {
        this.outer = outer;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onRenderSuccess onViewAttachedToWindow. uuid: " + outer.adInfo.getUuid());
        // Runs on every attach while registered, so a banner view that is removed and added again
        // is reported again.
        Tracker.getInstance().reportAppAdDisplay(outer.outer.adRequester.outer.appContext, new AdExposureEvent(outer.adInfo));
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "requestExpressBannerAd onRenderSuccess onViewDetachedFromWindow. uuid: " + outer.adInfo.getUuid());
    }
}
