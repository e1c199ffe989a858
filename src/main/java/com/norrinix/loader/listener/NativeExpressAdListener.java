/*
 * Declares the events a native template feed ad reports to the app: the loaded callback list, then
 * click, show, render success or failure, and dislike with a message.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * Native信息流模板广告，用来将广告的事件实时反馈给用户
 */
public interface NativeExpressAdListener extends AdListener {
    void onNativeExpressAdLoaded(List<NativeExpressAdCallBack> callbackList);
    void onAdClicked(NativeExpressAdCallBack adCallBack);
    void onAdShow(NativeExpressAdCallBack adCallBack);
    void onRenderFail(NativeExpressAdCallBack adCallBack, String message, int code);
    void onRenderSuccess(NativeExpressAdCallBack adCallBack);
    void onDislike(NativeExpressAdCallBack adCallBack, String message);
}
