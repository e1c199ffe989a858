/*
 * Binds to a vendor identifier service, reads the OAID through a BinderFetcher once connected,
 * reports the result to an OAIDInfoCallback and then unbinds. Each call to bind makes a new
 * connection. Success goes to onOAIDGetComplete. A fetch failure reports code 101, and a bind
 * failure reports 103.
 */
package com.norrinix.ld.sdk.oaid.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

/**
 * 绑定厂商服务，连接后由 BinderFetcher 读取 OAID，回调结果后解绑
 */
public final class ServiceBridge {

    public interface BinderFetcher {
        String fetchOaid(IBinder service) throws OaidException, RemoteException;

        boolean isSupported();
    }

    public static void bind(final Context context, Intent intent, final OAIDInfoCallback callback,
                            final BinderFetcher fetcher) {
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // Android delivers onServiceConnected on the main thread, so the fetcher's
                    // binder transaction runs on that thread.
                    String oaid = fetcher.fetchOaid(service);
                    // Null and empty strings both count as failures, so onOAIDGetComplete never
                    // receives an empty OAID.
                    if (oaid == null || oaid.length() == 0) {
                        throw new OaidException("oaid is empty");
                    }
                    OaidLog.d("ServiceBridge", "success: " + oaid);
                    callback.onOAIDGetComplete(fetcher.isSupported(), oaid);
                } catch (Exception e) {
                    OaidLog.e("ServiceBridge", "fetchOaid e:" + e);
                    callback.onOAIDGetError(fetcher.isSupported(), 101, e);
                } finally {
                    // Unbinding in finally means each bind serves exactly one fetch, whether the
                    // fetch succeeded or threw.
                    context.unbindService(this);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // bindService returns false when the service cannot be found or bound. That case, and
            // any exception thrown here, reaches the callback as code 103.
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                throw new OaidException("bind service failed: " + intent.getComponent());
            }
        } catch (Exception e) {
            OaidLog.e("ServiceBridge", "bind e:" + e);
            callback.onOAIDGetError(fetcher.isSupported(), 103, e);
        }
    }
}
