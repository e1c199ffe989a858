/*
 * Immutable outcome of one config fetch: whether it succeeded and a short message such as "ok" or
 * an HTTP code.
 */
package com.norrinix;

/**
 * 一次配置拉取的结果
 */
public class ConfigResult {
    public final boolean success;
    public final String message;

    public ConfigResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    @Override
    public String toString() {
        return "ConfigResult{success=" + success + ", message=" + message + "}";
    }
}
