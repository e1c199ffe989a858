package com.alimm.tanx.core.ad;

/** Stand-in for the Tanx ad SDK's ad marker type. */
public interface ITanxAd {
}
