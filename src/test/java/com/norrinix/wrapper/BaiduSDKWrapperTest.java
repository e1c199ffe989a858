package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * A position whose source is Baidu ("baidu_sdk") is loaded through the load manager and served by
 * BaiduSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class BaiduSDKWrapperTest extends ExampleRewardVideoCase {
    public BaiduSDKWrapperTest() {
        super("example/baidu.json", "bd_reward_video");
    }

    /** As a host does, the ad is requested from onCreate; the activity resumes afterwards. */
    @Override
    protected ActivityController<Activity> hostActivity() {
        return Robolectric.buildActivity(Activity.class).create();
    }

    @Test
    public void rewardVideoComesFromBaiduAndIsShownAndClicked() throws Exception {
        load("bd_reward_video");
        controller.start().resume();

        showAndClick();
        assertEquals("[load, cached, show, click]", events.toString());
    }
}
