/*
 * Banner container that lets touches over its description, ad content, download button or close
 * view through to normal LinearLayout handling and swallows all other touches. The four child
 * views are looked up by id on attach, so onTouchEvent relies on the layout having been attached
 * first.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.norrinix.LogUtil;
import com.norrinix.ViewTouchUtils;
import com.norrinix.loader.R;

public class BannerParent600X540 extends LinearLayout {

    public static final String TAG = "BannerParent600X540";

    public View descTextView;
    public View adContent;
    public View button;
    public View close;

    public BannerParent600X540(Context context) {
        super(context);
    }

    public BannerParent600X540(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerParent600X540(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        descTextView = findViewById(R.id.desc);
        adContent = findViewById(R.id.ad);
        button = findViewById(R.id.reaper_download_download_btn);
        close = findViewById(R.id.close);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for touches outside the four views consumes them, so they neither trigger
        // this layout's own click handling nor reach its parent; this method only sees events that
        // no child consumed.
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent");
        // 描述
        if (ViewTouchUtils.isTouchInView(descTextView, event, "descTextView")
                // 图片
                || ViewTouchUtils.isTouchInView(adContent, event, "adContent")
                || ViewTouchUtils.isTouchInView(button, event, "button")
                || ViewTouchUtils.isTouchInView(close, event, "close")) {
            // 在这些控件上才按正常流程处理触摸事件
            return super.onTouchEvent(event);
        }
        // 不在这些控件上时直接消费该事件
        return true;
    }
}
