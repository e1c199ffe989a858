/*
 * Adapts one loaded TTDrawFeedAd to the app-facing NativeDrawFeedAdCallBack. showAdView is the
 * main path: it puts the SDK's ad view into the caller's container and adds the binder's inflated
 * layout on top. It then fills the title, description, button, icon and ad-source views and
 * registers them with the SDK for interaction. The container it receives is kept and later used by
 * negativeFeedback, so that call only has a container once showAdView has run. Bidding results,
 * video interruption and the pause icon are forwarded straight to drawFeedAd.
 */
package com.norrinix.wrapper;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.view.AdSourceView;
import com.norrinix.thirdparty.glide.Glide;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class NativeDrawFeedAdWrapper extends NativeDrawFeedAdCallBack {
    public final DrawFeedAdLoadListener loader;
    public final AdInfo2 adInfo;
    public final TTDrawFeedAd drawFeedAd;
    public final AdInfoBase adInfoBase;
    /**
     * Set by showAdView and null until then.
     */
    public ViewGroup container;

    public NativeDrawFeedAdWrapper(DrawFeedAdLoadListener loader,
                                   AdInfo2 adInfo, TTDrawFeedAd drawFeedAd,
                                   AdInfoBase adInfoBase) {
        this.loader = loader;
        this.adInfo = adInfo;
        this.drawFeedAd = drawFeedAd;
        this.adInfoBase = adInfoBase;
    }

    /**
     * Returns null both when the ad has no icon and when the icon has no URL; either case makes
     * loadIcon fall back to the ad logo.
     */
    private String getIconUrl() {
        TTImage icon = drawFeedAd.getIcon();
        if (icon != null && icon.getImageUrl() != null) {
            return icon.getImageUrl();
        }
        return null;
    }

    private void loadIcon(ImageView icon) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd loadAdIcon");
        // icon
        if (getIconUrl() != null) {
            // When a URL exists, Glide loads it asynchronously into the view using the app
            // context. Otherwise the SDK's ad logo bitmap is set directly.
            Glide.with(loader.requester.outer.appContext)
                    .load(getIconUrl())
                    .into(icon);
        } else {
            icon.setImageBitmap(drawFeedAd.getAdLogo());
        }
    }

    private void registerClickViews(@NonNull ViewGroup container,
                                    @NonNull List<View> clickViews,
                                    @Nullable List<View> creativeViews) {
        // All interaction on the registered views goes to a NativeDrawInteractionListener built
        // from this wrapper, which is passed twice.
        drawFeedAd.registerViewForInteraction(container, clickViews, creativeViews,
                new NativeDrawInteractionListener(this, this));
    }

    @Override
    public void negativeFeedback() {
        // Uses the container captured by the most recent showAdView call.
        loader.requester.showNegativeFeedback(container, adInfo, drawFeedAd);
    }

    @Override
    public void sendWinNotification(int price, int secondPrice) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "sendWinNotification. price: " + price + ", secondPrice: " + secondPrice);
        // The price is set first, then win is called with the second price. Both ints are widened
        // to double.
        drawFeedAd.setPrice((double) price);
        drawFeedAd.win((double) secondPrice);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "sendLossNotification. price: " + price
                        + ", reason: " + reason + ", adnId: " + adnId);
        // The numeric reason is sent as its decimal string, so 2 becomes "2". adnId is only
        // logged, and the third argument is always null.
        drawFeedAd.loss((double) price, String.valueOf(reason), null);
    }

    @Override
    public AdInfoBase getAdInfo() {
        return adInfoBase;
    }

    @Override
    public String getUUID() {
        return adInfoBase.getUuid();
    }

    @Override
    public boolean isAdValidity() {
        // Delegates to the inherited overload with the argument 60.
        return isAdValidity(60);
    }

    @Override
    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "NativeDrawFeedAd setCanInterruptVideoPlay " + canInterruptVideoPlay);
        drawFeedAd.setCanInterruptVideoPlay(canInterruptVideoPlay);
    }

    @Override
    public void setPauseIcon(Bitmap bitmap, int size) {
        // A null bitmap is ignored rather than forwarded to the SDK.
        if (bitmap != null) {
            drawFeedAd.setPauseIcon(bitmap, size);
        }
    }

    @Override
    public View showAdView(ViewGroup container,
                           android.view.ViewGroup.LayoutParams rootLayoutParams,
                           NativeViewBinder binder) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.getTag(),
                "ttNativeExpressAd showAdView");
        this.container = container;
        // The SDK's own view is added first, so the binder layout added later is drawn above it in
        // child order.
        container.addView(drawFeedAd.getAdView());

        // Inflated without a parent, so the layout root's own params are not applied;
        // rootLayoutParams is supplied at addView instead.
        View rootView = LayoutInflater.from(loader.requester.outer.appContext)
                .inflate(binder.getLayoutId(), null, false);
        TextView title = rootView.findViewById(binder.getTitleTextView());
        TextView desc = rootView.findViewById(binder.getDescTextView());
        Button creativeBtn = rootView.findViewById(binder.getCreativeButton());

        List<View> clickViews = new ArrayList<>();
        List<View> creativeViews = new ArrayList<>();
        // binding data for each view
        if (title != null) {
            title.setText(drawFeedAd.getTitle());
            clickViews.add(title);
        }
        if (desc != null) {
            desc.setText(drawFeedAd.getDescription());
            clickViews.add(desc);
        }
        if (creativeBtn != null) {
            creativeBtn.setText(drawFeedAd.getButtonText());
            creativeViews.add(creativeBtn);
        }
        // icon
        ImageView adIcon = rootView.findViewById(binder.getIconImageView());
        if (adIcon != null) {
            loadIcon(adIcon);
        }

        AdSourceView adSourceView = rootView.findViewById(binder.getAdSourceView());
        if (adSourceView != null) {
            // The logo is stored on adInfo before inflate so the source view can use it. This
            // wrapper then serves as the source view's negative-feedback handler.
            adInfo.setAdSourceBitmap(drawFeedAd.getAdLogo());
            adSourceView.inflate(adInfo);
            adSourceView.setNegativeFeedbackInterface(this);
        }

        // The root view is attached before registration, so every view in both lists is already
        // inside container when the SDK receives them.
        this.container.addView(rootView, rootLayoutParams);
        registerClickViews(this.container, clickViews, creativeViews);

        return rootView;
    }
}
