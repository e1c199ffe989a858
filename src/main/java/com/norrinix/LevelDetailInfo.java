/*
 * Data holder that adds a level, a parent id and detail text to the fields of ModifyInfo, with
 * plain getters and setters.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

public class LevelDetailInfo extends ModifyInfo {
    public String level;
    public String parentId;
    public String detail;

    public static final String LEVEL_KEY = "e";
    public static final String PARENT_ID_KEY = "i";

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }


    @Override
    public String toString() {
        // Starts from the base class's JSON, so the string holds the base fields plus these three
        // keys.
        ReaperJSONObject json = super.toJsonObject();
        json.put("level", level);
        json.put("parentId", parentId);
        json.put("detail", detail);
        return json.toString();
    }
}
