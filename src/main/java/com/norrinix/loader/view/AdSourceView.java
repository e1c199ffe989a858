/*
 * Shows the small ad-source badge inside an ad layout. A public inflate overload takes an AdInfo2
 * or AdInfoBase, makes sure the child views exist through init, and passes the ad name, source
 * text, logo URL and logo bitmap to the private inflate. That method first decides whether the
 * badge is hidden for this ad name. Otherwise it shows a bundled drawable, a remote or in-memory
 * logo loaded with Glide, or plain text. A click on the badge goes to whichever
 * NegativeFeedbackInterface is set at click time, so the listener can be set before or after
 * inflate.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.LogUtil;
import com.norrinix.loader.AdInfoBase;
import com.norrinix.loader.R;
import com.norrinix.loader.listener.NegativeFeedbackInterface;
import com.norrinix.thirdparty.glide.Glide;

/**
 * 广告来源
 */
public class AdSourceView extends LinearLayout {

    public static final String TAG = "AdSourceView";

    /**
     * Holds the root returned by inflate with attachToRoot true, which is this view itself; being
     * non-null also marks that init has already run.
     */
    public View mAdSourceView;
    public TextView mAdSourceTextView;
    public ImageView mAdSourceImg;

    /**
     * Read when the click happens, not when inflate runs, so a listener set after inflate still
     * receives the click.
     */
    public NegativeFeedbackInterface mNegativeFeedbackInterface;

    // 为true时，广点通广告不显示本控件
    public boolean isGoneSelfWithGdtAd = true;

    public AdSourceView(Context context) {
        super(context);
    }

    public AdSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns at once on the second and later calls, so the public inflate overloads can call it
     * on every refresh without adding the layout twice.
     */
    private AdSourceView init() {
        LogUtil.logInfoIfDebug(TAG, "init.");
        if (mAdSourceView != null) {
            return this;
        }
        mAdSourceView = LayoutInflater.from(getContext()).inflate(R.layout.reaper_adsource_view, this, true);
        mAdSourceView.setBackgroundResource(R.drawable.reaper_ad_source_round_background);
        mAdSourceTextView = (TextView) findViewById(R.id.reaper_ad_source_text);
        mAdSourceImg = (ImageView) findViewById(R.id.reaper_ad_source_img);
        return this;
    }

    /**
     * Must run after init, because every branch below writes to the two child views that init
     * looks up.
     */
    private void inflate(String adName, String adSourceText,
                         String adSourceUrl, Bitmap adSourceBitmap) {
        LogUtil.logInfoIfDebug(TAG, "inflate. adName: " + adName
                + ", isGoneSelfWithGdtAd: " + isGoneSelfWithGdtAd
                + ", adSourceText: " + adSourceText
                + ", adSourceUrl: " + adSourceUrl
                + ", adSourceBitmap: " + adSourceBitmap);
        // 广点通、vivo广告不显示本控件
        if (TextUtils.equals(adName, "guangdiantong")
                && isGoneSelfWithGdtAd) {
            // 如果是广点通广告，且不显示我方的广告来源信息，则不显示我方的广告来源
            setVisibility(View.GONE);
            // Returning here skips the click listener below, so a badge hidden this way keeps
            // whatever listener an earlier inflate installed.
            return;
        } else if (TextUtils.equals(adName, "vivo_sdk")) {
            setVisibility(View.GONE);
            return;
        } else if (getVisibility() != View.VISIBLE) {
            // A view hidden by an earlier call must be shown again when it is reused for another
            // ad. When isGoneSelfWithGdtAd is false, the first hidden name also reaches this point
            // and later gets its own bundled logo.
            LogUtil.logInfoIfDebug(TAG, "inflate. view is not VISIBLE, set VISIBLE");
            setVisibility(View.VISIBLE);
        }

        // Image mode is the default; only the text-only branch below switches back to the text
        // view.
        mAdSourceTextView.setVisibility(View.GONE);
        mAdSourceImg.setVisibility(View.VISIBLE);

        if (TextUtils.equals(adName, "chuanshanjia") ||
                TextUtils.equals(adName, "m_chuanshanjia")) {
            Glide.with(getContext())
                .load(getContext().getResources().getDrawable(R.drawable.reaper_ad_source_csj))
                .into(mAdSourceImg);
        } else if (TextUtils.equals(adName, "guangdiantong")) {
            Glide.with(getContext())
                .load(getContext().getResources().getDrawable(R.drawable.reaper_ad_source_gdt))
                .into(mAdSourceImg);
        } else if (TextUtils.equals(adName, "oppo_sdk")) {
            Glide.with(getContext())
                .load(getContext().getResources().getDrawable(R.drawable.reaper_ad_source_oppo))
                .into(mAdSourceImg);
        } else if (TextUtils.equals(adName, "mimo_sdk")) {
            Glide.with(getContext()).
                load(getContext().getResources().getDrawable(R.drawable.reaper_ad_source_mimo))
                .into(mAdSourceImg);
        } else if (TextUtils.equals(adName, "jx") ||
                (TextUtils.isEmpty(adSourceText) && TextUtils.isEmpty(adSourceUrl)
                        && adSourceBitmap == null)) {
            // Also the fallback when no text, URL or bitmap is supplied for an unlisted name, so
            // the badge is never left empty; for example, name "abc" with all three empty shows
            // this drawable.
            Glide.with(getContext()).
                load(getContext().getResources().getDrawable(R.drawable.reaper_ad_source_jx))
                .into(mAdSourceImg);
        } else if (adSourceBitmap == null && TextUtils.isEmpty(adSourceUrl)) {
            // Reached only when the text is present and there is neither a bitmap nor a URL. For
            // example, name "abc", text "Ad" and no logo shows "Ad" in the text view and hides the
            // image.
            mAdSourceTextView.setVisibility(View.VISIBLE);
            mAdSourceImg.setVisibility(GONE);
            mAdSourceTextView.setText(adSourceText);
        } else {
            // A bitmap takes priority over the URL when both are given.
            if (adSourceBitmap != null) {
                Glide.with(getContext()).load(adSourceBitmap).into(mAdSourceImg);
            } else {
                Glide.with(getContext()).load(adSourceUrl).into(mAdSourceImg);
            }
        }

        // Replaced by each inflate call that gets this far, so only one click listener is
        // installed at a time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mNegativeFeedbackInterface != null) {
                    LogUtil.logInfoIfDebug(TAG, "AdSourceView onClick mNegativeFeedbackInterface.negativeFeedback()");
                    mNegativeFeedbackInterface.negativeFeedback();
                } else {
                    LogUtil.logInfoIfDebug(TAG, "AdSourceView onClick mNegativeFeedbackInterface is null.");
                }
            }
        });
    }

    /**
     * Calls init first because the private inflate needs the child views; the same holds for the
     * AdInfoBase overload below, which reads the same four values through differently named logo
     * getters.
     */
    public void inflate(AdInfo2 adInfo) {
        init();
        String adName = adInfo.getAdName();
        String adSourceUrl = adInfo.getAdSourceUrl();
        Bitmap adSourceBitmap = adInfo.getAdSourceBitmap();
        inflate(adName, adInfo.getAdSourceText(), adSourceUrl, adSourceBitmap);
    }

    public void inflate(AdInfoBase adInfoBase) {
        init();
        String adName = adInfoBase.getAdName();
        String adSourceUrl = adInfoBase.getAdSourceLogoUrl();
        Bitmap adSourceBitmap = adInfoBase.getAdSourceLogoBitmap();
        inflate(adName, adInfoBase.getAdSourceText(), adSourceUrl, adSourceBitmap);
    }

    public void setNegativeFeedbackInterface(
            NegativeFeedbackInterface negativeFeedbackInterface) {
        mNegativeFeedbackInterface = negativeFeedbackInterface;
    }

    /**
     * Only affects later inflate calls; the current visibility is not changed here.
     */
    public void setGoneSelfWithGdtAd(boolean goneSelfWithGdtAd) {
        isGoneSelfWithGdtAd = goneSelfWithGdtAd;
    }
}
