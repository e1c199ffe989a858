/*
 * Declares the events an interstitial template ad reports to the app: one batch of loaded
 * callbacks, then show, click, close and render outcomes, each for a single callback.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * 模板插屏广告对外的监听，用来将广告的事件实时反馈给用户
 */
public interface InteractionExpressAdListener extends AdListener {
    void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> call);
    void onAdClosed(InteractionExpressAdCallBack adCallBack);
    void onAdClicked(InteractionExpressAdCallBack adCallBack);
    void onAdShow(InteractionExpressAdCallBack adCallBack);
    void onRenderFail(InteractionExpressAdCallBack adCallBack, String msg, int code);
    void onRenderSuccess(InteractionExpressAdCallBack adCallBack);
}
