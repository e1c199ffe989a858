/*
 * Two view callbacks, onViewOut and onViewIn, relayed by ReaperViewListenerImpl.
 */
package com.norrinix.loader.listener;

public interface ReaperViewListener {
    void onViewOut();

    void onViewIn();
}
