/*
 * Holds an id and a modification timestamp and serialises them into a ReaperJSONObject under the
 * keys id and modifyDate.
 */
package com.norrinix;

import com.norrinix.common.ReaperJSONObject;

/**
 * 修改信息
 */
public class ModifyInfo {

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String id;
    //修改时间戳
    public String modifyDate = String.valueOf(System.currentTimeMillis());

    public ReaperJSONObject toJsonObject(){
        ReaperJSONObject jsonObject = new ReaperJSONObject();
        jsonObject.put("id",id);
        jsonObject.put("modifyDate",modifyDate);
        return jsonObject;
    }
}
