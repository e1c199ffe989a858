package com.norrinix.thirdparty.glide;

/**
 * Stand-in for Glide's Priority (see {@link Glide}). The stand-in starts each request at once, so
 * the priority is accepted and changes nothing.
 */
public enum Priority {
    HIGH
}
