/*
 * Base for interstitial callbacks that can be shown in a separate activity. isShowWithSelfActivity
 * reads that choice from the ad info. closeActivity fires a one-shot CloseListener registered
 * through setCloseListener.
 */
package com.norrinix.loader.listener;

import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;

/**
 * 可以在自己的activity中展示的插屏广告callback
 */
public abstract class InteractionShowWithSelfAdCallBack extends ExpressAdCallBack {
    private static final String TAG = "InteractionShowWithSelfAdCallBack";

    private CloseListener mCloseListener;
    // 关闭窗口
    public interface CloseListener {
        void onAdClosed();
    }

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    public void closeActivity() {
        if (mCloseListener != null) {
            mCloseListener.onAdClosed();
            // Clearing the listener after the call makes closeActivity fire at most once per
            // registration. Later calls do nothing until a listener is set again.
            mCloseListener = null;
        }
    }

    /**
     * 是否使用自己的activity展示
     */
    public boolean isShowWithSelfActivity() {
        // The result stays false when getAdInfo() returns null.
        boolean value = false;
        AdInfoBase adInfoBase = getAdInfo();
        if (adInfoBase != null) {
            value = adInfoBase.isShowWithSelfActivity();
        }
        LogUtil.logInfoIfDebug(TAG, "isShowWithSelfActivity value: " + value);
        return value;
    }
}
