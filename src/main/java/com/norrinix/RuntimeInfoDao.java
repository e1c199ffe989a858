package com.norrinix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Writes AdResultInfo rows at LogSwitch.RUNTIME_INFO_URI through a ContentResolver. Errors are
 * logged and swallowed.
 */
public class RuntimeInfoDao {

    public final String TAG = "RuntimeInfoImpl";
    public ContentResolver resolver;
    public final Uri uri = LogSwitch.RUNTIME_INFO_URI;

    public RuntimeInfoDao(Context context) {
        resolver = context.getContentResolver();
    }

    public void insert(AdResultInfo info) {
        if (info == null) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("modify_d", info.getModifyDate());
            values.put("ad_r_t", info.adRequestTime);
            values.put("ad_p", info.adPosition);
            values.put("ad_r_id", info.adRequestId);
            values.put("ad_r_d", info.adResultDetail);
            resolver.insert(uri, values);
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            LogUtil.logError(TAG, "RuntimeInfoImpl insert error:" + e.getMessage());
        }
    }

    public void deleteAll() {
        try {
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            LogUtil.logError(TAG, "deleteAllData error:" + e.getMessage());
        }
    }
}
