package com.norrinix.thirdparty.glide.load.engine;

/**
 * Stand-in for Glide's DiskCacheStrategy (see the Glide stand-in). The stand-in caches in memory
 * only, so the strategy is accepted and changes nothing.
 */
public enum DiskCacheStrategy {
    AUTOMATIC,
    RESOURCE
}
