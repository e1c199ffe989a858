package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.Main;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's splash ad: fetchAdOnly loads it for a slot id (an empty one gets
 * onNoAD); showAd puts a box into the container: present and exposed at once, clicked when the box
 * is clicked, and dismissed after a countdown of five one-second ticks.
 */
public class SplashAD {
    private static final int COUNT_DOWN = 5;
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    public final int fetchDelay;
    private boolean loaded;
    private boolean shown;
    public Map<String, Object> winNotification;
    public Map<String, Object> lossNotification;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        this.fetchDelay = fetchDelay;
    }

    public void fetchAdOnly() {
        Main.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(4001, "empty posId"));
                    return;
                }
                loaded = true;
                // The expiry handed to onADLoaded is fixed in this stub at thirty minutes after
                // the load, on the elapsedRealtime clock, whatever the slot.
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
            }
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText("GDT splash ad " + posId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x30, 0x60, 0x90));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        tick(COUNT_DOWN);
    }

    private void tick(final int left) {
        if (left == 0) {
            listener.onADDismissed();
            return;
        }
        listener.onADTick(left * 1000L);
        Main.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(left - 1);
            }
        }, 1000L);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * This stub always answers 0, where the real SDK gives the loaded ad's price for bidding.
     */
    public int getECPM() {
        return 0;
    }

    /**
     * Win and loss notices are only kept in the public fields here; the real SDK reports them to
     * the ad network.
     */
    public void sendWinNotification(Map<String, Object> map) {
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }
}
