/*
 * Builds the on-screen view for one draw-feed ad from a caller-supplied NativeViewBinder.
 * getAdView stacks the SDK's own ad view under a layout inflated from the binder's layout id,
 * fills whichever title, description, button, icon and source views that layout contains, and pins
 * it to the bottom start corner with 8dp margins. The whole frame is then registered with the ad
 * so the SDK reports interactions to a DrawFeedInteractionListener built on this object. The ad
 * and adInfo are the ones created in DrawFeedAdLoadListener.
 */
package com.norrinix.wrapper;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.DimenUtils;
import com.norrinix.loader.NativeViewBinder;
import com.norrinix.loader.listener.NativeDrawFeedAdCallBack;
import com.norrinix.loader.listener.NativeVideo2TemplateVideoAdCallBack;
import com.norrinix.loader.view.AdSourceView;
import com.norrinix.thirdparty.glide.Glide;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("Duplicates")
public class DrawFeedViewCallback extends NativeVideo2TemplateVideoAdCallBack {
    public final DrawFeedAdLoadListener outer;
    public final TTDrawFeedAd ad;
    public final AdInfo2 adInfo;
    /**
     * In DrawFeedAdLoadListener this is the NativeDrawFeedAdWrapper that carries this object as
     * its tag; it also serves as the source view's negative feedback handler.
     */
    public final NativeDrawFeedAdCallBack callback;

    public DrawFeedViewCallback(DrawFeedAdLoadListener outer, TTDrawFeedAd ad, AdInfo2 adInfo, NativeDrawFeedAdCallBack callback) {
        this.outer = outer;
        this.ad = ad;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    private void loadAdIcon(ImageView iconView) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "NativeDrawFeedAd loadAdIcon");
        final TTImage icon = ad.getIcon();
        // Without an icon or an icon URL the ad logo bitmap is shown; otherwise the URL is loaded
        // through Glide with the application context.
        if (icon == null || icon.getImageUrl() == null) {
            iconView.setImageBitmap(ad.getAdLogo());
        } else {
            Glide.with(outer.requester.outer.appContext)
                    .load(icon.getImageUrl())
                    .into(iconView);
        }
    }


    /**
     * 绑定事件交互区域
     *
     * @param container     Feed广告的承载视图
     * @param clickViews    可点击View
     * @param creativeViews Creative区域，可以动态改变的区域
     */
    private void bindInteractionViews(@NonNull ViewGroup container,
                                      @NonNull List<View> clickViews,
                                      @Nullable List<View> creativeViews) {
        // Title and description arrive as click views and the button as a creative view; what
        // happens on interaction is decided in DrawFeedInteractionListener.
        ad.registerViewForInteraction(container, clickViews, creativeViews,
                new DrawFeedInteractionListener(this));
    }

    /**
     * 处理自渲染
     */
    @Override
    public View getAdView(NativeViewBinder nativeViewBinder) {
        LogUtil.logInfoIfDebug(TTSDKWrapper.TAG, "ttNativeExpressAd showAdView");
        // Match-parent in both directions; the SDK's ad view is added first, so the inflated
        // layout added later is drawn on top of it.
        FrameLayout adViewWrapperLayout = new FrameLayout(outer.requester.outer.appContext);
        //wrapper TTDrawFeedAd layout and set the params
        adViewWrapperLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        //add video player layout from TTDrawFeedAd
        adViewWrapperLayout.addView(ad.getAdView());

        LayoutInflater inflater = LayoutInflater.from(outer.requester.outer.appContext);
        // Inflated with no parent, so the layout's own root params are not applied; the params
        // built below position it instead.
        View adView = inflater.inflate(nativeViewBinder.getLayoutId(), null, false);
        TextView titleView = adView.findViewById(nativeViewBinder.getTitleTextView());
        TextView descView = adView.findViewById(nativeViewBinder.getDescTextView());
        TextView createButton = adView.findViewById(nativeViewBinder.getCreativeButton());

        // A binder id missing from the layout gives a null view, which is skipped; if none are
        // found both lists stay empty.
        List<View> clickViews = new ArrayList<>();
        List<View> createViews = new ArrayList<>();
        if (titleView != null) {
            titleView.setText(ad.getTitle());
            clickViews.add(titleView);
        }
        if (descView != null) {
            descView.setText(ad.getDescription());
            clickViews.add(descView);
        }
        if (createButton != null) {
            createButton.setText(ad.getButtonText());
            createViews.add(createButton);
        }

        ImageView iconView = adView.findViewById(nativeViewBinder.getIconImageView());
        if (iconView != null) {
            loadAdIcon(iconView);
        }
        AdSourceView adSourceView = adView.findViewById(nativeViewBinder.getAdSourceView());
        // The logo is stored on adInfo before the null check, so adInfo holds it even when the
        // layout has no source view.
        adInfo.setAdSourceBitmap(ad.getAdLogo());
        if (adSourceView != null) {
            adSourceView.inflate(adInfo);
            adSourceView.setNegativeFeedbackInterface(callback);
        }
        //layout the adContentView in the adViewWrapperLayout
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // START gravity follows layout direction, but leftMargin and rightMargin stay physical
        // left and right in a right-to-left layout.
        adViewLayoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        adViewLayoutParams.bottomMargin = DimenUtils.dipToPx(outer.requester.outer.appContext, 8.0F);
        adViewLayoutParams.leftMargin = DimenUtils.dipToPx(outer.requester.outer.appContext, 8.0F);
        adViewLayoutParams.rightMargin = DimenUtils.dipToPx(outer.requester.outer.appContext, 8.0F);
        adViewWrapperLayout.addView(adView, adViewLayoutParams);
        //register viewGroup for interaction
        bindInteractionViews(adViewWrapperLayout, clickViews, createViews);
        return adViewWrapperLayout;
    }

}
