/*
 * Shows a failure panel inflated from a layout, with an icon and a reason text that the two error
 * methods fill for a bad network or a failed request. Tapping anywhere on the panel calls the
 * retry listener, if one is set; show and gone only change visibility.
 */
package com.norrinix.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.loader.R;

/**
 * 加载失败的页面
 */
public class ErrorView extends FrameLayout {
    public ImageView mImageView;
    public TextView mErrorTextView;
    /**
     * Optional; while it is null, taps on the panel do nothing.
     */
    public OnRetryClickListener mOnRetryClickListener;

    public interface OnRetryClickListener {
        public void onRetry();
    }

    public ErrorView(Context context) {
        this(context, null);
    }

    public ErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the layout into this frame itself, so the icon and text views exist before init
        // looks them up.
        LayoutInflater.from(context).inflate(R.layout.reaper_webview_layout_area_error, this);
        init();
    }

    private void init() {
        mImageView = findViewById(R.id.imgIcon);
        mErrorTextView = findViewById(R.id.txtReason);
        // The listener sits on the whole panel rather than on a button, so a tap anywhere triggers
        // a retry.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnRetryClickListener != null) {
                    mOnRetryClickListener.onRetry();
                }
            }
        });
    }

    public void show() {
        setVisibility(View.VISIBLE);
        // Requests focus once visible; unlike the error methods, show leaves the icon and text as
        // they were last set.
        requestFocus();
    }

    public void showBadNetError() {
        setVisibility(View.VISIBLE);
        requestFocus();
        mErrorTextView.setText(getContext().getString(R.string.reaper_tips_error_bad_net));
        mImageView.setImageResource(R.drawable.reaper_webview_icon_bad_net);
    }

    public void showBadRequestError() {
        setVisibility(View.VISIBLE);
        requestFocus();
        mErrorTextView.setText(getContext().getString(R.string.reaper_tips_error_bad_request));
        mImageView.setImageResource(R.drawable.reaper_webview_icon_request_failed);
    }

    public void gone() {
        setVisibility(GONE);
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public ErrorView setOnRetryClickListener(OnRetryClickListener listener) {
        this.mOnRetryClickListener = listener;
        return this;
    }

}
