/*
 * Picks ad sources in list order. selectNext returns the config at the inherited position index,
 * or null once that index reaches the list length, and size is that length.
 */
package com.norrinix;

import java.util.List;

/**
 * 优先级顺序请求策略：每次请求都从第一个广告源开始，失败后依次请求下一个。
 */
public class FirstRequestPolicy extends AdRequestPolicy2 {

    public FirstRequestPolicy(AdPosition pos, List<AdPosConfig> adConfigs, AdPosition newUserPos) {
        super(pos, adConfigs, newUserPos);
    }

    @Override
    public AdPosConfig selectNext() {
        if (position < adSenses.size()) {
            return adSenses.get(position);
        }
        return null;
    }

    @Override
    public int size() {
        return adSenses.size();
    }
}
