/*
 * Maps a uuid string to an ad size string for the whole process; put, remove and get each lock the
 * class, so they run one at a time.
 */
package com.norrinix;

import java.util.HashMap;
import java.util.Map;

public class AdSizeRegistry {

    public static final Map<String, String> adSizes = new HashMap<>();

    public final synchronized static void putAdSize(String uuid, String adSize) {
        adSizes.put(uuid, adSize);
    }

    public final synchronized static void removeAdSize(String uuid) {
        adSizes.remove(uuid);
    }

    public final synchronized static String getAdSize(String uuid) {
        return adSizes.get(uuid);
    }

}
