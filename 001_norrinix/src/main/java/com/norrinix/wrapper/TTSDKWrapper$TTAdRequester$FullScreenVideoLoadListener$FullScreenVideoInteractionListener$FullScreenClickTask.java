package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread on a video bar click. The loader sees it as onAdClicked with the
 * interaction callback. It is posted only when the load listener's callback is non-null.
 */
public class TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenClickTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenClickTask(
                    TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                loadListener.callback.onAdClicked(loadListener.interactionCallback);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdVideoBarClick" +
                        " reaper_callback onAdClicked. uuid: " + interactionListener.adInfo.getUuid());
            }
        }
