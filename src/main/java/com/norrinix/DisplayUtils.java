package com.norrinix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

public class DisplayUtils {

    public interface UnlockCallback {
        void success();
    }

    /**
     * 是否锁屏
     *
     * @return true when the keyguard is showing; false when it is not or cannot be read
     */
    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * 解锁屏幕后回调: unlocked at once gives success right away; from an Activity the system is asked
     * to dismiss the keyguard and success follows its dismissal. The callback may be null.
     */
    public static void checkUnlockKeyguard(Context context, final UnlockCallback callback) {
        if (!isScreenLocked(context)) {
            if (callback != null) {
                callback.success();
            }
            return;
        }
        // Without an Activity the system cannot be asked, and no success follows.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard((Activity) context, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    if (callback != null) {
                        callback.success();
                    }
                }
            });
        }
    }
}
