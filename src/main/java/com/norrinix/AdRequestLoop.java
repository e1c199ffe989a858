/*
 * The constructor reads the saved index for the position and resets it to 0 when it no longer fits
 * the config list. Each selectNext returns the config at that index, advances with wrap-around and
 * writes the new index back. Objects built for the same position therefore continue one shared
 * rotation.
 */
package com.norrinix;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Hands out the ad configs of a position one after another in a loop, remembering the next index per position id.
 */

public class AdRequestLoop extends com.norrinix.AdRequestPolicy2 {
    public static final String LOG_TAG = "AdRequestLoop";

    /* 广告位id */
    public String posId;
    /* 请求应显示的广告序号 */
    public int location;

    /**
     * Static, so every instance shares it, across all positions; a position with no entry reads as
     * 0 in getSavedLocation.
     */
    public static ConcurrentHashMap<String, Integer> posLocations = new ConcurrentHashMap<>();

    public static int getSavedLocation(String posId) {
        synchronized (posLocations) {
            Integer location = posLocations.get(posId);
            if (location != null) {
                return location;
            }
            return 0;
        }
    }

    public static void saveLocation(String posId, int location) {
        synchronized (posLocations) {
            posLocations.put(posId, location);
        }
    }

    /**
     * 构造循环请求策略对象
     *
     * @param pos       广告位
     * @param adConfigs 广告平台配置列表
     */
    public AdRequestLoop(AdPosition pos, List<AdPosConfig> adConfigs) {
        super(pos, adConfigs, null);

        posId = pos.posId;
        location = getSavedLocation(posId);
        LogUtil.logInfoIfDebug(LOG_TAG, "init mPosId: " + posId + ", mLocation: " + location);
        // A saved index can point past a shorter list: with a saved 4 and only 3 configs,
        // selection starts again at 0.
        if (location >= size()) {
            location = 0;
        }
    }

    @Override
    public synchronized com.norrinix.AdPosConfig selectNext() {
        com.norrinix.AdPosConfig nextConfig = null;
        // With an empty list the method returns null and leaves the saved index untouched.
        if (!adSenses.isEmpty()) {
            nextConfig = adSenses.get(location);
            // Example with three configs: successive calls return indexes 0, 1, 2, 0 and save 1,
            // 2, 0, 1 as the next index.
            if (location == adSenses.size() - 1) {
                location = 0;
            } else {
                location++;
            }
            LogUtil.logInfoIfDebug(LOG_TAG, "getNext mPosId: " + posId + ", mLocation: " + location);
            saveLocation(posId, location);
        }
        return nextConfig;
    }


    @Override
    public int size() {
        return adSenses.size();
    }

}
