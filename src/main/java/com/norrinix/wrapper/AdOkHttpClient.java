/*
 * Supplies one OkHttp client shared across the process, built once when the enum singleton first
 * loads.
 */
package com.norrinix.wrapper;

import com.norrinix.ConfigKeys;
import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

public enum AdOkHttpClient {

    INSTANCE;

    /**
     * Connect timeout is read in milliseconds from config, and failed connection attempts are
     * retried.
     */
    private OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(ConfigKeys.CONNECT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .retryOnConnectionFailure(true)
            .build();


    /**
     * Every caller gets the same client instance.
     */
    public OkHttpClient getOkHttpClient(){
        return mClient;
    }
}
