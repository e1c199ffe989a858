package com.bytedance.msdk.api;

/**
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk): the answers of an ad's dislike dialog.
 */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}
