package com.jd.ad.sdk.dl.addata;

import java.util.List;

/**
 * Stand-in for the material of a loaded JD native ad.
 */
public interface JADMaterialData {
    String getTitle();

    String getDescription();

    List<String> getImageUrls();

    int getEventInteractionType();
}
