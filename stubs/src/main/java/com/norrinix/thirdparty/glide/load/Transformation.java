package com.norrinix.thirdparty.glide.load;

/**
 * Stand-in for Glide's Transformation (see the Glide stand-in): changes a decoded resource before
 * it is delivered.
 */
public interface Transformation<T> {
    T transform(T resource);
}
