package com.norrinix.wrapper;

import com.norrinix.LogUtil;
import com.norrinix.ThreadUtils;

/**
 * Always reports a verified reward with fixed values true, 0 and an empty string.
 */
public class RewardVerifyTask implements ThreadUtils.Callback {
    public final RewardVideoListener outer;

    public RewardVerifyTask(RewardVideoListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.listener.onRewardVerify(true, 0, "");
        LogUtil.logInfoIfDebug(VIVOSDKWrapper.getLogTag(), "reaper_callback onRewardVerify. uuid: " + outer.adInfo.getUuid());
    }
}
