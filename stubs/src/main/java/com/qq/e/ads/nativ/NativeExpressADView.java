package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.Main;

import java.util.Map;

/**
 * Stand-in for the GDT SDK's express ad view: render() lays out a titled box of the loaded size
 * and reports success; the first attach to a window is the exposure; a click on it is the click.
 */
public class NativeExpressADView extends FrameLayout implements AdData {
    private final ADSize adSize;
    private final String title;
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;
    private boolean destroyed;
    public Map<String, Object> winNotification;
    public Map<String, Object> lossNotification;

    NativeExpressADView(Context context, ADSize adSize, String posId, int index,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.title = "GDT express ad " + posId + " #" + index;
        this.listener = listener;
    }

    /**
     * Lays out a plain titled text box in place of the template ad content the SDK renders.
     */
    public void render() {
        if (destroyed) {
            Main.post(() -> listener.onRenderFail(this));
            return;
        }
        if (!rendered) {
            rendered = true;
            float density = getResources().getDisplayMetrics().density;
            int w = adSize.width > 0 ? (int) (adSize.width * density) : LayoutParams.MATCH_PARENT;
            int h = adSize.height > 0 ? (int) (adSize.height * density) : LayoutParams.WRAP_CONTENT;
            TextView text = new TextView(getContext());
            text.setText(title);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(Color.rgb(0xE0, 0xF0, 0xFF));
            addView(text, new LayoutParams(w, h));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onADClicked(NativeExpressADView.this);
                }
            });
        }
        Main.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && !exposed) {
            exposed = true;
            listener.onADExposure(this);
        }
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    public boolean isValid() {
        return !destroyed;
    }

    /**
     * A fixed 0 here, where the SDK reports the ad's price.
     */
    public int getECPM() {
        return 0;
    }

    public AdData getBoundData() {
        return this;
    }

    /**
     * Only keeps the map in a field; the SDK reports the bidding result instead.
     */
    public void sendWinNotification(Map<String, Object> map) {
        winNotification = map;
    }

    public void sendLossNotification(Map<String, Object> map) {
        lossNotification = map;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDesc() {
        return title;
    }

    @Override
    public int getAdPatternType() {
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }
}
