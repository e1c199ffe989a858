/*
 * Reads the OAID through one of three strategies, "openid", "stdid" or "mcsid".
 * OppoStrategies.getStrategyType picks the type string for this device. The chosen strategy's
 * start receives the context and callback and delivers the result itself. isSupported caches the
 * type in strategyType, and getOAID reuses that cache or looks the type up itself when isSupported
 * has not run. A null type means unsupported and yields error code 103.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.app.Application;
import android.content.Context;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.service.BaseOaidProvider;
import com.norrinix.ld.sdk.oaid.service.McsIdStrategy;
import com.norrinix.ld.sdk.oaid.service.OpenIdStrategy;
import com.norrinix.ld.sdk.oaid.service.OppoStrategies;
import com.norrinix.ld.sdk.oaid.service.StdIdStrategy;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

public final class OppoProvider implements OaidProvider {

    public final Context context;
    /**
     * Cached strategy type string; null before it is resolved and also when the device offers
     * none.
     */
    public String strategyType = null;

    public OppoProvider(Context context) {
        // Keeps an application context so the provider holds no reference to a shorter-lived
        // component; the argument must not be null, since getApplicationContext is called on it.
        if (context instanceof Application) {
            this.context = context;
        } else {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        // Looked up again on every call, overwriting any earlier cached value.
        strategyType = OppoStrategies.getStrategyType(context);
        OaidLog.d("OppoProvider", "isSupported mStrategyType: " + strategyType);
        if (strategyType != null) {
            return true;
        }
        return false;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        if (context == null) {
            return;
        }
        if (strategyType == null) {
            strategyType = OppoStrategies.getStrategyType(context);
        }

        if (strategyType == null) {
            callback.onOAIDGetError(false, 103, new OaidException("not has Strategy"));
            return;
        }
        BaseOaidProvider idStrategy;
        switch (strategyType) {
            case "openid":
                idStrategy = new OpenIdStrategy();
                break;
            case "stdid":
                idStrategy = new StdIdStrategy();
                break;
            case "mcsid":
                idStrategy = new McsIdStrategy();
                break;
            default:
                // An unrecognised type string throws to the caller instead of reaching the
                // callback.
                throw new IllegalArgumentException("strategy error!");
        }
        // This method makes no callback itself; success or failure is reported by the strategy.
        idStrategy.start(context, callback);
    }
}
