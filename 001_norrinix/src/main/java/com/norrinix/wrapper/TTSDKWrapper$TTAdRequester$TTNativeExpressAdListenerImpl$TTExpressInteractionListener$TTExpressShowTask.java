package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread when the express ad is shown. It is posted only when the loader
 * callback is non-null. The callback receives the express callback wrapper.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressShowTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressShowTask(
                    TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.listenerImpl.callback.onAdShow(interactionListener.callBack);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onAdShow. uuid: "
                        + interactionListener.adInfo.getUuid());
            }
        }
