/*
 * IOException for a failed request that carries the response code. The constructor that wraps
 * another IOException sets the code to -1, so the two failure kinds can be told apart.
 */
package com.norrinix.ld.sdk.util;

import java.io.IOException;

/**
 * 请求失败：连接异常或非 2xx/3xx 的响应码
 */
public final class HttpException extends IOException {
    public final int responseCode;

    public HttpException(int responseCode) {
        super("response code " + responseCode);
        this.responseCode = responseCode;
    }

    public HttpException(IOException cause) {
        super(cause);
        this.responseCode = -1;
    }
}
