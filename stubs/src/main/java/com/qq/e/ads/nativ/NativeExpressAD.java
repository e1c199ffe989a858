package com.qq.e.ads.nativ;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Main;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GDT SDK's express (template) feed ad loader: a load makes the asked number of
 * ad views of the asked size for the slot id; an empty slot id gets onNoAD.
 */
public class NativeExpressAD {
    private final Context context;
    private final ADSize adSize;
    private final String posId;
    private final NativeExpressADListener listener;
    VideoOption videoOption;
    DownAPPConfirmPolicy downAPPConfirmPolicy;

    public NativeExpressAD(Context context, ADSize adSize, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.adSize = adSize;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setDownAPPConfirmPolicy(DownAPPConfirmPolicy policy) {
        downAPPConfirmPolicy = policy;
    }

    /**
     * Makes the views locally on the main thread instead of requesting ads over the network as the
     * SDK does.
     */
    public void loadAD(final int count) {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    views.add(new NativeExpressADView(context, adSize, posId, i, listener));
                }
                listener.onADLoaded(views);
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> list);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);
    }
}
