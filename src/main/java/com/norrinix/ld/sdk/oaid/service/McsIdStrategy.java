/*
 * OAID strategy for the com.coloros.mcs package. It counts as supported when that package is
 * installed. It binds an IdentifyService class inside that package and reads the ID with the
 * IOpenID interface token that the openid strategy also uses.
 */
package com.norrinix.ld.sdk.oaid.service;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.norrinix.ld.sdk.oaid.base.OaidException;

/**
 * OPPO mcs 服务（ColorOS 旧版）
 */
public final class McsIdStrategy extends BaseOaidProvider {
    public static final String PACKAGE = "com.coloros.mcs";

    @Override
    public boolean isSupported(Context context) {
        return OppoStrategies.isInstalled(context, PACKAGE);
    }

    @Override
    public Intent getServiceIntent() {
        // The component is the package com.coloros.mcs with class com.oplus.stdid.IdentifyService,
        // and the intent also carries the heytap openid action.
        return OppoStrategies.serviceIntent(PACKAGE, "com.oplus.stdid.IdentifyService", "action.com.heytap.openid.OPEN_ID_SERVICE");
    }

    @Override
    public String getOaidFromBinder(IBinder service, String packageName, String signHash)
            throws RemoteException, OaidException {
        return OppoStrategies.getSerId(service, "com.heytap.openid.IOpenID", packageName, signHash);
    }
}
