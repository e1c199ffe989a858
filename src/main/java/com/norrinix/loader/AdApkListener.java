package com.norrinix.loader;

/**
 * 监听apk状态变化，比如apk激活安装失败，apk激活安装成功
 */
public interface AdApkListener {
}
