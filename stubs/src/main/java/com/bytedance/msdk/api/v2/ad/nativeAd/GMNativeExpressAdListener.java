package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.view.View;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the show, click and render of an express ad.
 */
public interface GMNativeExpressAdListener extends GMNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(float width, float height);
}
