/*
 * Every value is built from the tag id or fixed; the single image URL is empty.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Mimo ad SDK's NativeAdData: a one-image web-link ad built from the tag id.
 */
public class NativeAdData {
    private final String title;

    NativeAdData(String tagId) {
        this.title = "Mimo ad " + tagId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title;
    }

    public String getButtonText() {
        return "View";
    }

    public String getIconUrl() {
        return "";
    }

    public List<String> getImageList() {
        return Collections.singletonList("");
    }

    public String getVideoUrl() {
        return "";
    }

    public int getAdType() {
        return 1;
    }

    public int getAdStyle() {
        return 211;
    }

    public String getAdMark() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAppDeveloper() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public String getAppPermission() {
        return "";
    }

    public String getAppPrivacy() {
        return "";
    }

    public String getAppIntroduction() {
        return "";
    }
}
