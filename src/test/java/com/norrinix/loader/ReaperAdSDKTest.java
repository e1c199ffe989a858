/*
 * Verifies that the ad SDK initializes once. Before each test, reflection resets three private
 * statics (the init flag and both load managers) to their state before any init. The test then
 * checks the following in order: an empty app ID throws without setting the flag; a valid init
 * replaces the empty managers with real ones and initializes the ReaperApi; and a repeat init
 * returns true while leaving the same objects in place.
 */
package com.norrinix.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import com.norrinix.EmptyLoadManager;
import com.norrinix.ReaperInnerLoadManagerImpl;
import com.norrinix.ReaperLoadManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReaperAdSDKTest {

    /**
     * Other tests in this Robolectric sandbox may have inited the SDK already; start from the state
     * before any init.
     */
    @Before
    public void notInited() throws Exception {
        ((AtomicBoolean) staticField("mInited").get(null)).set(false);
        // The same EmptyLoadManager singleton backs both fields, which is what both getters are
        // expected to return before init.
        staticField("loadManager").set(null, EmptyLoadManager.getInstance());
        staticField("innerLoadManager").set(null, EmptyLoadManager.getInstance());
    }

    /**
     * getDeclaredField sees only fields declared on ReaperAdSDK itself; setAccessible allows
     * private statics to be read and set, and a renamed field makes it throw NoSuchFieldException.
     */
    private static Field staticField(String name) throws NoSuchFieldException {
        Field field = ReaperAdSDK.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void initStartsOnceAndRefusesAnEmptyAppId() {
        Context context = RuntimeEnvironment.getApplication();
        assertSame(EmptyLoadManager.getInstance(), ReaperAdSDK.getLoadManager());
        assertSame(EmptyLoadManager.getInstance(), ReaperAdSDK.getInnerLoadManager());

        try {
            ReaperAdSDK.init(context, "", "demokey");
            fail("an empty appId must be refused");
        } catch (IllegalArgumentException expected) {
            // The flag is still false after the exception, so the app ID check runs before init is
            // marked.
            assertFalse(ReaperAdSDK.isInited());
        }

        assertTrue(ReaperAdSDK.init(context, "demo", "demokey"));
        assertTrue(ReaperAdSDK.isInited());
        // The api is captured so that identity, not equality, can be checked after the second
        // init.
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
