/*
 * Counts how many ad views are open and reports to one ReaperViewListener as views appear and
 * disappear. openView increments a count capped at MAX_VIEW_COUNT and calls onViewIn every time.
 * closeView decrements it and calls onViewOut only when it reaches zero. Both callbacks are posted
 * to the main thread, and a callback exception is logged rather than rethrown.
 */
package com.norrinix.loader;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.loader.listener.ReaperViewListener;

public class ReaperViewManager {
    public static final String TAG = "ReaperViewManager";
    /**
     * Stays between 0 and MAX_VIEW_COUNT; openView and closeView are its only writers here.
     */
    public int mOpenedViewCount;
    public ReaperViewListener mViewOutListener;
    public static ReaperViewManager mInstance;

    public static final int MAX_VIEW_COUNT = 2;

    /**
     * Synchronized, so concurrent first calls create a single instance.
     */
    public static synchronized ReaperViewManager getInstance() {
        if(mInstance == null) {
            mInstance = new ReaperViewManager();
        }
        return mInstance;
    }

    /**
     * Exceptions from the listener are logged and swallowed, so they do not escape the main-thread
     * callback.
     */
    private void onViewOut() {
        if (mViewOutListener != null) {
            LogUtil.logInfoIfDebug(TAG, "onViewOut.");
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    try {
                        mViewOutListener.onViewOut();
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "onViewOut error. exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });
        } else {
            LogUtil.logInfoIfDebug(TAG, "onViewOut. mViewOutListener is null.");
        }
    }

    private void onViewIn() {
        if (mViewOutListener != null) {
            LogUtil.logInfoIfDebug(TAG, "onViewIn.");
            ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
                @Override
                public void run() {
                    try {
                        mViewOutListener.onViewIn();
                    } catch (Exception e) {
                        LogUtil.logError(TAG, "onViewIn error. exception: " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            });

        } else {
            LogUtil.logInfoIfDebug(TAG, "onViewIn. mViewOutListener is null.");
        }
    }

    public void setViewOutListener(ReaperViewListener viewOutListener) {
        LogUtil.logInfoIfDebug(TAG, "setViewOutListener. viewOutListener: " + viewOutListener);
        mViewOutListener = viewOutListener;
    }

    /**
     * 广告 view 开启时通知
     */
    public void openView() {
        // Because of the cap, three openView calls leave the count at 2. Two closeView calls then
        // reach 0 and fire onViewOut, even though a third view was opened.
        mOpenedViewCount++;
        if (mOpenedViewCount > MAX_VIEW_COUNT) {
            mOpenedViewCount = MAX_VIEW_COUNT;
        }
        LogUtil.logInfoIfDebug(TAG, "openView. view count: " + mOpenedViewCount);
        onViewIn();
    }

    /**
     * 广告 view 关闭时通知
     */
    public void closeView() {
        LogUtil.logInfoIfDebug(TAG, "closeView. view count: " + mOpenedViewCount);
        // A closeView call at zero is ignored, and onViewOut fires only on the step from 1 to 0.
        if (mOpenedViewCount > 0) {
            mOpenedViewCount--;
            if (mOpenedViewCount == 0) {
                onViewOut();
            }
        }
    }
}
