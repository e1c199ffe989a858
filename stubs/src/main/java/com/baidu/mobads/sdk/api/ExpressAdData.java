package com.baidu.mobads.sdk.api;

import java.util.List;

/**
 * Stand-in for the Baidu ad SDK's ExpressAdData (the material of an express ad).
 */
public interface ExpressAdData {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    List<String> getMultiPicUrls();

    String getAppPackage();
}
