/*
 * Gets the OAID by reflection from com.android.id.impl.IdProviderImpl, which the constructor loads
 * and instantiates once. isSupported is true only when that instance exists. getOAID looks up the
 * public method getOAID(Context) and invokes it on the instance. A missing instance, a failed
 * invocation or an empty result all reach the callback as error code 103.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.content.Context;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

import java.lang.reflect.Method;

public final class XiaomiProvider implements OaidProvider {

    public String tag = "XiaomiProvider";

    public final Context context;

    /**
     * Xiaomi IdProviderImpl
     */
    public Class<?> providerClass;
    /**
     * Stays null when loading or instantiation fails, and isSupported depends on that.
     */
    public Object providerImpl;

    public XiaomiProvider(Context context) {
        this.context = context;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // newInstance needs an accessible no-argument constructor; any failure is only logged,
            // so construction itself never throws here.
            providerImpl = providerClass.newInstance();
        } catch (Exception e) {
            OaidLog.e(tag, "e: " + e);
        }
    }

    @Override
    public boolean isSupported() {
        return providerImpl != null ? true : false;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        if (context == null) {
            return;
        }
        if (providerClass == null || providerImpl == null) {
            callback.onOAIDGetError(isSupported(), 103, new OaidException("Xiaomi IdProviderImpl is null"));
            return;
        }
        try {
            // The method is looked up again on every call.
            Method method = providerClass.getMethod("getOAID", Context.class);
            // Exceptions thrown by the target arrive wrapped in InvocationTargetException and are
            // handled by the catch below.
            String oaid = (String) method.invoke(providerImpl, context);
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid null");
            }
            OaidLog.d(tag, "success: " + oaid);
            callback.onOAIDGetComplete(isSupported(), oaid);
        } catch (Exception e) {
            OaidLog.print(e.getMessage());
            callback.onOAIDGetError(isSupported(), 103, e);
        }
    }
}
