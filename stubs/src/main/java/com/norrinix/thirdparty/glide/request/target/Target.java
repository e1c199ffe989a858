package com.norrinix.thirdparty.glide.request.target;

import android.graphics.drawable.Drawable;

import com.norrinix.thirdparty.glide.request.transition.Transition;

/**
 * Stand-in for Glide's Target (see the Glide stand-in): receives a loaded resource, or the failure
 * that no request listener handled, on the main thread.
 */
public interface Target<R> {
    void onResourceReady(R resource, Transition<? super R> transition);

    default void onLoadFailed(Drawable errorDrawable) {
    }
}
