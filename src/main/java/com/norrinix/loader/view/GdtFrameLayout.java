/*
 * Wraps content in a FrameLayout that logs touch events without changing how they are handled, and
 * reports its own window attach and detach to a single optional listener.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.norrinix.LogUtil;

/**
 * 记录触摸事件，并在附加到窗口或从窗口分离时通知监听者
 */
public class GdtFrameLayout extends FrameLayout {
    public static final String TAG = "GdtFrameLayout";
    /**
     * Stays null until a listener is set, and while null, attach and detach are not reported.
     */
    public AttachedToWindowListener listener;

    public GdtFrameLayout(Context context) {
        super(context);
    }

    public GdtFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GdtFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing null clears the listener and stops further notifications.
     */
    public void setOnAttachedToWindowListener(AttachedToWindowListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs only. Events pass through unchanged.
        LogUtil.logInfoIfDebug(TAG, "onTouchEvent onSensorChanged performClick event: " + event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for every event routed to this layout, including ones a child consumes, while
        // onTouchEvent logs only events no child took.
        LogUtil.logInfoIfDebug(TAG, "dispatchTouchEvent onSensorChanged performClick event: " + ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only one listener is held, and setting another replaces it. It is notified after the
     * framework attach and detach work has run.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAttachedToWindow();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (listener != null) {
            listener.onDetachedFromWindow();
        }
    }

    /**
     * Both callbacks come from the framework's attach and detach calls, so a listener set after
     * attaching misses that attach.
     */
    public interface AttachedToWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();
    }
}
