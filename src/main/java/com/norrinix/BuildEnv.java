package com.norrinix;

/**
 * 构建环境：beta 构建使用 KeyConfigHelper 的 beta key 和 value
 */
public class BuildEnv {
    public static boolean beta = false;
}
