/*
 * Envelope background container whose height is set once from its width at 497:306, e.g. a width
 * of 612 px gives 994. resetMainAdvLayoutParams then sets the margins of the adv_main child
 * relative to a 306 dp design width. It reads the measured width, so it gives useful margins only
 * after a measure pass.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norrinix.DimenUtils;
import com.norrinix.ReaperLog;
import com.norrinix.loader.R;

/**
 * 互动插屏Envelop 背景图片 纵横比 0.62 // 306/497
 */
public class ReaperInteractionEnvBackgroundLayout extends RelativeLayout {
    private static final String TAG = "ReaperInteractionEnvBackgroundLayout";
    /**
     * This flag limits the forced height to the first onMeasure. Later passes rely on the
     * layoutParams.height written then.
     */
    private boolean isReset;

    public ReaperInteractionEnvBackgroundLayout(Context context) {
        this(context, null);
    }

    public ReaperInteractionEnvBackgroundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaperInteractionEnvBackgroundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setBackgroundResource(R.drawable.reaper_inter_envelope);
    }

    public void resetMainAdvLayoutParams() {
        Context context = getContext();
        // The rate is the measured width divided by 306 dp in pixels; for example, if dpToPx gives
        // 612 and the width is 918, the rate is 1.5. Before measurement the width is 0, so the
        // rate is 0 and the side margins fall back to the 9 dp base.
        float rate = (float) getMeasuredWidth()
                / DimenUtils.dpToPx(context,
                306.0F);
        ReaperLog.logInfoTagged(TAG, "resetMainAdvLayoutParams. rate: " + rate);
        ViewGroup advMainLayout = findViewById(R.id.adv_main);
        if (advMainLayout != null) {
            ViewGroup.LayoutParams advMainLayoutParam = advMainLayout.getLayoutParams();
            // LayoutParams here resolves to RelativeLayout.LayoutParams, a MarginLayoutParams.
            // Params of any other type are left unchanged.
            if (advMainLayoutParam instanceof LayoutParams) {
                int marginTB = DimenUtils.dpToPx(context,
                        9.0F);
                // The side margin is the 9 dp base plus rate × 20 dp, truncated. For example, with
                // 18 px, 40 px and a rate of 1.5 it is 18 + 60 = 78. The bottom margin is 0.
                int marginLR = marginTB + (int) (rate * DimenUtils.dpToPx(context,
                        20.0F));
                ((LayoutParams) advMainLayoutParam).setMargins(marginLR, marginTB,
                        marginLR, 0);
                ((LayoutParams) advMainLayoutParam).setMarginStart(marginLR);
                ((LayoutParams) advMainLayoutParam).setMarginEnd(marginLR);
                // Setting start and end as well keeps the relative margins in line with left and
                // right. Reassigning the params then requests a new layout with them.
                advMainLayout.setLayoutParams(advMainLayoutParam);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the first pass, the measured size comes from super.onMeasure and the stored
        // layoutParams.height.
        if (!isReset) {
            isReset = true;
            int measuredWidth = getMeasuredWidth();
            int height = Math.round((measuredWidth * 497.0F
                    / 306.0F));
            setMeasuredDimension(measuredWidth, height);
            // ViewParams为null, 保持null，不设置高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = height;
            }
        }
    }
}
