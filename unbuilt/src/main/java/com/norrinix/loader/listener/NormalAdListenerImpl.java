/*
 * Wraps a caller-supplied NormalAdListener and forwards success and failure results to it until
 * release() clears the reference. Each callback first logs the current delegate, then forwards
 * only while that delegate is non-null. Results that arrive after release, or with a null listener
 * passed in, are logged and then dropped instead of throwing.
 */
package com.norrinix.loader.listener;

import com.norrinix.loader.AdInfo;
import com.norrinix.ReaperLog;

import java.util.List;

/**
 * 实现 {@link NormalAdListener}
 */
public class NormalAdListenerImpl implements
        NormalAdListener, ReleaseListener {

    public static final String TAG = "NormalAdListenerImpl";

    /**
     * sdk端的NormalAdListener
     */
    public NormalAdListener mNormalAdListener;

    public NormalAdListenerImpl(NormalAdListener normalAdListener) {
        mNormalAdListener = normalAdListener;
    }

    @Override
    public void release() {
        ReaperLog.logInfoIfDebug(TAG, "release");
        // After this, both result callbacks become logging-only no-ops.
        mNormalAdListener = null;
    }

    @Override
    public void onSuccess(String requestId, List<AdInfo> adInfos) {
        ReaperLog.logInfoIfDebug(TAG, "onSuccess mNormalAdListener" + mNormalAdListener);
        // The request id and the ad list go on exactly as received; an empty or null list is not
        // inspected here.
        if (mNormalAdListener != null) {
            mNormalAdListener.onSuccess(requestId, adInfos);
        }
    }

    @Override
    public void onFailed(String requestId, String errorMessage) {
        ReaperLog.logInfoIfDebug(TAG, "onFailed mNormalAdListener" + mNormalAdListener);
        if (mNormalAdListener != null) {
            mNormalAdListener.onFailed(requestId, errorMessage);
        }
    }

}
