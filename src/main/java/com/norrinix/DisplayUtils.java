package com.norrinix;

import android.app.KeyguardManager;
import android.content.Context;

public class DisplayUtils {

    /**
     * 是否锁屏
     *
     * @return true when the keyguard is showing; false when it is not or cannot be read
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
