package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (TT) SDK's dislike dialog.
 */
public interface TTAdDislike {
    void setDislikeInteractionCallback(DislikeInteractionCallback callback);

    void showDislikeDialog();

    interface DislikeInteractionCallback {
        default void onShow() {
        }

        default void onSelected(int position, String value, boolean enforce) {
        }

        default void onCancel() {
        }
    }
}
