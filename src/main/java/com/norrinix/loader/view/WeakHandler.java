/*
 * Handler that forwards each message it handles to a MessageSender held only through a weak
 * reference, so the handler does not keep that receiver reachable. Once the receiver has been
 * collected, incoming messages are silently dropped.
 */
package com.norrinix.loader.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 自定义Handler，防止内存泄露
 */

public class WeakHandler extends Handler {

    private WeakReference<MessageSender> mWeakReference;

    public WeakHandler(Looper looper, MessageSender handler) {
        super(looper);
        mWeakReference = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageSender messageSender = mWeakReference.get();
        if (messageSender != null) {
            messageSender.sendMessage(msg);
        }
    }

    public interface MessageSender {
        void sendMessage(Message msg);
    }

}
