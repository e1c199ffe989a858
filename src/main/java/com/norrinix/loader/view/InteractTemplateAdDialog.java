/*
 * Shows a native ad's already-rendered template view in a dialog with no title and a transparent
 * window background. setData moves the ad view into this dialog and clears the click flag, and
 * setAdClicked records clicks with a debug log.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.norrinix.LogUtil;
import com.norrinix.loader.listener.NativeAdCallBack;

/**
 * 插屏模板广告弹窗：展示原生广告按插屏模板渲染好的视图
 */
public class InteractTemplateAdDialog extends Dialog {
    private static final String TAG = "InteractTemplateAdDialog";

    private boolean mAdClicked;

    public InteractTemplateAdDialog(Activity activity) {
        super(activity);
        // Requested in the constructor, before any content is set, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setData(NativeAdCallBack nativeAdCallBack) {
        View adView = nativeAdCallBack.getAdView();
        // The rendered view may still sit in a previous dialog's content.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        setContentView(adView);
        // Each new ad starts unclicked.
        mAdClicked = false;
    }

    public void setAdClicked(boolean adClicked) {
        LogUtil.logInfoIfDebug(TAG, "setAdClicked " + adClicked);
        mAdClicked = adClicked;
    }

}
