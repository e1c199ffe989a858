/*
 * Relays onSuccess and onFailed, with the request id and results unchanged, to a wrapped
 * NormalAdListener until release() nulls it, after which both calls are only logged.
 */
package com.norrinix.loader.listener;

import com.norrinix.loader.AdInfo;
import com.norrinix.LogUtil;

import java.util.List;

public class NormalAdListenerImpl implements NormalAdListener, ReleaseListener {
    private static final String TAG = "NormalAdListenerImpl";
    private NormalAdListener mNormalAdListener;

    public NormalAdListenerImpl(NormalAdListener normalAdListener) {
        mNormalAdListener = normalAdListener;
    }

    @Override
    public void release() {
        LogUtil.logInfoIfDebug(TAG, "release");
        mNormalAdListener = null;
    }

    @Override
    public void onSuccess(String requestId, List<AdInfo> adInfos) {
        // No separator precedes the delegate, so after release() the log reads e.g. onSuccess
        // mNormalAdListenernull.
        LogUtil.logInfoIfDebug(TAG, "onSuccess mNormalAdListener" + mNormalAdListener);
        if (mNormalAdListener != null) {
            // The adInfos list is handed over as is, so the caller sees the same list instance.
            mNormalAdListener.onSuccess(requestId, adInfos);
        }
    }

    @Override
    public void onFailed(String requestId, String errMsg) {
        LogUtil.logInfoIfDebug(TAG, "onFailed mNormalAdListener" + mNormalAdListener);
        if (mNormalAdListener != null) {
            mNormalAdListener.onFailed(requestId, errMsg);
        }
    }
}
