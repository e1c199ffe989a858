/*
 * Binds one ad position ID to a ReaperApi and sends every request through it. Each overload fills
 * missing arguments with a null Activity or SERVER_CONFIG_COUNT. The response handler is created
 * once, and an optional request policy is passed along unchanged.
 */
package com.norrinix.loader;

import android.app.Activity;

import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.List;

public class AdRequester {
    /**
     * A count of 0 is the default used when the caller gives none, so the request carries no
     * explicit quantity.
     */
    public static final int SERVER_CONFIG_COUNT = 0;

    public ReaperApi mReaperApi;
    public String mPositionId;
    public AdResponser mAdResponser;
    public AdRequestPolicy mRequestPolicy;

    public AdRequester(ReaperApi reaperApi, String adPositionId) {
        mReaperApi = reaperApi;
        mPositionId = adPositionId;
        // The responder is built once per requester and reused for every request it sends.
        mAdResponser = new AdResponser(reaperApi);
    }

    public String requestAd(int adCount) {
        return requestAd(null, adCount);
    }

    public String requestAd() {
        return requestAd(null);
    }

    /**
     * 请求广告
     */
    public String requestAd(Activity context) {
        return requestAd(context, SERVER_CONFIG_COUNT);
    }

    /**
     * 请求广告
     *
     * @param adCount 请求广告的数量
     */
    public String requestAd(Activity context, int adCount) {
        // The policy is null unless setAdRequestPolicy ran first, and it is passed to the API
        // as-is.
        return mReaperApi.requestAd(context, adCount, mPositionId, mAdResponser, mRequestPolicy);
    }

    public void setAdRequestPolicy(AdRequestPolicy requestPolicy) {
        mRequestPolicy = requestPolicy;
    }

    public interface AdRequestCallback {
        void onSuccess(String adPositionId, List<AdInfo> adInfoList);

        void onFailed(String adPositionId, String errorMsg);
    }
}
