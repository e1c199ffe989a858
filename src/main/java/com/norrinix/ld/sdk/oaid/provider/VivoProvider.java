/*
 * Reads the OAID from a vendor content provider on devices whose system property
 * persist.sys.identifierid.supported equals "1". getOAID queries a fixed URI with no projection or
 * selection and reads the "value" column of the first row. It reports either success or error code
 * 101 to the callback. Any cursor it opened is closed in the finally block.
 */
package com.norrinix.ld.sdk.oaid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.norrinix.ld.sdk.oaid.OAIDInfoCallback;
import com.norrinix.ld.sdk.oaid.base.OaidException;
import com.norrinix.ld.sdk.oaid.base.OaidProvider;
import com.norrinix.ld.sdk.oaid.util.OaidLog;
import com.norrinix.ld.sdk.oaid.util.RomUtils;

/**
 * 1、 Vivo、IQOO
 * <p>
 * 2、 系统属性 persist.sys.identifierid.supported 为 1 时支持。
 * <p>
 * 3、 获取方式：
 * content://com.vivo.vms.IdProvider/IdentifierId/OAID
 */
public final class VivoProvider implements OaidProvider {

    public String tag = "VivoProvider";

    public final Context context;

    public VivoProvider(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        // The default of "0" makes an absent property count as unsupported.
        String prop = RomUtils.getSystemProperty("persist.sys.identifierid.supported", "0");
        // Exact string match: any value other than "1", such as "true", counts as unsupported.
        return prop.equals("1");
    }

    @Override
    public void getOAID(OAIDInfoCallback callback) {
        // A null context returns without any callback.
        if (context == null) {
            return;
        }
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null || cursor.isClosed()) {
                throw new OaidException("cursor failed");
            }
            cursor.moveToFirst();
            // getColumnIndexOrThrow raises IllegalArgumentException when there is no "value"
            // column; the catch turns that into error 101.
            String oaid = cursor.getString(cursor.getColumnIndexOrThrow("value"));
            if (oaid == null || oaid.length() == 0) {
                throw new OaidException("oaid null");
            }
            OaidLog.d(tag, "success: " + oaid);
            callback.onOAIDGetComplete(isSupported(), oaid);
        } catch (Exception e) {
            OaidLog.e(tag, e.getMessage());
            callback.onOAIDGetError(isSupported(), 101, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
