package com.norrinix.thirdparty.glide.request.transition;

/**
 * Stand-in for Glide's Transition (see the Glide stand-in). The stand-in shows resources without
 * an animation, so targets receive null.
 */
public interface Transition<R> {
}
