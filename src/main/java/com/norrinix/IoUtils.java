/*
 * Static helpers that close any number of Closeable objects in one call. A null array and null
 * elements are skipped, and each remaining element is still tried after an earlier one fails with
 * IOException.
 */
package com.norrinix;

import java.io.Closeable;
import java.io.IOException;

/**
 * @desc: 输入输出相关的实用方法类
 */
public class IoUtils {

    /**
     * Throws on construction, so the class is used only through its static methods.
     */
    public IoUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 关闭流
     *
     * @param closeables closeables
     */
    public static void closeAll(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Only IOException is caught, and its stack trace is printed; a RuntimeException
                // from close stops the loop and propagates.
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关闭流，但忽略IOException
     *
     * @param closeables closeables
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                // Same loop as closeAll, except that IOException is dropped without any output.
                closeable.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
