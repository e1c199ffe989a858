/*
 * Queues one trigger as soon as start has stored the context and callback.
 */
package com.norrinix.sdk.report.upload;

import android.content.Context;

/**
 * 模式 1：初始化时触发一次。
 */
public class DefaultActiveService extends ActiveService {

    @Override
    public void start(Context context, ActiveCallback callback) {
        super.start(context, callback);
        post();
    }
}
