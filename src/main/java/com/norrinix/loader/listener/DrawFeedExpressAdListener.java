/*
 * Callbacks for one ad request: the loaded DrawFeedExpressAdCallBack list arrives in one call, and
 * click, show and render outcome are reported per ad, with no dislike event.
 */
package com.norrinix.loader.listener;

import java.util.List;

public interface DrawFeedExpressAdListener extends AdListener {

    void onDrawFeedExpressAdLoaded(List<DrawFeedExpressAdCallBack> drawFeedExpressAdList);

    void onAdClicked(DrawFeedExpressAdCallBack drawFeedExpressAd);

    void onAdShow(DrawFeedExpressAdCallBack drawFeedExpressAd);

    void onRenderFail(DrawFeedExpressAdCallBack drawFeedExpressAd, String msg, int code);

    void onRenderSuccess(DrawFeedExpressAdCallBack drawFeedExpressAd);
}
