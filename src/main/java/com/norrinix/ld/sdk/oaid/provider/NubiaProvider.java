/*
 * Fetches the OAID by calling the method "getOAID" on a vendor content provider through a
 * ContentProviderClient. isSupported is purely an API-level check. getOAID refuses with error code
 * 103 below that level, before touching the provider. The returned Bundle counts as success only
 * when its "code" is 0 and its "id" is non-empty. Any other outcome, including a client or bundle
 * that could not be obtained, becomes an OaidException delivered as error code 101. The client is
 * closed in a finally block straight after the call, before the bundle is examined.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.annotation.SuppressLint;
import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

/**
 * 1、 努比亚
 * <p>
 * 2、 系统 10.0 以上
 * <p>
 * 3、 获取方式：
 * content://cn.nubia.identity/identity
 * 方法名：getOAID
 * Key = id
 */
public final class NubiaProvider implements OaidProvider {

    public String tag = "NubiaProvider";

    public final Context context;

    public NubiaProvider(Context context) {
        this.context = context;
    }

    @SuppressLint("AnnotateVersionCheck")
    @Override
    public boolean isSupported() {
        // VERSION_CODES.Q is API 29 (Android 10); no device or package check is made, so this is
        // true on any device at that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return false;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        // A null context returns without any callback.
        if (context == null) {
            return;
        }
        if (!isSupported()) {
            OaidLog.d(tag, "Android 10 and above are supported for Nubia");
            callback.onOAIDGetError(isSupported(), 103, new OaidException("Android 10 and above are supported for Nubia"));
            return;
        }
        try {
            Uri uri = Uri.parse("content://cn.nubia.identity/identity");
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            // If the identity provider cannot be acquired, the caller gets the error callback.
            if (client == null) {
                throw new OaidException("client is null");
            }

            Bundle bundle;
            try {
                bundle = client.call("getOAID", null, null);
            } finally {
                // ContentProviderClient.close exists from API 24 (N); earlier releases only have
                // release(), so the level decides which one frees the client.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }

            if (bundle == null) {
                throw new OaidException("bundle is null");
            }
            String id = null;
            // The default of -1 makes a missing "code" a failure; for example, code 1 leaves id
            // null and leads to the exception below.
            if (bundle.getInt("code", -1) == 0) {
                id = bundle.getString("id");
            }
            if (id == null || id.length() == 0) {
                // The provider's "message" is carried into the exception text, so the error
                // callback sees the provider's reason.
                throw new OaidException("failed: " + bundle.getString("message"));
            }
            OaidLog.d(tag, " success: " + id);
            callback.onOAIDGetComplete(isSupported(), id);
        } catch (Exception e) {
            OaidLog.e(tag, "getOAID e:" + e);
            callback.onOAIDGetError(isSupported(), 101, e);
        }
    }
}
