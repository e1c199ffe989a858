package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Stand-in for the CSJ (TT) SDK's draw (full-screen video feed) ad.
 */
public interface TTDrawFeedAd extends TTFeedAd {
    void setActivityForDownloadApp(Activity activity);

    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap icon, int size);

    void setDrawVideoListener(DrawVideoListener listener);

    interface DrawVideoListener {
        default void onClickRetry() {
        }

        default void onClick() {
        }
    }
}
