/*
 * Reads the device OAID from a vendor content provider at a fixed authority. isSupported checks
 * whether that authority resolves to an installed provider. getOAID queries the provider and
 * reports to the callback. A null or empty value, a failed cursor or any thrown exception becomes
 * error code 101. Both callback paths call isSupported again to fill the supported flag, so each
 * result costs another package-manager lookup.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.util.OaidLog;

/**
 * 魅族
 * <p>
 * 获取方式：
 * content://com.meizu.flyme.openidsdk/
 * Key = oaid ,value = 获取的 OAID
 */
public final class MeizuProvider implements OaidProvider {

    public String tag = "MeizuProvider";

    /**
     * Used for both the package manager and the content resolver; when it is null, isSupported
     * reports false and getOAID returns without calling the callback.
     */
    public final Context context;

    public MeizuProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        if (context == null) {
            return false;
        }
        try {
            // Only the authority has to resolve; a null ProviderInfo means no such provider is
            // installed, which falls through to false.
            ProviderInfo meizu = context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0);
            if (meizu != null) {
                return true;
            }
        } catch (Exception e) {
            // A failing lookup counts as unsupported instead of propagating to the caller.
            OaidLog.e(tag, "isSupported e:" + e);
            return false;
        }
        return false;
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        if (context == null) {
            return;
        }
        String oaid = "";
        Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
        Cursor cursor = null;
        try {
            // Projection and selection are null; "oaid" is passed as a selection argument, which
            // is the key this provider is asked for.
            cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null);
            if (cursor == null || cursor.isClosed()) {
                throw new OaidException("cursor failed");
            }
            cursor.moveToFirst();
            // Only the first row's "value" column is read.
            oaid = cursor.getString(cursor.getColumnIndex("value"));
            // An empty result becomes an exception so it reaches the error callback with the same
            // code 101 as any other failure.
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid query failed");
            }
            OaidLog.d(tag, "success: " + oaid);
            callback.onOAIDGetComplete(isSupported(), oaid);
        } catch (Exception e) {
            OaidLog.e(tag, "getOAID e:" + e);
            callback.onOAIDGetError(isSupported(), 101, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
