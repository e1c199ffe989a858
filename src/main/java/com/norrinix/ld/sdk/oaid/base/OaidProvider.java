/*
 * Contract for a vendor OAID source: check support, then request the identifier asynchronously.
 */
package com.norrinix.ld.sdk.oaid.base;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;

/**
 * 厂商 OAID 提供者
 */
public interface OaidProvider {
    boolean isSupported();

    void getOAID(OAIDInfoCallback callback);
}
