/*
 * Supplies a user id that stays the same across runs. getUserId reads it from SpUtil under
 * "user_id", and if none is stored it creates one with IdGenerator and saves it. After the first
 * call the id is cached in the field.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

public class UserIdCreator {

    public static final String TAG = "UserIdCreator";
    public Context context;
    public static UserIdCreator instance;
    public String userId;

    public UserIdCreator(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that only one instance is created; only the first caller's context is kept.
     */
    public static synchronized UserIdCreator getInstance(Context context) {
        if (instance == null) {
            instance = new UserIdCreator(context);
        }
        return instance;
    }

    public String getUserId() {
        if (TextUtils.isEmpty(userId)) {
            userId = SpUtil.getString(context, "user_id");
            if (TextUtils.isEmpty(userId)) {
                userId = IdGenerator.generateUniqueId();
                LogUtil.logInfoIfDebug(TAG, "create init userId: " + userId);
                SpUtil.putString(context, "user_id", userId);
            }
            LogUtil.logInfoIfDebug(TAG, "create userId: " + userId);
        }
        return userId;
    }

}
