package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread when rendering succeeds. It is posted only when the loader callback is
 * non-null. The callback receives the express callback wrapper, not the rendered view.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderSuccessTask implements ThreadUtils.Callback {
            public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderSuccessTask(
                    TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener) {
                this.interactionListener = interactionListener;
            }

            @Override
            public void run() {
                interactionListener.listenerImpl.callback.onRenderSuccess(interactionListener.callBack);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRenderSuccess. uuid: "
                        + interactionListener.adInfo.getUuid());
            }
        }
