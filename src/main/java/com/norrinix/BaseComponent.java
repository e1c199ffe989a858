package com.norrinix;

/**
 * ReaperInitChecker 的一条自检结果，即 base_component 表的一行；time 存为 modify_d。
 */
public class BaseComponent extends LevelDetailInfo {

    public void setTime(String time) {
        setModifyDate(time);
    }
}
