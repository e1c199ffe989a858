package com.norrinix.bullseye.common;

/**
 * 字符串拼接工具
 */
public class Strings {

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
