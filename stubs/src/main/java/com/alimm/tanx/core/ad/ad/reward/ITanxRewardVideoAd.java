package com.alimm.tanx.core.ad.ad.reward;

import com.alimm.tanx.core.ad.ITanxAd;

/** Stand-in for the Tanx ad SDK's reward video ad type. */
public interface ITanxRewardVideoAd extends ITanxAd {
}
