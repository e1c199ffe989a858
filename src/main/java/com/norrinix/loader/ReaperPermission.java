/*
 * One app permission entry with title, description, level and a fastjson JSONObject form.
 */
package com.norrinix.loader;

import com.alibaba.fastjson.JSONObject;

/**
 * 应用的权限项
 */
public interface ReaperPermission {

    String getPermission();
    String getTitle();
    String getDesc();
    int getLevel();

    JSONObject toJSONObject();
}
