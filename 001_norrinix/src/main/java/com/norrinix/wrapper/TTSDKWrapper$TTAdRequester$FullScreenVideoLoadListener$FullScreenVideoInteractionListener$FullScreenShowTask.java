package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread when the full-screen video is shown. It reads both the loader callback
 * and the interaction callback from the load listener. It is posted only when the callback is
 * non-null.
 */
public class TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenShowTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener$FullScreenShowTask(
                    TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener$FullScreenVideoInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                TTSDKWrapper$TTAdRequester$FullScreenVideoLoadListener loadListener = interactionListener.loadListener;
                loadListener.callback.onAdShow(loadListener.interactionCallback);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "requestFullScreenVideoImpl#onFullScreenVideoAdLoad#onAdShow" +
                        " reaper_callback onAdShow. uuid: " + interactionListener.adInfo.getUuid());
            }
        }
