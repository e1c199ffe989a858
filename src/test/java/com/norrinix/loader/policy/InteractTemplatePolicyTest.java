/*
 * Drives an InteractTemplatePolicy without any network. The policy is built with a listener that
 * collects the interstitials it reports. Then the listener of its native sub-policy is called
 * directly, as a native source would call it: the ad loads and is then dismissed. The test checks
 * that destroying the interstitial handed to the host, after it closed, also destroys the native
 * ad it wraps.
 */
package com.norrinix.loader.policy;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.ReaperAppMiitInfo;
import com.norrinix.loader.listener.InteractionExpressAdCallBack;
import com.norrinix.loader.listener.InteractionExpressAdListener;
import com.norrinix.loader.listener.NativeAdCallBack;
import com.norrinix.loader.listener.NativeAdListener;
import com.norrinix.loader.listener.NativeAdRenderListener;
import com.norrinix.loader.listener.SimpleNativeAdCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * A template interstitial is the policy's own wrapper around the native ad that its source loads.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractTemplatePolicyTest {

    @Test
    public void anInterstitialCanBeDestroyedAfterItClosed() {
        // The abstract methods are filled with fixed answers: the ad reports itself as loaded and
        // valid, rendering returns null, and the other methods do nothing.
        SimpleNativeAdCallBack nativeAd = new SimpleNativeAdCallBack() {
            public View renderAdView(Context context, NativeViewBinder binder, NativeAdRenderListener listener) {
                return null;
            }

            public boolean isNativeAdLoaded() {
                return true;
            }

            public ReaperAppMiitInfo getAppMiitInfo() {
                return null;
            }

            public void resumeVideo() {
            }

            public void releaseAd() {
            }

            public boolean isAdValidity() {
                return true;
            }

            public void negativeFeedback() {
            }
        };
        // The ad info carries only a uuid in mParams, and the map is created here before the put.
        AdInfoBase adInfo = new AdInfoBase();
        adInfo.mParams = new HashMap<>();
        adInfo.mParams.put("uuid", "template-1");
        nativeAd.setAdInfo(adInfo);
        final List<InteractionExpressAdCallBack> loaded = new ArrayList<>();
        // The built object is cast to SupperPolicy to reach getRequestPolicy.
        SupperPolicy policy = (SupperPolicy) new InteractTemplatePolicy.Builder(RuntimeEnvironment.getApplication())
                .setListener(new InteractionExpressAdListener() {
                    public void onInteractionExpressAdLoaded(List<InteractionExpressAdCallBack> ads) {
                        loaded.addAll(ads);
                    }

                    public void onAdClosed(InteractionExpressAdCallBack ad) {
                    }

                    public void onAdClicked(InteractionExpressAdCallBack ad) {
                    }

                    public void onAdShow(InteractionExpressAdCallBack ad) {
                    }

                    public void onRenderFail(InteractionExpressAdCallBack ad, String msg, int code) {
                    }

                    public void onRenderSuccess(InteractionExpressAdCallBack ad) {
                    }

                    public void onFailed(String requestId, String errMsg) {
                    }
                }).build();
        // This listener is the entry point a native source would call back, so calling it directly
        // stands for a completed network load.
        NativeAdListener source = ((NativePolicy) policy.getRequestPolicy(AdRequestPolicy.POLICY_NATIVE)).getListener();

        // This load is expected to produce the wrapped interstitial through
        // onInteractionExpressAdLoaded, which fills the loaded list.
        source.onAdLoadedNative(Collections.<NativeAdCallBack>singletonList(nativeAd));
        // The dismiss comes first because the case under test is destroying after the ad has
        // closed.
        source.onNativeAdDismiss(nativeAd);
        loaded.get(0).destroy();

        assertTrue(nativeAd.isDestroyed());
    }
}
