/*
 * Reads the OAID from a ZTE system class through reflection, creating an instance with its
 * no-argument constructor. The constructor tries to load the class and create the instance.
 * requestOaid then invokes getOAID(Context) on it and reports either the value or an error with
 * code 103 to the callback. isAvailable, which is passed to every callback, is true only when the
 * instance was created.
 */
package com.norrinix.ld.sdk.oaid.zte;

import android.content.Context;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

import java.lang.reflect.Method;

public final class ZteReflectNoContext implements IdProvider {

    public String tag = "ZteDeviceIdentifyManagerWithNoContext";

    public final Context context;
    public Class<?> idClass;
    public Object idManager;

    /**
     * Failures are only logged, leaving idClass or idManager null for isAvailable and requestOaid
     * to detect.
     */
    public ZteReflectNoContext(Context context) {
        this.context = context;
        try {
            // 获取 ZteDeviceIdentifyManager 的 Class
            idClass = Class.forName("android.app.ZteDeviceIdentifyManager");
            // 通过无参构造函数创建实例
            idManager = idClass.newInstance();
        } catch(Exception e) {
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
        // Returns without any callback, so a null listener or context yields no result at all.
        if (context == null || listener == null) {
            return;
        }

        if (null == idClass || null == idManager) {
            listener.onOAIDGetError(isAvailable(), 103,
                    new OaidException("ZteDeviceIdentifyManager not exists"));
            return;
        }

        try {
            // 反射调用getOAID（）获取OAID
            Method getOAID = idClass.getMethod("getOAID", Context.class);
            String oaid = (String) getOAID.invoke(idManager, context);

            // A null or empty OAID is thrown as "failed" so that it reaches the same catch and
            // error code as a reflection failure.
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
