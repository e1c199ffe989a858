/*
 * One way to get an OAID: check isAvailable, then call requestOaid, which reports the result
 * through the callback.
 */
package com.norrinix.ld.sdk.oaid.zte;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;

/**
 * 中兴 OAID 获取方式
 */
public interface IdProvider {
    boolean isAvailable();

    void requestOaid(OAIDInfoCallback listener);
}
