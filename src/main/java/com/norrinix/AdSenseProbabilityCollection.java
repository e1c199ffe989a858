/*
 * Groups ad position configs that share one priority and picks one of them at random, weighted by
 * each config's `wei` string. The constructor copies the priority from the first config and adds
 * that config; `addAdSense` appends more. `getTargetAdSense` builds an expanded list where each
 * config appears once per unit of weight, shuffles it, and draws an index below the weight total.
 */
package com.norrinix;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class AdSenseProbabilityCollection extends AdPosConfig {
    public static final String TAG = "ReaperAdSenseProbabilityCollection";

    public List<AdPosConfig> senseList = new ArrayList<>();

    public AdSenseProbabilityCollection(AdPosConfig reaperAdSense) {
        this.priority = reaperAdSense.priority;
        LogUtil.logInfoIfDebug(TAG, "create priority: " + priority);
        addAdSense(reaperAdSense);
    }

    public void addAdSense(AdPosConfig reaperAdSense) {
        LogUtil.logInfoIfDebug(TAG, "addReaperAdSense reaperAdSense: " + reaperAdSense);
        senseList.add(reaperAdSense);
    }

    /**
     * Returns null when the list is empty or no entry has a positive weight; the priority of added
     * configs is never compared.
     */
    public AdPosConfig getTargetAdSense() {
        AdPosConfig target = null;
        if (!senseList.isEmpty()) {
            List<AdPosConfig> weightList = new ArrayList<>();
            int weightTotal = 0;
            for (AdPosConfig pos : senseList) {
                if (!TextUtils.isEmpty(pos.wei)) {
                    int weight = 0;
                    try {
                        weight = Integer.parseInt(pos.wei.trim());
                    } catch (Throwable e) {}
                    // A blank, non-numeric or non-positive `wei` leaves the entry out, since a
                    // failed parse keeps weight at 0.
                    if (weight <= 0) {
                        continue;
                    }
                    weightTotal += weight;
                    if (weight > 0) {
                        for (int i = 0; i < weight; i++) {
                            weightList.add(pos);
                        }
                    }
                }
            }
            if (weightTotal > 0) {
                Random random = new Random();
                Collections.shuffle(weightList, random);
                // `weightTotal` equals the size of `weightList`, so the index is always in range.
                // With weights "2" and "3", the list has five entries and the first config is
                // picked with probability 2/5.
                target = weightList.get(random.nextInt(weightTotal));
            }
        }
        LogUtil.logInfoIfDebug(TAG, "getTargetReaperAdSense target: " + target);
        return target;
    }

}
