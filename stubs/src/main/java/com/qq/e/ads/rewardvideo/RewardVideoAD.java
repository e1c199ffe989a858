package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Main;

import com.norrinix.stubs.StandInViews;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the GDT SDK's rewarded video: a load for a slot id is loaded and cached; an empty
 * slot id gets onError. showAD plays it over the activity it was made with: shown, exposed, the
 * video completes and rewards at once (with the server-side options' user id and custom data),
 * clicked when its box is clicked, closed by "close" (at once without an activity).
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    public final boolean volumeOn;
    private ServerSideVerificationOptions options;
    private boolean loaded;
    private boolean shown;
    public Map<String, Object> winNotification;
    public Map<String, Object> lossNotification;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void loadAD() {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(4001, "empty posId"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public void showAD() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        Runnable close = new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        };
        if (context instanceof Activity) {
            StandInViews.showOver((Activity) context, StandInViews.adView(context, "GDT reward video " + posId, "close",
                    null, new Runnable() {
                        @Override
                        public void run() {
                            listener.onADClick();
                        }
                    }, close));
        }
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        Map<String, Object> reward = new HashMap<>();
        reward.put("transId", posId);
        if (options != null) {
            reward.put("userId", options.userId);
            reward.put("customData", options.customData);
        }
        listener.onReward(reward);
        if (!(context instanceof Activity)) {
            close.run();
        }
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public int getECPM() {
        return 0;
    }

    public void sendWinNotification(Map<String, Object> map) {
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }
}
