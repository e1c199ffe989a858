/*
 * Entry point for loading ads by position. The material, banner and multi-type methods each
 * validate their arguments and ask the inherited api for the AdRequester bound to the space's
 * position id. Each then installs a request policy on that requester before calling requestAd.
 * Material ads use a NormalPolicy and banners a BannerPolicy, both built here around the listener,
 * while multi-type loads take a SupperPolicy built by the caller.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;

import com.norrinix.loader.AdRequester;
import com.norrinix.loader.ReaperApi;
import com.norrinix.loader.ReaperInnerLoadManager;
import com.norrinix.loader.adspace.ReaperAdSpace;
import com.norrinix.loader.adspace.ReaperExpressAdSpace;
import com.norrinix.loader.listener.BannerAdListener;
import com.norrinix.loader.listener.ExtendDesktopInsertAdListener;
import com.norrinix.loader.listener.NormalAdListener;
import com.norrinix.loader.policy.BannerPolicy;
import com.norrinix.loader.policy.NormalPolicy;
import com.norrinix.loader.policy.SupperPolicy;

public class ReaperInnerLoadManagerImpl extends ReaperLoadManagerImpl implements ReaperInnerLoadManager {
    public static final String MANAGER_TAG = "ReaperInnerLoadManager";
    public static ReaperInnerLoadManagerImpl instance2;

    public ReaperInnerLoadManagerImpl(Context context, ReaperApi api) {
        super(context, api);
    }

    /**
     * Double-checked creation: only the first call's context and api are used, and later arguments
     * are ignored.
     */
    public static ReaperInnerLoadManager getInstance(Context context, ReaperApi api) {
        if (instance2 == null) {
            synchronized (ReaperInnerLoadManagerImpl.class) {
                if (instance2 == null) {
                    instance2 = new ReaperInnerLoadManagerImpl(context, api);
                }
            }
        }
        return instance2;
    }

    @Override
    public void loadMaterialAd(ReaperAdSpace reaperAdSpace, NormalAdListener listener) {
        // Null arguments fail here, before any requester is fetched.
        Preconditions.checkNotNull(reaperAdSpace, "");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(MANAGER_TAG, "loadMaterialAd " + reaperAdSpace);
        AdRequester requester = api.getAdRequester(reaperAdSpace.getPosId());
        NormalPolicy.Builder builder = new NormalPolicy.Builder().setListener(listener);
        requester.setAdRequestPolicy(builder.build());
        // No Activity is passed for material ads, unlike banner and multi-type loads.
        requester.requestAd();
    }

    @Override
    public void loadBannerAd(ReaperExpressAdSpace reaperAdSpace, BannerAdListener listener) {
        // Delegates with a null activity, leaving the choice to the inherited getActivity.
        loadBannerAd(reaperAdSpace, null, listener);
    }

    @Override
    public void loadBannerAd(ReaperExpressAdSpace reaperAdSpace, Activity activity, BannerAdListener listener) {
        Preconditions.checkNotNull(reaperAdSpace, "");
        Preconditions.checkNotNull(listener, "listener不能为null");
        LogUtil.logInfoIfDebug(MANAGER_TAG, "loadBannerAd " + reaperAdSpace + ", activity: " + activity + ", bannerAdListener: " + listener);
        AdRequester requester = api.getAdRequester(reaperAdSpace.getPosId());
        BannerPolicy.Builder builder = new BannerPolicy.Builder().setListener(listener);
        // Only positive dimensions are forwarded; a zero or negative size leaves the builder's
        // default.
        if (reaperAdSpace.getAdViewHeight() > 0) {
            builder.setViewHeight(reaperAdSpace.getAdViewHeight());
        }
        if (reaperAdSpace.getAdViewWidth() > 0) {
            builder.setViewWidth(reaperAdSpace.getAdViewWidth());
        }
        requester.setAdRequestPolicy(builder.build());
        // getActivity comes from ReaperLoadManagerImpl and receives the activity as given,
        // possibly null.
        requester.requestAd(getActivity(activity));
    }

    @Override
    public void loadMultiTypeAd(ReaperAdSpace reaperAdSpace, SupperPolicy supperPolicy) {
        loadMultiTypeAd(reaperAdSpace, null, supperPolicy);
    }

    @Override
    public void loadMultiTypeAd(ReaperAdSpace reaperAdSpace, Activity activity, SupperPolicy supperPolicy) {
        Preconditions.checkNotNull(reaperAdSpace, "");
        Preconditions.checkNotNull(supperPolicy, "supperPolicy不能为null");
        LogUtil.logInfoIfDebug(MANAGER_TAG, "loadMultiTypeAd " + reaperAdSpace + ", activity: " + activity + ", supperPolicy: " + supperPolicy);
        AdRequester requester = api.getAdRequester(reaperAdSpace.getPosId());
        // The caller's policy is installed unchanged, so its listener and settings come entirely
        // from the caller.
        requester.setAdRequestPolicy(supperPolicy);
        requester.requestAd(getActivity(activity));
    }

    @Override
    public void loadExtendInsertAd(ExtendDesktopInsertAdListener listener) {
        Preconditions.checkNotNull(listener, "listener不能为null");
    }

    @Override
    public void ignoreNoviceProtection(boolean ignore) {
        LogUtil.logInfoIfDebug(MANAGER_TAG, "ignoreNoviceProtection. ignore:" + ignore);
        // Passed straight to the api; this manager keeps no copy of the flag.
        api.ignoreNoviceProtection(ignore);
    }
}
