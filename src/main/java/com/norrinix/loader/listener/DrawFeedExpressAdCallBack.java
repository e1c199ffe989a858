package com.norrinix.loader.listener;

/**
 * Draw信息流模板视频广告
 */
public abstract class DrawFeedExpressAdCallBack extends FeedExpressAdCallBack {
}
