/*
 * Reads and writes BaseComponentBean rows through a ContentResolver at
 * DbContract.BASE_COMPONENT_URI. insert replaces the whole table in one batch, and upsert writes a
 * single row after checking dataExists. queryAll reads every row ordered by id descending, and
 * deleteAll clears the table. Each row maps bean fields to the columns id, level, parent_id,
 * detail and modify_d, so the write and read paths must keep those names in step. insert, upsert,
 * dataExists and deleteAll catch exceptions and only log them. queryAll catches only errors raised
 * while reading rows.
 */
package com.norrinix;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础组件相关数据库操作
 */

public class BaseComponentStore {
    private final String TAG = "BaseComponentImpl";
    private volatile Context context;
    private ContentResolver resolver;
    private final Uri uri = DbContract.BASE_COMPONENT_URI;

    /**
     * The resolver is taken once here, while dataExists and queryAll ask the context for one on
     * each call.
     */
    public BaseComponentStore(Context context) {
        this.context = context;
        this.resolver = this.context.getContentResolver();
    }

    /**
     * 插入数据
     */
    public void insert(List<BaseComponentBean> list) {
        try {
            // Returning before the batch is built means an empty or null list leaves the existing
            // rows untouched rather than clearing the table.
            if (list == null || list.size() == 0) {
                return;
            }
            // The delete runs as the first operation of the batch, so it is applied together with
            // the inserts.
            ArrayList<ContentProviderOperation> operations = new ArrayList<>();
            // The delete has no selection, so every existing row is removed before the new ones go
            // in.
            operations.add(ContentProviderOperation.newDelete(uri).build());
            for (BaseComponentBean bean : list) {
                ContentValues cv = new ContentValues();
                cv.put("id", bean.getId());
                cv.put("level", bean.getLevel());
                cv.put("parent_id", bean.getParentId());
                cv.put("detail", bean.getDetail());
                cv.put("modify_d", bean.getModifyDate());
                ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newInsert(uri);
                builder.withValues(cv);
                operations.add(builder.build());
            }
            // On failure the error is only logged; the caller gets no return value or exception to
            // tell it the write did not happen.
            resolver.applyBatch(DbContract.AUTHORITY, operations);
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "BaseComponentImpl insert error:" + e.getMessage());
        }
    }

    /**
     * 插入或者更新
     */
    public void upsert(BaseComponentBean bean) {
        if (bean == null) {
            return;
        }
        try {
            String id = bean.getId();
            // dataExists also returns false when its query throws, so a lookup error leads to an
            // insert rather than an update.
            boolean exist = dataExists(id);
            LogUtil.logInfoIfDebug(TAG, "dataExists:" + exist);
            ContentValues cv = new ContentValues();
            cv.put("id", id);
            cv.put("level", bean.getLevel());
            cv.put("parent_id", bean.getParentId());
            cv.put("detail", bean.getDetail());
            cv.put("modify_d", bean.getModifyDate());
            if (exist) {
                // Updates only the row whose id matches the bean's id, using a bound argument
                // rather than string concatenation.
                String where = "id = ? ";
                String[] selectionArgs = new String[]{id};
                resolver.update(uri, cv, where, selectionArgs);
            } else {
                resolver.insert(uri, cv);
            }
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "BaseComponentImpl insert error:" + e.getMessage());
        }
    }

    /**
     * True when at least one row has this id. The sort order does not affect the result. A null
     * cursor or a query exception both give false, and the cursor is closed on every path.
     */
    public boolean dataExists(String id) {
        String[] projection = new String[]{"id"};
        String selection = "id = ? ";
        String[] selectionArgs = new String[]{id};
        final String orderBy = "id desc ";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection,
                    selectionArgs, orderBy);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
            return false;
        } catch (Exception e) {
            LogUtil.logError(TAG, "dataExists error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns null when the provider gives no cursor or reading fails, and an empty list when
     * there are no rows. Exceptions from the query call itself are not caught.
     */
    public List<BaseComponentBean> queryAll() {
        String orderBy = "id desc ";
        String selection = null;
        String[] selectionArgs = null;
        String[] projection = null;
        Cursor cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, orderBy);
        if (cursor == null) {
            return null;
        }
        try {
            List<BaseComponentBean> tempList = new ArrayList<BaseComponentBean>();
            // Column indexes are resolved once before the loop. A missing column throws here,
            // which the catch turns into a null result instead of a partial list.
            int index_level = cursor.getColumnIndexOrThrow("level");
            int index_parent_id = cursor.getColumnIndexOrThrow("parent_id");
            int index_detail = cursor.getColumnIndexOrThrow("detail");
            int index_modify_d = cursor.getColumnIndexOrThrow("modify_d");
            int index_id = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                BaseComponentBean bean = new BaseComponentBean();
                bean.setDetail(cursor.getString(index_detail));
                bean.setLevel(cursor.getString(index_level));
                bean.setParentId(cursor.getString(index_parent_id));
                bean.setModifyDate(cursor.getString(index_modify_d));
                bean.setId(cursor.getString(index_id));
                tempList.add(bean);
            }
            return tempList;
        } catch (Exception e) {
            LogUtil.logError(TAG, "error:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void deleteAll() {
        try {
            // Null selection and arguments delete every row in the table.
            resolver.delete(uri, null, null);
        } catch (Exception e) {
            LogUtil.logError(TAG, "deleteAllData error:" + e.getMessage());
        }
    }
}
