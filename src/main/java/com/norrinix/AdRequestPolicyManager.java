/*
 * Builds an ad request policy for one ad position from its placement configs. The configs are
 * copied into a new list, and the position's exposure key picks the policy type. A non-empty
 * new-user position overrides that key with the first-request policy. A helper also trims an
 * exposure string at its first colon.
 */
package com.norrinix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求策略管理类
 */

public class AdRequestPolicyManager {

    public static final String TAG = "AdRequestPolicyManager";

    public static AdPolicy createAdRequestPolicy(Context context, AdPosition adPosition,
                                                 List<AdPosConfig> adSenses, AdPosition newUserPos) {
        if (adPosition == null) {
            return null;
        }
        List<AdPosConfig> adPosConfigs = adSenses;

        if (adPosConfigs == null || adPosConfigs.size() == 0) {
            return null;
        }

        // Each config goes through copy() into a fresh list, so the policy never holds the
        // caller's list object.
        List<AdPosConfig> deepCopy = new ArrayList<>();
        for (AdPosConfig cfg : adPosConfigs) {
            deepCopy.add(cfg.copy());
        }

        String expoStrategy = adPosition.getExposureKey();
        if (expoStrategy == null) {
            return null;
        }
        // 新用户广告位有配置时，使用 first 策略
        List<AdPosConfig> newUserAdPosConfigs = newUserPos != null ? newUserPos.getAdSenses() : null;
        // Example: key "loop" plus a new-user position with one config still yields
        // FirstRequestPolicy.
        if (newUserAdPosConfigs != null && !newUserAdPosConfigs.isEmpty()) {
            expoStrategy = "first";
        }
        AdPolicy ret;
        switch (expoStrategy) {
            case "loop": {
                ret = new AdRequestLoop(adPosition, deepCopy);
                break;
            }
            case "first": {
                ret = new FirstRequestPolicy(adPosition, deepCopy, newUserPos);
                break;
            }
            default: {
                // Any key other than "loop" or "first" logs an error, and the method returns null.
                LogUtil.logError(TAG, "not match policy!");
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 截取第一个冒号之前的部分，没有冒号时原样返回
     */
    public static String stripPort(String exposure) {
        if (exposure == null) {
            return null;
        }
        // For "host:8080" idx is 4, giving "host"; for "a:b:c" only "a" is kept.
        int idx = exposure.indexOf(':');
        if (idx == -1) {
            return exposure;
        }
        return exposure.substring(0, idx);
    }

}
