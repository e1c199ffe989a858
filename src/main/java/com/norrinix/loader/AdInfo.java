package com.norrinix.loader;

/**
 * 返回给宿主的广告信息（素材广告）
 */
public class AdInfo extends AdInfoBase {
    private final ReaperApi mReaperApi;

    public AdInfo(ReaperApi reaperApi) {
        mReaperApi = reaperApi;
    }
}
