package com.huawei.hms.ads.nativead;

import android.net.Uri;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AppInfo;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.Video;

import com.norrinix.stubs.StandInViews;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Huawei ad SDK's NativeAd: a one-image web-link ad built from the ad id. A view
 * that shows it (NativeView) reports the impression to the loader's AdListener when attached and the click
 * when clicked.
 */
public class NativeAd {
    private final String adId;
    private final AdListener adListener;

    NativeAd(String adId, AdListener adListener) {
        this.adId = adId;
        this.adListener = adListener;
    }

    public String getTitle() {
        return "Huawei ad " + adId;
    }

    public String getDescription() {
        return getTitle();
    }

    public String getAdSource() {
        return "Huawei";
    }

    public String getCallToAction() {
        return "";
    }

    public int getCreativeType() {
        return 2;
    }

    public Video getVideo() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.singletonList(new Image(Uri.parse("https://localhost/" + adId + ".png"), 640, 360));
    }

    public AppInfo getAppInfo() {
        return null;
    }

    /** Reports the view's impression when it is attached and its clicks. */
    void registerView(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adListener.onAdClicked();
            }
        });
        StandInViews.whenShown(view, new Runnable() {
            @Override
            public void run() {
                adListener.onAdImpression();
            }
        });
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
