package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread when the full-screen video closes. The loader sees it as onAdClosed
 * with the interaction callback. It is posted only when the load listener's callback is non-null.
 */
public class TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenCloseTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenCloseTask(
                    TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                loadListener.callback.onAdClosed(loadListener.interactionCallback);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdClose" +
                        " reaper_callback onAdClosed. uuid: " + interactionListener.adInfo.getUuid());
            }
        }
