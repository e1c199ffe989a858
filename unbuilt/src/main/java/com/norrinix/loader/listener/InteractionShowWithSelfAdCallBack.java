/*
 * Adds own-activity display support to interstitial callbacks. isShowWithSelfActivity reads the
 * flag from the ad info and gives false when there is none, and closeActivity fires the registered
 * CloseListener.
 */
package com.norrinix.loader.listener;

import com.norrinix.loader.AdInfoBase;
import com.norrinix.ReaperLog;

/**
 * 使用自有activity来进行插屏广告展示屏广告的展示与交回调，可以监听插屏广告用户操作以及其他可能情况的回调
 */

public abstract class InteractionShowWithSelfAdCallBack extends ExpressAdCallBack {
    public static final String TAG = "InteractionShowWithSelfAdCallBack";
    public CloseListener mCloseListener;

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public void closeActivity() {
        if(mCloseListener != null) {
            mCloseListener.onAdClosed();
            // The listener is cleared after it fires, so a second closeActivity does nothing until
            // setCloseListener is called again.
            mCloseListener = null;
        }
    }

    public boolean isShowWithSelfActivity() {
        boolean result = false;
        AdInfoBase adInfoBase = getAdInfo();
        if(adInfoBase != null) {
            result = adInfoBase.isShowWithSelfActivity();
        }
        ReaperLog.logInfoIfDebug(TAG, "isShowWithSelfActivity value: " + result);
        return result;
    }

    public interface CloseListener{
        void onAdClosed();
    }
}
