package com.norrinix.provider;

/**
 * 宿主工程使用的 FileProvider 库：AndroidX 或 Support 库。
 */
public class ReaperFileProvider {

    public static boolean isAndroidX() {
        try {
            Class.forName("androidx.core.content.FileProvider");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
