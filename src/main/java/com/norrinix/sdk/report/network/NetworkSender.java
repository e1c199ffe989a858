/*
 * Contract for one report channel, identified by getId, which sends encoded content and returns a
 * SendResult.
 */
package com.norrinix.sdk.report.network;

import android.content.Context;

public interface NetworkSender {
    int getId();

    SendResult send(Context context, String content);
}
