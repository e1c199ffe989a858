/*
 * Reads the OAID from a ZTE system class through reflection, this time creating the instance
 * through a declared constructor that takes a Context. The constructor loads the class, logs the
 * class and constructor it found, and creates the instance. requestOaid then invokes
 * getOAID(Context) and reports either the value or error code 103 to the callback. isAvailable is
 * true only when the instance exists.
 */
package com.norrinix.ld.sdk.oaid.zte;

import android.content.Context;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class ZteReflectWithContext implements IdProvider {

    public String tag = "ZteDeviceIdentifyManagerWithContext";

    public final Context context;
    public Class<?> idClass;
    public Object idManager;

    /**
     * Any failure is logged and leaves the fields null; the class may still be set while idManager
     * is null if only the constructor step failed.
     */
    public ZteReflectWithContext(Context context) {
        this.context = context;
        try {
            // 获取 ZteDeviceIdentifyManager 的 Class
            idClass = Class.forName("android.app.ZteDeviceIdentifyManager");
            OaidLog.info(tag, "mIdProviderClass: " + idClass);

            // 获取 Class 对应的带 Context 参数的构造函数
            Constructor constructor = idClass.getDeclaredConstructor(Context.class);
            OaidLog.info(tag, "constructor " + constructor);

            // 允许通过反射访问该构造函数
            constructor.setAccessible(true);
            // 通过带 Context 参数的构造函数创建实例
            idManager = constructor.newInstance(context);

        } catch (Exception e) {
            e.printStackTrace();
            OaidLog.error(tag, " e: " + e);
        }
    }

    @Override
    public boolean isAvailable() {

        return null != idManager;
    }

    @Override
    public void requestOaid(OAIDInfoCallback listener) {
        // Exits silently, so a caller passing a null listener or context gets no callback.
        if (context == null || listener == null) {
            return;
        }

        // Both fields are checked, although a null idManager alone already means creation failed.
        if (null == idClass || null == idManager) {
            listener.onOAIDGetError(isAvailable(), 103,
                    new OaidException("ZteDeviceIdentifyManager not exists"));
            return;
        }

        try {
            // 反射调用getOAID（）获取OAID
            Method getOAID = idClass.getMethod("getOAID", Context.class);
            String oaid = (String) getOAID.invoke(idManager, context);

            // An empty result is treated like a missing one and routed to the catch, so the
            // listener gets error 103 either way.
            if (null == oaid || oaid.length() == 0) {
                throw new OaidException("failed");
            }

            OaidLog.info(tag, "success: " + oaid);
            listener.onOAIDGetComplete(isAvailable(), oaid);

        } catch (Exception e) {
            OaidLog.log(e.getMessage());
            listener.onOAIDGetError(isAvailable(), 103, e);
        }
    }
}
