/*
 * Passes the Baidu native ad's interaction callbacks to the wrapper's feed listener, the tracker
 * and the download callback. Each instance holds the BaiduNativeAdCallBack it serves and the
 * SimpleNativeAdCallBack handed to the listener. Through feedAdListener, that object leads to the
 * app listener and, via adRequester.outer, to the app context and the wrapper's download callback.
 * Click and exposure post ClickCallbackTask or ShowCallbackTask to the main thread when a listener
 * exists, and report a tracker event either way. Download status changes become start, progress,
 * complete, installed and failed calls, with downloadStarted making sure start is sent once.
 */
package com.norrinix.wrapper;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.norrinix.AdShowEvent;
import com.norrinix.ClickEvent;
import com.norrinix.Tracker;
import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;
import com.norrinix.ViewActivityUtils;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

public class NativeAdInteractionListener implements NativeResponse.AdInteractionListener {
    public final BaiduNativeAdCallBack nativeAdCallBack;
    public final SimpleNativeAdCallBack callBack;

    public NativeAdInteractionListener(final BaiduNativeAdCallBack nativeAdCallBack, final SimpleNativeAdCallBack callBack) {
        this.nativeAdCallBack = nativeAdCallBack;
        this.callBack = callBack;
        // Starts false so that the first progress status triggers onDownloadStart.
        downloadStarted = false;
    }

    @Override
    public void onAdClick() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdClick");
        // Only the listener call needs the main thread; the click event below is built and
        // reported on the calling thread even without a listener.
        if(nativeAdCallBack.feedAdListener.listener != null) {
            ThreadUtils.runOnMainThread(new ClickCallbackTask(this));
        }else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, not reaper_callback onClicked. uuid: " + nativeAdCallBack.adInfo.getUuid());
        }
        final ClickEvent event = new ClickEvent();
        event.adInfo = nativeAdCallBack.adInfo;
        event.adNum = 1;
        Tracker.getInstance().reportAdClick(nativeAdCallBack.feedAdListener.adRequester.outer.appContext, event);
    }

    @Override
    public void onADExposed() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onADExposed");
        // The display activity is taken from the ad view before the show callback and display
        // event are sent, so both see it set on the ad info.
        nativeAdCallBack.adInfo.setDisplayActivity(ViewActivityUtils.getActivity(nativeAdCallBack.adView));
        if(nativeAdCallBack.feedAdListener.listener != null) {
            ThreadUtils.runOnMainThread(new ShowCallbackTask(this));
        }else {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "listener is null, not reaper_callback onNativeAdShow. uuid: " + nativeAdCallBack.adInfo.getUuid());
        }

        final AdShowEvent event = new AdShowEvent();
        event.adInfo = nativeAdCallBack.adInfo;
        event.adNum = 1;
        event.setSuccess();
        Tracker.getInstance().reportAdDisplay(nativeAdCallBack.feedAdListener.adRequester.outer.appContext, event);
    }

    @Override
    public void onADStatusChanged() {
        // Status changes for a response the requester does not treat as valid are ignored
        // entirely.
        if(!nativeAdCallBack.feedAdListener.adRequester.outer.isNativeAdValid(nativeAdCallBack.nativeResponse)) {
            return;
        }
        final int status = nativeAdCallBack.nativeResponse.getDownloadStatus();
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status: " + status);
        // 0..100 is the download progress
        if(status >=0 && status <= 100) {
            // downloadStarted is never reset, so onDownloadStart fires once per listener: statuses
            // 0, 40, 100 give start, then progress 0, 40 and 100.
            if(!downloadStarted) {
                LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  START");
                // Every branch looks up the download callback afresh and only logs an error when
                // it is null.
                if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer) != null) {
                    BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer).onDownloadStart(nativeAdCallBack.adInfo);
                } else {
                    LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, the mCallback is null");
                }
                downloadStarted = true;
            }
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  ACTIVE");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer) != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer).onDownloadProgress(nativeAdCallBack.adInfo, status);
            } else {
                LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, the mCallback is null");
            }
        } else if (status == 101) {
            // The branch logged as FINISHED reports completion by uuid with null as the second
            // argument; the one logged as FAILED does the same for failure.
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  FINISHED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer) != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer).onDownloadComplete(nativeAdCallBack.adInfo.getUuid(), null);
            } else {
                LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, the mCallback is null");
            }
        } else if (status == 102) {
            // The paused status only logs; the download callback is not told.
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  PAUSED");
        } else if (status == 103) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  INSTALLED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer) != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer).onInstalled(nativeAdCallBack.adInfo);
            } else {
                LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, the mCallback is null");
            }
        } else if (status == 104) {
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  FAILED");
            if (BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer) != null) {
                BaiduSDKWrapper.getDownloadCallback(nativeAdCallBack.feedAdListener.adRequester.outer).onDownloadFailed(nativeAdCallBack.adInfo.getUuid(), null);
            } else {
                LogUtil.logError(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, the mCallback is null");
            }
        } else {
            // Any other status, such as a negative one, is logged under the same FAILED label, but
            // no callback is made.
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "inflateNativeAdView onADStatusChanged, status:  FAILED");
        }
    }

    /**
     * Union clicks and exposure failures only log; no tracker event or listener call follows.
     */
    @Override
    public void onAdUnionClick() {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onAdUnionClick");
    }

    @Override
    public void onADExposureFailed(final int i) {
        LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "onADExposureFailed " + i);
    }

    /**
     * Per-instance flag, set once the first progress status has sent onDownloadStart.
     */
    public boolean downloadStarted;

    /**
     * Runs the click callback on the main thread; it reads the listener again when run, relying on
     * the non-null check done before posting.
     */
    public static class ClickCallbackTask implements ThreadUtils.Callback {
        public final NativeAdInteractionListener listener;

        public ClickCallbackTask(final NativeAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.nativeAdCallBack.feedAdListener.listener.onNativeAdClick(listener.callBack);
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onClicked. uuid: " + listener.nativeAdCallBack.adInfo.getUuid());
        }
    }

    /**
     * Same as ClickCallbackTask but calls onNativeAdShow, with the same SimpleNativeAdCallBack.
     */
    public static class ShowCallbackTask implements ThreadUtils.Callback {
        public final NativeAdInteractionListener listener;

        public ShowCallbackTask(final NativeAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.nativeAdCallBack.feedAdListener.listener.onNativeAdShow(listener.callBack);
            LogUtil.logInfoIfDebug(BaiduSDKWrapper.getLogTag(), "reaper_callback onNativeAdShow. uuid: " + listener.nativeAdCallBack.adInfo.getUuid());
        }
    }
}
