package com.tencent.mm.opensdk.modelbase;

/**
 * Stand-in for the WeChat open SDK's request base type.
 */
public abstract class BaseReq {
}
