package com.norrinix.wrapper;

/**
 * A position whose source is Huawei ("huawei") is loaded through the load manager and served by HWSDKWrapper: the native
 * ad comes back, is shown and clicked, and both reach Tracker; an empty slot id ends in the host listener's onFailed.
 */
public class HWSDKWrapperTest extends ExampleNativeAdCase {
    public HWSDKWrapperTest() {
        super("example/huawei.json", "3000000002", "huawei");
    }
}
