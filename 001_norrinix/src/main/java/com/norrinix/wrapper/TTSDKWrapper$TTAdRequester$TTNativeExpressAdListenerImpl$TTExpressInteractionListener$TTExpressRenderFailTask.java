package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Posted to the main thread when rendering fails. The message and code are captured at
 * construction so the callback gets the SDK's values. It is posted only when the loader callback
 * is non-null.
 */
public class TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderFailTask implements ThreadUtils.Callback {
            public final String msg;
            public final int code;
            public final TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener;

            public TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener$TTExpressRenderFailTask(
                    TTSDKWrapper$TTAdRequester$TTNativeExpressAdListenerImpl$TTExpressInteractionListener interactionListener,
                    String msg, int code) {
                this.interactionListener = interactionListener;
                this.msg = msg;
                this.code = code;
            }

            @Override
            public void run() {
                interactionListener.listenerImpl.callback.onRenderFail(interactionListener.callBack, msg, code);
                LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(), "reaper_callback onRenderFail. uuid: "
                        + interactionListener.adInfo.getUuid());
            }
        }
