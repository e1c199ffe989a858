package com.norrinix.bullseye.loader;

import com.norrinix.bullseye.annotation.KeepSource;

/**
 * 广告位请求信息：广告位ID和需要的广告条数
 */
@KeepSource
public class BullseyeAdSpace {

    private String spaceId;
    private int requireCount;

    public String getSpaceId() {
        return spaceId;
    }

    public void setSpaceId(String spaceId) {
        this.spaceId = spaceId;
    }

    public int getRequireCount() {
        return requireCount;
    }

    public void setRequireCount(int requireCount) {
        this.requireCount = requireCount;
    }
}
