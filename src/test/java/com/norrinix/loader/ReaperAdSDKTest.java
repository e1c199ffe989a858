package com.norrinix.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.norrinix.EmptyLoadManager;
import com.norrinix.ReaperInnerLoadManagerImpl;
import com.norrinix.ReaperLoadManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaperAdSDKTest {

    @Test
    public void initStartsOnceAndRefusesAnEmptyAppId() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(EmptyLoadManager.getInstance(), ReaperAdSDK.getLoadManager());
        assertSame(EmptyLoadManager.getInstance(), ReaperAdSDK.getInnerLoadManager());

        try {
            ReaperAdSDK.init(context, "", "demokey");
            fail("an empty appId must be refused");
        } catch (IllegalArgumentException expected) {
            assertFalse(ReaperAdSDK.isInited());
        }

        assertTrue(ReaperAdSDK.init(context, "demo", "demokey"));
        assertTrue(ReaperAdSDK.isInited());
        ReaperApi api = ReaperInit.getReaperApi();
        assertTrue(api.isInit());
        ReaperLoadManager loadManager = ReaperAdSDK.getLoadManager();
        ReaperInnerLoadManager innerLoadManager = ReaperAdSDK.getInnerLoadManager();
        assertTrue(loadManager instanceof ReaperLoadManagerImpl);
        assertTrue(innerLoadManager instanceof ReaperInnerLoadManagerImpl);

        // A second init is ignored, even with arguments the first check would refuse.
        assertTrue(ReaperAdSDK.init(context, "", ""));
        assertSame(api, ReaperInit.getReaperApi());
        assertSame(loadManager, ReaperAdSDK.getLoadManager());
        assertSame(innerLoadManager, ReaperAdSDK.getInnerLoadManager());
    }
}
