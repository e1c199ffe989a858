package com.norrinix.loader;

/**
 * 宿主接管SDK的Toast显示
 */
public interface ShowToastListener {
    /**
     * @return true：宿主已显示 false：由SDK自己显示
     */
    boolean showToast(String text);
}
