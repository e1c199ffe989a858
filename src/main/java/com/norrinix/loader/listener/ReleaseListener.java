/*
 * Single-method callback, so a lambda can implement it.
 */
package com.norrinix.loader.listener;

/**
 * 释放持有的宿主监听
 */
public interface ReleaseListener {
    void release();
}
