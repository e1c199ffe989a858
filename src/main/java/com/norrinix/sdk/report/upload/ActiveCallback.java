/*
 * Listener type with one method, onActive, which takes no arguments and returns nothing.
 */
package com.norrinix.sdk.report.upload;

public interface ActiveCallback {
    void onActive();
}
