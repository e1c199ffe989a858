/*
 * Picks the first available IdProvider from ZteStrategies and keeps it in the strategy field.
 * getOAID then asks that strategy for the OAID. isSupported has to run first: until it has found a
 * strategy, getOAID returns without calling the callback.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.content.Context;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.zte.IdProvider;
import com.norrinix.ld.sdk.oaid.zte.ZteStrategies;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

public final class ZteProvider implements OaidProvider {

    public Context context;
    /**
     * Set only by isSupported; null before that call and when no strategy is available.
     */
    public IdProvider strategy = null;

    public ZteProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // Use the first strategy that reports itself as supported
        IdProvider strategy = null;
        // A new ZteStrategies is built on every check, and its list order sets priority.
        for (IdProvider idProvider : (new ZteStrategies(context)).strategies) {
            if (idProvider.isAvailable()) {
                strategy = idProvider;
                break;
            }
        }
        this.strategy = strategy;
        OaidLog.d("ZteProvider", " strategy: " + strategy);
        if (strategy != null) {
            return true;
        }
        return false;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        if (strategy != null) {
            // The chosen strategy is responsible for calling the callback.
            strategy.requestOaid(callback);
        }
    }

}
