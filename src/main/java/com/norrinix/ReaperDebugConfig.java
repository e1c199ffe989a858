/*
 * Names the system-property keys for the debug switches and holds one configuration entry as a
 * plain bean. The entry is made of a property name and value, its modification date as text and an
 * id. Getters and setters read and write these fields directly.
 */
package com.norrinix;

/**
 * 用来保存所有的debug开关配置
 *
 */
public class ReaperDebugConfig {
    public static final String KEY_DEBUG_MODE = "debug.reaper.debug.mode";
    //debug时是否出log
    public static final String KEY_LOG_ENABLED = "debug.reaper.log.enabled";
    //忽略新保护事件开关
    public static final String KEY_IGNORE_NEW_PROTECT = "debug.reaper.ignore.newprotect";
    //忽略非大陆地区开关
    public static final String KEY_IGNORE_ABROAD = "debug.reaper.ignore.abroad";

    /**
     * Unlike the other keys, this one has no debug.reaper prefix.
     */
    public static final String KEY_RUNTIME_SWITCH = "runtime_switch";

    /**
     * All four fields are public and unvalidated; the setters only assign, so null or any text is
     * stored as given.
     */
    public String propertyName;
    public String propertyValue;
    public String modifyDate;
    public String id;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
