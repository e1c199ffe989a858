/*
 * Declares the events a native draw feed ad reports to the app: the loaded callback list, then
 * click, creative click and show.
 */
package com.norrinix.loader.listener;

import java.util.List;

/**
 * Native Draw信息流广告，用来将广告的事件实时反馈给用户
 */
public interface NativeDrawFeedAdListener extends AdListener {
    void onDrawFeedExpressAdLoaded(List<NativeDrawFeedAdCallBack> callList);
    void onAdClicked(NativeDrawFeedAdCallBack adCallBack);
    void onAdCreativeClick(NativeDrawFeedAdCallBack adCallBack);
    void onAdShow(NativeDrawFeedAdCallBack adCallBack);
}
