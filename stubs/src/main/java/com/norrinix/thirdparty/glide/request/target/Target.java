package com.norrinix.thirdparty.glide.request.target;

import com.norrinix.thirdparty.glide.request.transition.Transition;

/**
 * Stand-in for Glide's Target (see the Glide stand-in): receives a loaded resource on the main
 * thread.
 */
public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);
}
