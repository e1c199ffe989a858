/*
 * Adds to NativeExpressAdCallBack a public View field, null until setExpressAdView is called.
 */
package com.norrinix.loader.listener;

import android.view.View;

public abstract class BannerExpressAdCallBack extends NativeExpressAdCallBack {
    public View mAdView;

    public void setExpressAdView(View view){
        mAdView = view;
    }
}
