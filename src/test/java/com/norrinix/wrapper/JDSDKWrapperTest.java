package com.norrinix.wrapper;

/**
 * A position whose source is JD ("jd") is loaded through the load manager and served by JDSDKWrapper: the native
 * ad comes back, is shown and clicked, and both reach Tracker; an empty slot id ends in the host listener's onFailed.
 */
public class JDSDKWrapperTest extends ExampleNativeAdCase {
    public JDSDKWrapperTest() {
        super("example/jd.json", "jd_native_01", "jd");
    }
}
