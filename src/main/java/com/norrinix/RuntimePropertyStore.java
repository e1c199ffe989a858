/*
 * Reads and writes named runtime properties through a content provider at a fixed URI; each row
 * holds id, property_name, property_value and modify_d. saveProperty looks up the current value
 * first. It inserts when that value is empty and updates by name only when the value differs.
 * getPropertyValue returns the value from the highest-id row. The data methods catch and log
 * exceptions, so failures surface as no change or a null result.
 */
package com.norrinix;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class RuntimePropertyStore {

    public final String TAG = "RuntimePropertyImpl";

    public volatile Context context;
    public ContentResolver resolver;
    public final Uri uri;

    public RuntimePropertyStore(Context context) {
        this.uri = LogSwitch.RUNTIME_PROPERTY_URI;
        this.context = context;
        this.resolver = this.context.getContentResolver();
    }

    private void insert(String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("property_name", key);
            values.put("property_value", value);
            // The modification time is stored as a millisecond count in text form.
            values.put("modify_d", System.currentTimeMillis() + "");
            this.resolver.insert(uri, values);
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "RuntimePropertyImpl insert error:" + e.getMessage());
        }
    }

    public void saveRuntimeSwitch(int value) {
        // Stores the int as its decimal string, e.g. 1 becomes "1".
        saveProperty("runtime_switch",value+"");
    }

    /**
     * 保存配置：不存在时插入，值变化时更新
     */
    public void saveProperty(String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            String mValue = getPropertyValue(key);
            // Empty covers both no row and a row whose value is empty; either way an insert is
            // issued rather than an update.
            if (TextUtils.isEmpty(mValue)) {
                insert(key, value);
                return;
            }
            // An equal non-empty value skips the write; an empty new value over an existing one
            // still goes to update.
            if (!TextUtils.isEmpty(value) && value.equals(mValue)) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put("property_name", key);
            values.put("property_value", value);
            values.put("modify_d", System.currentTimeMillis() + "");
            String where = "property_name = ?";
            String[] whereArg = new String[]{key};
            // Updates every row with this name, not just the newest one.
            resolver.update(uri, values, where, whereArg);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "RuntimePropertyImpl updateOrInsert error:" + e.getMessage());
        }
    }

    public String getPropertyValue(String key) {
        final String[] SEARCH_COLUMN = new String[]{"property_value"};//默认查询列
        final String SELECTION = "property_name = ? ";
        final String[] SELECTION_ARGS = new String[]{key};
        String entryValue = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, SEARCH_COLUMN,
                    SELECTION, SELECTION_ARGS, "id desc ");
            if (cursor != null && cursor.getCount() != 0) {
                int columnIndex = cursor.getColumnIndexOrThrow("property_value");
                if (!cursor.moveToNext()) {
                    return null;
                }
                entryValue = cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "getRuntimePropertyValue error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null when there is no row, on any error, or when the stored value is null.
        return entryValue;
    }

    public List<ReaperDebugConfig> getAllProperties() {
        Cursor cursor = null;
        List<ReaperDebugConfig> debugProperties = null;
        try {
            // A null projection returns all columns, which the four index lookups below need.
            cursor = context.getContentResolver().query(uri, null, null, null, "id desc ");
            if (cursor != null && cursor.getCount() != 0) {
                int idInt = cursor.getColumnIndexOrThrow("id");
                int modifyDateInt = cursor.getColumnIndexOrThrow("modify_d");
                int propertyValueInt = cursor.getColumnIndexOrThrow("property_value");
                int propertyNameInt = cursor.getColumnIndexOrThrow("property_name");
                debugProperties = new ArrayList<ReaperDebugConfig>();
                while (cursor.moveToNext()) {
                    ReaperDebugConfig config = new ReaperDebugConfig();
                    config.setId(cursor.getString(idInt));
                    config.setPropertyValue(cursor.getString(propertyValueInt));
                    config.setPropertyName(cursor.getString(propertyNameInt));
                    config.setModifyDate(cursor.getString(modifyDateInt));

                    debugProperties.add(config);
                }
            }
            // Null, not an empty list, when there is no cursor or it has no rows; also null on any
            // error.
            return debugProperties;
        } catch (Exception e) {
            LogUtil.logError(TAG, "getRuntimePropertyData error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void deleteAll(){
        try {
            // A null selection deletes every row under the URI.
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            LogUtil.logError(TAG, "deleteAllData error:" + e.getMessage());
        }

    }
}
