/*
 * Holds app credentials and a placement id that the nested Builder copies in. On create, it
 * initialises one ReaperApi that every AdView shares through a static field. Builder.build must
 * run before create, because init passes mAppId, mAppKey and mTestMode to ReaperApi.init. If a
 * ReaperApi was given to the Builder, init skips both ReaperInit.init and ReaperApi.init.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;

import com.norrinix.LogUtil;
import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperInit;

public class AdView {

    public static final String TAG = "AdView";
    public Context mContext;
    public String mAppId;
    public String mAppKey;
    public String mPosId;
    public boolean mTestMode;
    /**
     * Static, so only the first init creates and initialises it; later AdViews reuse it with the
     * first app id and key.
     */
    public static ReaperApi mReaperApi;

    public AdView(Context context) {
        this.mContext = context.getApplicationContext();
    }

    private void init() {
        LogUtil.logInfoIfDebug(TAG, "init.");
        if (mReaperApi == null) {
            mReaperApi = ReaperInit.init(this.mContext);
            mReaperApi.init(this.mContext, mAppId, mAppKey, mTestMode);
        }
    }

    public void create(Activity activity) {
        init();
    }

    public static class Builder {
        public Context context;
        public String appId;
        public String appKey;
        public String posId;
        public ReaperApi reaperApi;
        public boolean testMode;

        public Builder(Context context) {
            this.context = context;
        }

        public void setReaperApi(ReaperApi reaperApi) {
            this.reaperApi = reaperApi;
        }

        public void setAppInfo(String appId, String appKey, boolean testMode) {
            this.appId = appId;
            this.appKey = appKey;
            this.testMode = testMode;
        }

        public void setPosId(String posId) {
            this.posId = posId;
        }

        /**
         * Replaces the application context that the AdView constructor chose with the Builder's
         * context as given.
         */
        public void build(AdView adView) {
            adView.mContext = this.context;
            adView.mAppId = this.appId;
            if (reaperApi != null) {
                AdView.mReaperApi = this.reaperApi;
            }
            adView.mAppId = this.appId;
            adView.mAppKey = this.appKey;
            adView.mTestMode = this.testMode;
            adView.mPosId = this.posId;
        }
    }
}
