package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread on an express ad click. The poster checks the loader callback for null
 * first, so run assumes it is set. The callback receives the express callback wrapper.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressClickTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressClickTask(
                    TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.listenerImpl.callback.onAdClicked(interactionListener.callBack);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdClicked. uuid: "
                        + interactionListener.adInfo.getUuid());
            }
        }
