package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.util.StandIn;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vivo ad SDK's native ad loader: a load for a slot id hands onADLoaded as many
 * image ads as the count asks (at least one); an empty slot id gets onNoAD.
 */
public class VivoNativeAd {
    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(params.posId)) {
                    listener.onNoAD(new AdError(40218, "empty posId"));
                    return;
                }
                List<NativeResponse> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, params.adCount); i++) {
                    ads.add(new NativeResponse(params.posId + "_" + i, params.floorPrice, listener));
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
