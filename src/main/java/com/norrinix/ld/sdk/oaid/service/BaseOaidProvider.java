/*
 * Connects to a device vendor's identifier service through ServiceBridge and returns the OAID that
 * the service reports. start stores the context and then hands ServiceBridge an intent plus a
 * fetcher. The fetcher checks support through the subclass and, once a binder arrives, calls
 * getOaidFromBinder with the app's package name and a SHA-1 hex hash of its signing certificate.
 * That hash is computed on the first fetch and cached in signHash. Subclasses supply the support
 * test, the intent and the binder protocol.
 */
package com.norrinix.ld.sdk.oaid.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.RemoteException;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.ServiceBridge;

import java.security.MessageDigest;

public abstract class BaseOaidProvider {
    /**
     * Lowercase hex SHA-1 of the app's first signing certificate; null until the first fetch
     * computes it, then reused by later fetches on the same instance.
     */
    public String signHash;
    /**
     * Assigned by start before binding, because both fetcher callbacks read it through the outer
     * instance.
     */
    public Context context;

    public abstract boolean isSupported(Context context);
    public abstract Intent getServiceIntent();
    /**
     * Receives the bound service together with the caller's package name and signature hash, and
     * must return the OAID or throw.
     */
    public abstract String getOaidFromBinder(IBinder service, String packageName,
                                                String signHash) throws RemoteException, OaidException;

    public final void start(Context context, OAIDInfoCallback callback) {
        this.context = context;
        // getServiceIntent is evaluated here, once per start call, before ServiceBridge binds.
        ServiceBridge.bind(context, getServiceIntent(),
                callback,
                new ServiceBridge.BinderFetcher() {
                    @Override
                    public boolean isSupported() {
                        return BaseOaidProvider.this.isSupported(BaseOaidProvider.this.context);
                    }

                    @Override
                    public String fetchOaid(IBinder service) throws OaidException, RemoteException {
                        try {
                            String packageName = BaseOaidProvider.this.context.getPackageName();
                            if (signHash == null) {
                                PackageInfo packageInfo = BaseOaidProvider.this.context.getPackageManager()
                                        .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                                // Only the first signature is hashed, so an app with several
                                // signers is identified by the first one returned.
                                Signature sign = packageInfo.signatures[0];

                                MessageDigest md = MessageDigest.getInstance("SHA1");
                                byte[] digest = md.digest(sign.toByteArray());

                                StringBuilder sb = new StringBuilder();
                                // 签名摘要的每个字节转为两位小写十六进制
                                for (byte b : digest) {
                                    // OR-ing with 0x100 forces three hex digits so substring(1, 3)
                                    // keeps a zero-padded pair: byte 0x0A gives "10a" then "0a",
                                    // and byte -1 gives "1ff" then "ff"; a 20-byte SHA-1 yields 40
                                    // characters.
                                    sb.append(Integer.toHexString((b & 0xFF) | 0x100)
                                            .substring(1, 3));
                                }
                                signHash = sb.toString();
                                return getOaidFromBinder(service, packageName, signHash);
                            } else {
                                return getOaidFromBinder(service, packageName, signHash);
                            }
                        } catch (OaidException e) {
                            throw e;
                        } catch (RemoteException e) {
                            throw e;
                        } catch (Exception e) {
                            throw new OaidException(e);
                        }
                    }
                });
    }
}
