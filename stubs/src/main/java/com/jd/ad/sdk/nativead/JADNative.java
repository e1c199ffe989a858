package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.StandIn;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the JD ad SDK's native (self-rendered) ad: a load answers with one material titled after
 * the slot (no images); the app's registered view reports its exposure when attached and a click on
 * each of its click views.
 */
public class JADNative {
    private final JADSlot slot;
    private final JADExtra extra = new JADExtra();
    private final List<JADMaterialData> dataList = new ArrayList<>();

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(final JADNativeLoadListener listener) {
        // This stub builds its one material here, from the slot id, with no images, while the JD
        // ad SDK gets its native ad's material from its ad server.
        StandIn.load(slot.slotId, () -> {
            dataList.add(new JADMaterialData() {
                public String getTitle() {
                    return "JD native " + slot.slotId;
                }

                public String getDescription() {
                    return "JD native ad of slot " + slot.slotId;
                }

                public List<String> getImageUrls() {
                    return Collections.emptyList();
                }

                public int getEventInteractionType() {
                    return 0;
                }
            });
            listener.onLoadSuccess();
        }, listener::onLoadFailure);
    }

    public List<JADMaterialData> getDataList() {
        return dataList;
    }

    public JADExtra getJADExtra() {
        return extra;
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> creativeViews, final JADNativeInteractionListener listener) {
        StandIn.whenShown(container, listener::onExposure);
        for (View view : clickViews) {
            view.setOnClickListener(listener::onClick);
        }
    }

    public void destroy() {
        dataList.clear();
    }
}
