package com.norrinix.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.norrinix.LogSwitch;
import com.norrinix.config.db.runtime.RuntimeContentProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * A position whose source is GDT ("guangdiantong") is loaded through the load manager and served by
 * GDTSDKWrapper; an empty slot id ends in the host listener's onFailed.
 */
public class GDTSDKWrapperTest extends ExampleRewardVideoCase {
    public GDTSDKWrapperTest() {
        super("example/gdt.json", "1000000004");
    }

    @Test
    public void rewardVideoComesFromGdtAndIsShown() throws Exception {
        // the runtime provider records the events: the render of the cached video is a success
        Bundle on = new Bundle();
        on.putInt("runtime_property_switch", 1);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.call(Uri.parse("content://" + LogSwitch.AUTHORITY),
                RuntimeContentProvider.METHOD_SET_RUNTIME_PROPERTY_SWITCH, null, on);
        load("1000000004");
        try (Cursor render = resolver.query(LogSwitch.eventInfoUri, new String[]{"extra"}, "action = ?",
                new String[]{"ad_render"}, null)) {
            assertTrue(render.moveToFirst());
            assertEquals("ok", JSON.parseObject(render.getString(0)).getString("result"));
        }

        assertNotNull(events.toString(), loaded);
        loaded.showRewardedVideoAd(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[load, cached, show, complete, reward, close]", events.toString());
    }
}
