/*
 * Draw video ad handle that adds negative feedback to the bidding callback; callers set whether
 * playback may be interrupted and the pause icon, and showAdView lays the ad out in a container
 * with the given binder.
 */
package com.norrinix.loader.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.loader.NativeViewBinder;

/**
 * 原生Draw视频广告
 */
public abstract class NativeDrawFeedAdCallBack extends BiddingAdCallBack implements NegativeFeedbackInterface {
    public abstract void setCanInterruptVideoPlay(boolean canInterruptVideoPlay);

    public abstract void setPauseIcon(Bitmap bitmap, int size);

    public abstract View showAdView(ViewGroup container, ViewGroup.LayoutParams rootLayoutParams, NativeViewBinder binder);
}
