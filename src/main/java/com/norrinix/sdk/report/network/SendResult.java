/*
 * Immutable outcome of one send. HttpNetworkSender fills message with the error text, or null on
 * success.
 */
package com.norrinix.sdk.report.network;

public class SendResult {
    public final boolean success;
    public final String message;

    public SendResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
