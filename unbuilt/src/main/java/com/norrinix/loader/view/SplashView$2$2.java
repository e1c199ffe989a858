/*
 * Runnable that the click handler posts with a delay for video ads. When it runs, it asks the
 * captured callback to resume video playback. It does nothing if the callback is null, and any
 * Throwable is printed rather than rethrown.
 */
package com.norrinix.loader.view;

import com.norrinix.loader.listener.NativeAdCallBack;

/**
 * gdt 视频广告点击后延时执行，恢复视频播放
 */
public class SplashView$2$2 implements Runnable {
    public SplashView$2$2(SplashView$2 this$1, NativeAdCallBack nativeAdCallBack) {
        this.this$1 = this$1;
        this.val$nativeAdCallBack = nativeAdCallBack;
    }

    public final NativeAdCallBack val$nativeAdCallBack;
    public final SplashView$2 this$1;

    @Override
    public void run() {
        try {
            if (val$nativeAdCallBack != null) {
                val$nativeAdCallBack.resumeVideo();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
