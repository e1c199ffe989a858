/*
 * Reads and writes LevelDetailInfo rows through a content provider at
 * LogSwitch.BASE_COMPONENT_URI, mapping each bean to the columns id, level, parent_id, detail and
 * modify_d. insert replaces the whole table, save updates or inserts one row by id with the help
 * of dataExists, and queryAll reads every row back in descending id order. Failures inside the try
 * blocks are logged and swallowed, so callers get a no-op, false or null instead of an exception.
 * The query call at the start of queryAll sits outside its try block.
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

public class BaseComponentDao {

    public final String TAG = "BaseComponentImpl";
    /**
     * The constructor takes the resolver once into contentResolver, while dataExists and queryAll
     * ask context for one on each call.
     */
    public volatile Context context;
    public ContentResolver contentResolver;
    public final Uri uri = LogSwitch.BASE_COMPONENT_URI;

    public BaseComponentDao(Context context) {
        this.context = context;
        contentResolver = this.context.getContentResolver();
    }

    /**
     * 批量插入，插入前先清空原有数据
     */
    public void insert(List<LevelDetailInfo> list) {
        // A null or empty list returns before deleteAll, so existing rows survive an empty input.
        if (list == null || list.size() == 0) {
            return;
        }
        try {
            //先删除
            deleteAll();
            // The delete runs as its own call ahead of the batch, so the two are not one
            // transaction. If applyBatch then fails, the earlier delete has already happened, and
            // a failed delete is only logged before the inserts go ahead.
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
            for (LevelDetailInfo info : list) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", info.getId());
                contentValues.put("level", info.getLevel());
                contentValues.put("parent_id", info.getParentId());
                contentValues.put("detail", info.getDetail());
                contentValues.put("modify_d", info.getModifyDate());
                operations.add(ContentProviderOperation
                        .newInsert(uri)
                        .withValues(contentValues)
                        .build());
            }
            // Applies the inserts in list order under LogSwitch.AUTHORITY; its checked exceptions
            // land in the catch below.
            contentResolver.applyBatch(LogSwitch.AUTHORITY, operations);
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "BaseComponentImpl insert error:" + e.getMessage());
        }
    }

    /**
     * 保存数据：已存在则更新，否则插入
     */
    public void save(LevelDetailInfo baseComponentBean) {
        if (baseComponentBean == null) {
            return;
        }
        try {
            String id = baseComponentBean.getId();
            // The existence check and the write are separate provider calls. If dataExists hits an
            // error it reports false, and the bean is then inserted.
            boolean dataExists = dataExists(id);
            LogUtil.logInfoIfDebug(TAG, "dataExists:" + dataExists);
            ContentValues contentValues = new ContentValues();
            contentValues.put("id", id);
            contentValues.put("level", baseComponentBean.getLevel());
            contentValues.put("parent_id", baseComponentBean.getParentId());
            contentValues.put("detail", baseComponentBean.getDetail());
            contentValues.put("modify_d", baseComponentBean.getModifyDate());

            if (dataExists) {
                // Matches the row by id and rewrites every column from the bean, id included.
                String selection = "id = ? ";
                String[] selectionArgs = new String[]{id};
                contentResolver.update(uri, contentValues, selection, selectionArgs);
            } else {
                contentResolver.insert(uri, contentValues);
            }
            LogUtil.logInfoIfDebug(TAG, "insert completed");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError(TAG, "BaseComponentImpl insert error:" + e.getMessage());
        }
    }


    /**
     * 根据ID查询数据是否存在
     */
    public boolean dataExists(String id) {
        // Only whether any row comes back matters, so the projection and sort order do not change
        // the answer.
        String[] projection = {"id"};
        String selection = "id = ? ";
        String[] selectionArgs = {id};
        String sortOrder = "id desc ";
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection, selectionArgs, sortOrder);
            // A null cursor, no rows and a query error all give false, so false means either not
            // found or not checked.
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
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
     * 查询全部数据，出错时返回 null
     */
    public List<LevelDetailInfo> queryAll() {
        // Returns null for a null cursor, a missing column or a read error, and an empty list when
        // there are no rows.
        String sortOrder = "id desc ";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, sortOrder);
        if (cursor == null) {
            return null;
        }
        try {
            List<LevelDetailInfo> list = new ArrayList<>();
            // Column indexes are looked up once before the loop. A missing column throws here, is
            // logged, and makes the method return null even when rows exist.
            final int levelColumnIndex = cursor.getColumnIndexOrThrow("level");
            final int parentIdColumnIndex = cursor.getColumnIndexOrThrow("parent_id");
            final int detailColumnIndex = cursor.getColumnIndexOrThrow("detail");
            final int modifyColumnIndex = cursor.getColumnIndexOrThrow("modify_d");
            final int idColumnIndex = cursor.getColumnIndexOrThrow("id");
            while (cursor.moveToNext()) {
                LevelDetailInfo bean = new LevelDetailInfo();
                bean.setDetail(cursor.getString(detailColumnIndex));
                bean.setLevel(cursor.getString(levelColumnIndex));
                bean.setParentId(cursor.getString(parentIdColumnIndex));
                bean.setModifyDate(cursor.getString(modifyColumnIndex));
                bean.setId(cursor.getString(idColumnIndex));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            LogUtil.logError(TAG, "error:" + e.getMessage());
        } finally {
            // Runs on both the success and error paths, so the cursor is never left open once the
            // try is entered.
            cursor.close();
        }
        return null;
    }


    /**
     * A null selection asks the provider to delete every row under the URI. Errors are logged and
     * otherwise ignored, so callers cannot tell whether rows remain.
     */
    public void deleteAll() {
        try {
            contentResolver.delete(uri, null, null);
        } catch (Exception e) {
            LogUtil.logError(TAG, "deleteAllData error:" + e.getMessage());
        }
    }
}
