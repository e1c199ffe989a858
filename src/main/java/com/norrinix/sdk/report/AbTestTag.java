package com.norrinix.sdk.report;

/**
 * 事件所属的 A/B 测试标签。
 */
public class AbTestTag {
    public final String tag;

    public AbTestTag(String tag) {
        this.tag = tag;
    }
}
