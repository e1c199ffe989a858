/*
 * Checked exception for OAID failures, such as an empty result or a failed service bind.
 */
package com.norrinix.ld.sdk.oaid.base;

public final class OaidException extends Exception {
    public OaidException(String message) {
        super(message);
    }

    public OaidException(Throwable cause) {
        super(cause);
    }
}
