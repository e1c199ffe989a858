/*
 * Zero-sized marker view added to an ad container to report when the container actually appears on
 * screen. Attaching calls Callback.onAttachedToWindow and, if checking is wanted, starts a poll on
 * the main looper. Each START_CHECK message asks ViewShowUtils.isShown about mParent and, if the
 * container is not yet shown, requeues itself one second later. The first positive check stops
 * polling, calls onAdShow once and clears mNeedCheck, so reattaching does not report again.
 * Detaching calls onAdClosed and drops any queued poll; the uuid only tags log lines.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.LogUtil;
import com.norrinix.ViewShowUtils;

/**
 * 监听广告的显示-channel用于监听广告什么时候出现在屏幕上
 */
public class EmptyView extends View implements WeakHandler.MessageSender {

    public static final String TAG = "EmptyView";

    public static final int START_CHECK = 1;
    public View mParent;
    public WeakHandler mWeakHandler;
    public Callback mCallback;
    /**
     * Whether a poll should run; set by setNeedCheckingShow and cleared after the first reported
     * show.
     */
    public boolean mNeedCheck;
    /**
     * True while a poll chain is queued or being handled, which stops a second chain from being
     * queued.
     */
    public boolean isStartCheck;
    public String mUuid;

    public EmptyView(Context context, View parent) {
        super(context);
        this.mParent = parent;
        // Zero width and height, so the marker takes no space in the parent layout.
        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        mWeakHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    private void startCheck() {
        if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", startCheck mNeedCheck=" + mNeedCheck + ", isStartCheck=" + isStartCheck);
        }
        // Attachment is not tested here, so setNeedCheckingShow(true) can start polling before the
        // view is attached.
        if (mNeedCheck && !isStartCheck) {
            isStartCheck = true;
            ((Handler) mWeakHandler).sendEmptyMessage(START_CHECK);
        }
    }

    private void endCheck() {
        if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", endCheck isStartCheck=" + isStartCheck);
        }
        if (isStartCheck) {
            ((Handler) mWeakHandler).removeCallbacksAndMessages(null);
            isStartCheck = false;
        }
    }

    /**
     * Scans only direct children and returns the first EmptyView found, or null for a null group
     * or when none is found.
     */
    public static EmptyView findEmptyView(ViewGroup viewGroup) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof EmptyView) {
                    return (EmptyView) child;
                }
            }
        }
        return null;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", onAttachedToWindow, startCheck");
        }
        if (mCallback != null) {
            if (ViewShowUtils.DEBUG) {
                LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", callback onAttachedToWindow");
            }
            mCallback.onAttachedToWindow();
        } else if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", onAttachedToWindow, callback is null");
        }
        startCheck();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", onDetachedFromWindow, endCheck");
        }
        if (mCallback != null) {
            if (ViewShowUtils.DEBUG) {
                LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", callback onAdClosed");
            }
            // Called on every detach, whether or not the ad was ever reported as shown.
            mCallback.onAdClosed();
        } else if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", onDetachedFromWindow, callback is null");
        }
        endCheck();
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setNeedCheckingShow(boolean needCheck) {
        if (ViewShowUtils.DEBUG) {
            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", setNeedCheckingShow needCheck=" + needCheck + ", isStartCheck=" + isStartCheck);
        }
        mNeedCheck = needCheck;
        if (needCheck && !isStartCheck) {
            startCheck();
        } else if (!needCheck && isStartCheck) {
            endCheck();
        }
    }

    @Override
    public void sendMessage(Message msg) {
        switch (msg.what) {
            case START_CHECK:
                // Drops a message that arrives after endCheck has cleared the flag.
                if (!isStartCheck) {
                    return;
                }
                if (ViewShowUtils.isShown(mParent, 20, mUuid)) {
                    endCheck();
                    if (mCallback != null) {
                        if (ViewShowUtils.DEBUG) {
                            LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", callback onAdShow");
                        }
                        mCallback.onAdShow();
                    } else if (ViewShowUtils.DEBUG) {
                        LogUtil.logInfoIfDebug(TAG, "uuid: " + mUuid + ", callback is null");
                    }
                    mNeedCheck = false;
                    return;
                }
                ((Handler) mWeakHandler).sendEmptyMessageDelayed(START_CHECK, 1000L);
                break;
        }
    }

    public interface Callback {
        void onAdShow();

        void onAdClosed();

        void onAttachedToWindow();
    }
}
