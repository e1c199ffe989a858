/*
 * Framed container for app compliance information. It sets a background and adds one
 * ReaperAppMiitInfoText with wrap-content size and margins. setReaperAppMiitInfo forwards the info
 * to that text view, which builds the visible content or collapses itself.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrinix.DimenUtils;
import com.norrinix.AppMiitInfoView;
import com.norrinix.loader.R;
import com.norrinix.loader.ReaperAppMiitInfo;

public class ReaperAppMiitInfoLayout extends FrameLayout implements AppMiitInfoView {

    /**
     * Created in the constructor, so it is non-null unless a caller replaces it.
     */
    public ReaperAppMiitInfoText reaperAppMiitInfoText;

    @Override
    public void setReaperAppMiitInfo(ReaperAppMiitInfo mReaperAppMiitInfo) {
        if (reaperAppMiitInfoText != null) {
            reaperAppMiitInfoText.setReaperAppMiitInfo(mReaperAppMiitInfo);
        }
    }

    public ReaperAppMiitInfoLayout(Context context) {
        this(context, null);
    }

    public ReaperAppMiitInfoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaperAppMiitInfoLayout(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reaper_banner_position_app_miit_info_backgroud);
        reaperAppMiitInfoText = new ReaperAppMiitInfoText(getContext());
        // Puts the app details and the link labels on two separate lines.
        reaperAppMiitInfoText.setSplitTwoLine(true);
        LayoutParams frameLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 8dp margins left and right, 5dp margins top and bottom, converted to pixels for this
        // device.
        int leftMargin = DimenUtils.dipToPx(getContext(), 8.0F);
        int topMargin = DimenUtils.dipToPx(getContext(), 5.0F);
        frameLayoutParams.setMargins(leftMargin, topMargin, leftMargin, topMargin);
        addView(reaperAppMiitInfoText, frameLayoutParams);
    }
}
