/*
 * Shared helpers for the three OPPO-family strategies: package presence checks, explicit service
 * intents, and a raw Binder call that requests the ID. getStrategyType picks the first installed
 * package in a fixed order: openid, then stdid, then mcsid.
 */
package com.norrinix.ld.sdk.oaid.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.norrinix.ld.sdk.oaid.base.OaidException;

/**
 * OPPO 系 OAID 服务：按已安装的服务包选择获取方式
 */
public final class OppoStrategies {

    /**
     * @return "openid" / "stdid" / "mcsid"，均未安装时为 null
     */
    public static String getStrategyType(Context context) {
        if (isInstalled(context, OpenIdStrategy.PACKAGE)) {
            return "openid";
        }
        if (isInstalled(context, StdIdStrategy.PACKAGE)) {
            return "stdid";
        }
        if (isInstalled(context, McsIdStrategy.PACKAGE)) {
            return "mcsid";
        }
        return null;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Any failure, including NameNotFoundException when the package is absent, counts as
            // not installed.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static Intent serviceIntent(String packageName, String className, String action) {
        Intent intent = new Intent(action);
        // setClassName makes the intent explicit, which bindService requires on current Android,
        // and the action is sent along with it.
        intent.setClassName(packageName, className);
        return intent;
    }

    /**
     * 调用服务的 getSerID(包名, 签名摘要, "OUID")
     */
    public static String getSerId(IBinder service, String descriptor, String packageName, String signHash)
            throws RemoteException, OaidException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Arguments are written in the order the service reads them: interface token, package
            // name, signature hash, then the type string "OUID".
            data.writeInterfaceToken(descriptor);
            data.writeString(packageName);
            data.writeString(signHash);
            data.writeString("OUID");
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            // If the service reported an exception, it is thrown here before the string is read.
            reply.readException();
            String id = reply.readString();
            // Null and empty replies both become OaidException, so callers only ever see a
            // non-empty ID.
            if (id == null || id.length() == 0) {
                throw new OaidException("OUID is empty");
            }
            return id;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
