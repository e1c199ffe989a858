/*
 * Button that doubles as a progress bar. setProgress swaps its background to an empty-track
 * drawable and redraws. onDraw then paints a filled bar, with only its left corners rounded, over
 * the share of the width that matches progress between min and max, before drawing the button text
 * on top. When progress reaches the maximum, onDraw puts the plain button drawable back and
 * latches mFinish, so setProgress ignores further values until reset. Colours, corner radius,
 * inner margin and progress range come from XML attributes, with resource defaults.
 */
package com.norrinix.downloaddialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.norrinix.DimenUtils;
import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.AppCompatButton;

/**
 * Button with progress feature.
 */
public class ProgressButton extends AppCompatButton {

    /**
     * Background while idle and after progress has finished.
     */
    public GradientDrawable mDrawableButton;
    /**
     * Background (the empty track) while progress is being shown.
     */
    public GradientDrawable mDrawableProgressBackground;

    public GradientDrawable mDrawableProgress;

    public int mMaxProgress = 100;
    public int mMinProgress = 0;

    public int mProgress;
    /**
     * Latch set when progress reaches the maximum; only reset clears it.
     */
    public boolean mFinish;

    /**
     * Inset in pixels of the bar from the button's left, top and bottom edges; the bar's right
     * edge is pulled in by the same amount.
     */
    public float mProgressMargin = 0.0f;
    public float mCornerRadius = 0.0f;

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        mDrawableProgressBackground = new GradientDrawable();
        mDrawableProgress = new GradientDrawable();
        mDrawableButton = new GradientDrawable();

        // The button and the bar share one default colour; only the track has a different default.
        int buttonColorium = getResources().getColor(R.color.reaper_dialog_install_progress_backgroung);
        int progressColorium = getResources().getColor(R.color.reaper_dialog_install_progress_backgroung);
        int progressBackColorium = getResources().getColor(R.color.reaper_dialog_install_progress_empty_backgroung);

        // A 4dp default, converted to pixels, that the XML attribute below can override.
        mCornerRadius = DimenUtils.dipToPx(context,4.0f);

        // read values set from xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Reaper_ProgressButton);

        try {
            mProgressMargin = a.getDimension(R.styleable.
                    Reaper_ProgressButton_reaper_progressMargin, mProgressMargin);

            mCornerRadius = a.getDimension(R.styleable.
                    Reaper_ProgressButton_reaper_button_cornerRadius, mCornerRadius);

            int buttonColor = a.getColor(R.styleable.
                    Reaper_ProgressButton_reaper_buttonColor, buttonColorium);
            mDrawableButton.setColor(buttonColor);

            int progressBackColor = a.getColor(R.styleable.
                    Reaper_ProgressButton_reaper_progressBackColor, progressBackColorium);
            mDrawableProgressBackground.setColor(progressBackColor);

            int progressColor = a.getColor(R.styleable.
                    Reaper_ProgressButton_reaper_progressColor, progressColorium);
            mDrawableProgress.setColor(progressColor);

            mProgress = a.getInteger(R.styleable.
                    Reaper_ProgressButton_reaper_progress, mProgress);

            mMinProgress = a.getInteger(R.styleable.
                    Reaper_ProgressButton_reaper_minProgress, mMinProgress);

            mMaxProgress = a.getInteger(R.styleable.
                    Reaper_ProgressButton_reaper_maxProgress, mMaxProgress);
        } finally {
            // Runs in finally so the TypedArray is released even if reading an attribute throws.
            a.recycle();
        }

        // GradientDrawable takes x/y pairs for top-left, top-right, bottom-right and bottom-left,
        // so only the bar's left end is rounded.
        float[] progressRadii = new float[]{mCornerRadius, mCornerRadius, 0, 0, 0, 0, mCornerRadius, mCornerRadius};

        mDrawableButton.setCornerRadius(mCornerRadius);
        mDrawableProgressBackground.setCornerRadius(mCornerRadius);
        mDrawableProgress.setCornerRadii(progressRadii);
        setBackgroundDrawable(mDrawableButton);

        mFinish = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Progress equal to the minimum draws no bar. If the maximum is not above the minimum,
        // this check can never pass, so the division below never divides by zero.
        if (mProgress > mMinProgress && mProgress <= mMaxProgress && !mFinish) {
            // Example: measured width 300, range 0 to 100 and progress 40 give 300 × 40 / 100 =
            // 120 pixels.
            float width = getMeasuredWidth() * ((float) (mProgress - mMinProgress) / (mMaxProgress - mMinProgress));
            // Keeps the bar at least as wide as its two rounded corners. For example, with a
            // 12-pixel radius, progress 1 of 100 on a width of 300 gives 3 pixels, which is raised
            // to 24.
            if (width < mCornerRadius * 2) {
                width = mCornerRadius * 2;
            }
            mDrawableProgress.setBounds((int) mProgressMargin, (int) mProgressMargin, (int) (width - mProgressMargin), getMeasuredHeight() - (int) mProgressMargin);
            mDrawableProgress.draw(canvas);

            // Only an exact match with the maximum ends the progress, restoring the plain
            // background and latching mFinish.
            if (mProgress == mMaxProgress) {
                setBackgroundDrawable(mDrawableButton);
                mFinish = true;
            }
        }

        // Called after the bar is drawn so the button text appears on top of it.
        super.onDraw(canvas);
    }

    public void setProgress(int progress) {
        if (!mFinish) {
            this.mProgress = progress;
            setBackgroundDrawable(mDrawableProgressBackground);
            // invalidate schedules onDraw, which paints the bar at the new value.
            invalidate();
        }
    }

    public void setMaxProgress(int progress) {
        this.mMaxProgress = progress;
    }

    public void setMinProgress(int progress) {
        this.mMinProgress = progress;
    }

    /**
     * Changes only the two fields. The background and the display stay as they are until the next
     * setProgress call.
     */
    public void reset() {
        this.mFinish = false;
        this.mProgress = mMinProgress;
    }
}
