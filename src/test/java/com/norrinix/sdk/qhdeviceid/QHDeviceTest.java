package com.norrinix.sdk.qhdeviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QHDeviceTest {

    @Test
    public void deviceIdStaysTheSameAcrossRestarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        String id = QHDevice.getDeviceId(app, 24);
        assertFalse(TextUtils.isEmpty(id));
        assertTrue(new File(app.getFilesDir(), "qhDeviceSDK/dc_cache_file").exists());

        // a new process reads the id back from the encrypted cache file
        QHDevice.observer.stopWatching();
        QHDevice.manager = null;
        assertEquals(id, QHDevice.getDeviceId(app, 24));

        // after a reinstall (app files gone) the copy in Settings.System brings the same id back
        QHDevice.observer.stopWatching();
        QHDevice.manager = null;
        assertTrue(new File(app.getFilesDir(), "qhDeviceSDK/dc_cache_file").delete());
        assertEquals(id, QHDevice.getDeviceId(app, 24));
    }
}
