package com.norrinix.thirdparty.glide.request.target;

/**
 * Stand-in for Glide's SimpleTarget (see the Glide stand-in): a target the caller writes.
 */
public abstract class SimpleTarget<R> implements Target<R> {
}
