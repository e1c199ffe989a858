package com.norrinix;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

/**
 * 锁屏时先请求解锁，解锁成功（或本来没有锁屏）后再执行回调，例如跳转到其他应用
 */
public class ScreenUnlockHelper {

    public interface UnlockCallback {
        void success();
    }

    public static void checkUnlockKeyguard(Context context, final UnlockCallback callback) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguardManager != null && keyguardManager.isKeyguardLocked()
                && context instanceof Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            keyguardManager.requestDismissKeyguard((Activity) context, new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    callback.success();
                }
            });
        } else {
            callback.success();
        }
    }
}
