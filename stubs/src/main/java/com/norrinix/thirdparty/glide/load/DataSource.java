package com.norrinix.thirdparty.glide.load;

/**
 * Stand-in for Glide's DataSource (see the Glide stand-in): where a loaded resource came from.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    MEMORY_CACHE
}
