/*
 * Defines the contract every ad request policy implements: a numeric type code, a type name, the
 * listener that receives results, and a timeout. The int constants are the codes returned by
 * getType() and the string constants are the names returned by getTypeName(). Several names, such
 * as POLICY_NAME_STREAM and POLICY_NAME_EXTEND_INSERT, have no matching int code here.
 */
package com.norrinix.loader.policy;

import com.norrinix.loader.listener.AdListener;

public interface AdRequestPolicy {
    int POLICY_NORMAL = 1;
    int POLICY_SPLASH = 2;
    int POLICY_NATIVE = 3;
    int POLICY_BANNER = 4;
    int POLICY_REWARD_VIDEO = 5;
    int POLICY_SUPPER = 6;
    int POLICY_NATIVE_EXPRESS = 7;
    int POLICY_INTERACTION_EXPRESS = 8;
    int POLICY_DRAW_FEED_EXPRESS = 9;
    int POLICY_FULL_SCREEN_VIDEO = 10;
    int POLICY_NATIVE_DRAW_FEED = 11;

    String POLICY_NAME_NORMAL = "POLICY_NORMAL";
    String POLICY_NAME_SPLASH = "POLICY_SPLASH";
    String POLICY_NAME_NATIVE = "POLICY_NATIVE";
    String POLICY_NAME_BANNER = "POLICY_BANNER";
    String POLICY_NAME_REWARD_VIDEO = "POLICY_REWARD_VIDEO";
    String POLICY_NAME_SUPPER = "POLICY_SUPPER";
    String POLICY_NAME_NATIVE_EXPRESS = "POLICY_NATIVE_EXPRESS";
    String POLICY_NAME_INTERACTION_EXPRESS = "POLICY_NAME_INTERACTION_EXPRESS";
    String POLICY_NAME_DRAW_FEED_EXPRESS = "POLICY_NAME_DRAW_FEED_EXPRESS";
    String POLICY_NAME_BANNER_POSITION = "POLICY_BANNER_POSITION";
    String POLICY_NAME_INTERACT_TEMPLATE = "POLICY_INTERACT_TEMPLATE";
    String POLICY_NAME_FULL_SCREEN_VIDEO = "POLICY_FULL_SCREEN_VIDEO";
    String POLICY_NAME_COMBINE_VIDEO_AD = "POLICY_COMBINE_VIDEO_AD";
    String POLICY_NAME_NATIVE_DRAW_FEED = "POLICY_NATIVE_DRAW_FEED";
    String POLICY_NAME_EXTEND_INSERT = "POLICY_EXTEND_INSERT";
    String POLICY_NAME_TEMPLATE_DRAW_VIDEO = "POLICY_NAME_TEMPLATE_DRAW_VIDEO";
    String POLICY_NAME_STREAM = "POLICY_STREAM";
    String POLICY_NAME_SPLASH_WITH_TIMEOUT = "POLICY_SPLASH_WITH_TIMEOUT";

    int getType();

    String getTypeName();

    AdListener getListener();

    /**
     * Request timeout; the interaction express, native draw feed, native express, banner, draw
     * feed express, full screen video and native policies all return 0.
     */
    long getTimeOut();
}
