/*
 * Callback through which each ad source's load result is handed back, with its activity.
 */
package com.norrinix;

import android.app.Activity;

/**
 * 广告源请求结果回调：SDK封装类把每个广告源的加载结果交回内核。
 */
public interface AdResponseListener {

    void onAdResponse(Activity activity, AdResult adResult);
}
