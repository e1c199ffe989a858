/*
 * Receives the reason string when the user dismisses an ad.
 */
package com.norrinix.loader.listener;

/**
 * 用户关闭（不感兴趣）广告的回调
 */
public interface OnDislikeListener {
    void onDislike(String reason);
}
