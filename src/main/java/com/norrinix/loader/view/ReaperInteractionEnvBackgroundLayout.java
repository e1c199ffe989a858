/*
 * Draws a fixed envelope drawable as the background and, on the first measure only, sets its own
 * height from its width at a 306:497 ratio, also writing that height into its layout params.
 * resetMainAdvLayoutParams scales the side margins of the adv_main child by the measured width
 * against 306dp, so it only gives scaled margins after a measure pass has set the width.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norrinix.DimenUtils;
import com.norrinix.LogUtil;
import com.norrinix.loader.R;

/**
 * 提供自适应高度的背景
 */
public class ReaperInteractionEnvBackgroundLayout extends RelativeLayout {

    public static final String TAG = "ReaperInteractionEnvBackgroundLayout";

    /**
     * 标志位：是否改变过信笺布局的高度
     */
    public boolean isReset;

    public ReaperInteractionEnvBackgroundLayout(Context context) {
        this(context, null);
    }

    public ReaperInteractionEnvBackgroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaperInteractionEnvBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.reaper_inter_envelope);
    }

    /***
     * 按信笺宽度比例重置广告内容布局的边距
     *
     */
    public void resetMainAdvLayoutParams(){
        Context context = this.getContext();
        // Scale against a 306dp design width, e.g. 612px wide on a 2x screen gives 1.0; before any
        // measure the width is 0, so rate is 0.
        float rate = (float) this.getMeasuredWidth() / DimenUtils.dipToPx(context,306);
        LogUtil.logInfoIfDebug(TAG,"resetMainAdvLayoutParams. rate: "+ rate);
        ViewGroup advMainLayout = (ViewGroup) findViewById(R.id.adv_main);
        if (advMainLayout != null) {
            ViewGroup.LayoutParams layoutParams = advMainLayout.getLayoutParams();
            // Margins are applied only when adv_main holds RelativeLayout params; any other params
            // type is left as is.
            if (layoutParams instanceof LayoutParams) {
                int topMargin = DimenUtils.dipToPx(context, 9);
                // The 20dp side margin is scaled, then the 9dp top margin is added: at rate 1.0 on
                // 2x that is 40 + 18 = 58px.
                int sideMargin = (int) (rate * DimenUtils.dipToPx(context, 20)) + topMargin;
                int bottomMargin = 0;
                ((LayoutParams) layoutParams).setMargins(sideMargin, topMargin, sideMargin, bottomMargin);
                ((LayoutParams) layoutParams).setMarginStart(sideMargin);
                ((LayoutParams) layoutParams).setMarginEnd(sideMargin);
                advMainLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first pass is forced; later passes keep the parent's measured height.
        if(!isReset){
            isReset = true;
            int measuredWidth = getMeasuredWidth();
            // Rounded width × 497 / 306, e.g. 612px wide gives 994px.
            int measuredHeight = Math.round((float) measuredWidth * 497 / 306);
            setMeasuredDimension(measuredWidth, measuredHeight);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if(layoutParams != null){
                layoutParams.height = measuredHeight;
            }
        }
    }
}
