/*
 * Static facade that creates one SdkServiceImpl on init and forwards each query to it. Every
 * accessor first checks under LOCK that init has run, and returns null, false or nothing if it has
 * not. Any Throwable from the service is logged and turned into that same default. init must be
 * called before anything else, and later init calls are ignored while the service exists. LOCK
 * covers only the null check; the forwarded call runs outside it, except in getOAID.
 */
package com.norrinix.ld.sdk;

import android.content.Context;
import android.util.Log;

import com.norrinix.ld.sdk.internals.SdkService;
import com.norrinix.ld.sdk.internals.SdkServiceImpl;
import com.norrinix.ld.sdk.util.Logger;

/**
 * SDK对外接口类，对SdkService各方法进行封装定义
 */
public class LDSdk {
    /**
     * sdk v版本号
     */
    public static final String SDK_VERSION = "4.0.0";
    /**
     * 对象锁
     */
    public static final byte[] LOCK = new byte[0];

    /**
     * sdk服务的实例
     */
    public static SdkService service;

    /**
     * 初始化LDSdk
     */
    public static void init(Context context, LDConfig config) {
        // Holding LOCK while checking and assigning service means concurrent init calls create at
        // most one service instance.
        synchronized (LOCK) {
            if (context == null || config == null) {
                Log.e("LDSDK", "call LDSDK init context is null or config is null");
                return;
            }

            // A second or later call only logs and keeps the existing instance along with the
            // config it was first given.
            if (service == null) {
                try {
                    // service is assigned before its init runs, so if init throws, the field keeps
                    // that instance and a later init call will not build another.
                    service = new SdkServiceImpl();
                    // The service receives the application-wide context rather than whatever
                    // context the caller passed in.
                    service.init(context.getApplicationContext(), config);
                } catch (Throwable e) {
                    Logger.error("init", e);
                }
            } else {
                Logger.info("sdk already inited");
            }
        }
    }

    /**
     * 关闭安全模式
     */
    public static void disableSafeMode() {
        synchronized (LOCK) {
            if (service == null) {
                Logger.warn("must call init first");
                return;
            }
        }
        // LOCK is released after the null check, so this call is not serialized with init or with
        // other accessors.
        try {
            service.disableSafeMode();
        } catch (Throwable e) {
            Logger.error("disableSafeMode", e);
        }
    }

    /**
     * 获取device id
     *
     * @return String
     */
    public static String getDeviceId() {
        synchronized (LOCK) {
            if (service == null) {
                Log.w("LDSDK", "must call init first");
                return null;
            }
        }
        try {
            return service.getDeviceId();
        } catch (Throwable e) {
            Logger.error("getDeviceId", e);
            return null;
        }
    }

    /**
     * 获取Android ID
     *
     * @return String
     */
    public static String getAndroidId() {
        synchronized (LOCK) {
            if (service == null) {
                Log.w("LDSDK", "must call init first");
                return null;
            }
        }
        try {
            return service.getAndroidId();
        } catch (Throwable e) {
            Logger.error("getAndroidId", e);
            return null;
        }
    }

    /**
     * 获取 Serial
     *
     * @return String
     */
    public static String getSerial() {
        synchronized (LOCK) {
            if (service == null) {
                Log.w("LDSDK", "must call init first");
                return null;
            }
        }
        try {
            return service.getSerial();
        } catch (Throwable e) {
            Logger.error("getSerial", e);
            return null;
        }
    }

    /**
     * 获取 LDID
     *
     * @return String
     */
    public static String getLDId() {
        synchronized (LOCK) {
            if (service == null) {
                Log.w("LDSDK", "must call init first");
                return null;
            }
        }
        try {
            return service.getLDId();
        } catch (Throwable e) {
            Logger.error("getLDId", e);
            return null;
        }
    }

    /**
     * 获取OAID信息
     */
    public static void getOAID(final DeviceIdCallback callback) {
        // The result arrives through the callback, and this call runs while LOCK is still held.
        // When init has not run, the callback is never invoked.
        synchronized (LOCK) {
            if (service != null) {
                try {
                    service.getOAID(callback);
                } catch (Throwable e) {
                    Logger.error("getOAID", e);
                }
                return;
            }
            Log.w("LDSDK", "must call init first");
        }
    }

    /**
     * cloud config data 同步结果查询
     *
     * @return true  云控同步成功
     */
    public static boolean isCloudConfigReady() {
        synchronized (LOCK) {
            if (service == null) {
                Log.w("LDSDK", "must call init first");
                return false;
            }
        }
        try {
            return service.isCloudConfigReady();
        } catch (Throwable e) {
            Logger.error("getSerial", e);
            return false;
        }
    }

    /**
     * @return String SDK Version
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
