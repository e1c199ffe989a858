/*
 * Reads and writes an IBinder in a Bundle, using Bundle's public binder methods from API 18 upward
 * and, below that, calling getIBinder or putIBinder by name through ReflectUtil.
 */
package com.norrinix;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

public class BundleCompat {

    public static IBinder getBinder(Bundle bundle, String key) {
        IBinder result = null;
        if (bundle != null) {
            if (Build.VERSION.SDK_INT >= 18) {
                result = bundle.getBinder(key);
            } else {
                // Below API 18 the result is whatever ReflectUtil.invokeMethod returns, cast to
                // IBinder.
                result = (IBinder) ReflectUtil.invokeMethod(bundle, Bundle.class,
                        "getIBinder", new Class[]{String.class}, new Object[]{key});
            }
        }
        return result;
    }

    public static void putBinder(Bundle bundle, String key, IBinder binder) {
        if (Build.VERSION.SDK_INT >= 18) {
            bundle.putBinder(key, binder);
        } else {
            ReflectUtil.invokeMethod(bundle, Bundle.class,
                    "putIBinder", new Class[]{String.class, IBinder.class}, new Object[]{key, binder});
        }
    }

}
