package com.norrinix.sdk.report.upload;

/**
 * 模式 3：只在宿主调用 AppActiveManager.manualActive 时触发。
 */
public class ManualActiveService extends ActiveService {
}
