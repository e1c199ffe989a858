/*
 * Shows short text messages, first through an optional ShowToastListener and otherwise through the
 * system Toast. While the screen is locked and overlay permission is granted, messages go into a
 * queue and are shown in an overlay window instead. That window path is a main-thread Handler
 * cycle: enqueueToast starts it, each tick shows the next queued text for 2 seconds, and a tick
 * that finds the queue empty removes the view. Queue access in enqueueToast and in the cycle
 * shares the instance monitor.
 */
package com.norrinix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.norrinix.loader.R;
import com.norrinix.loader.ShowToastListener;

import java.util.LinkedList;

public class ToastUtil {

    public final static String TAG = "ToastUtil";

    public LinkedList<String> messageQueue;
    public TextView toastView;
    public WindowManager windowManager;
    public ShowToastListener showToastListener;
    public WindowManager.LayoutParams layoutParams;
    public Context context;

    public static volatile ToastUtil instance;

    public ToastUtil(Context context) {
        this.context = context.getApplicationContext();
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        messageQueue = new LinkedList<>();
    }

    /**
     * Double-checked locking on the volatile field; the context from the first call wins and later
     * arguments are ignored.
     */
    public static ToastUtil getInstance(Context context) {
        if (null == instance) {
            synchronized (ToastUtil.class) {
                if (null == instance) {
                    instance = new ToastUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Only the locked screen with overlay permission uses the queued window; every other case
     * calls Toast.makeText at once.
     */
    private void showToast(String str) {
        if (DisplayUtils.isScreenLocked(context)) {
            // 锁屏状态下使用wmToast的方式弹toast
            if (PermissionChecker.checkSystemAlertPermission(context)) {
                LogUtil.logInfoIfDebug(TAG,  "[showToast] show Toast with window. text: " + str);
                ToastUtil.this.enqueueToast(str);
            } else {
                Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                LogUtil.logInfoIfDebug(TAG,  "[showToast] call Toast.makeText. text: " + str);
            }
        } else {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            LogUtil.logInfoIfDebug(TAG,  "[showToast] call Toast.makeText. text: " + str);
        }
    }

    /**
     * A listener that returns true counts as handled, while false or no listener falls back to
     * showToast; any Throwable, including one from the listener, is logged and swallowed.
     */
    public void showSingletonToast(final String str) {
        try {
            if (null != showToastListener) {
                boolean ret = showToastListener.showToast(str);
                if (!ret) {
                    LogUtil.logInfoIfDebug(
                            TAG,  "[showSingletonToast] call ShowToastListener.showToast() " +
                                    "failed. text: " + str);
                    showToast(str);
                } else {
                    LogUtil.logInfoIfDebug(
                            TAG,  "[showSingletonToast] call ShowToastListener.showToast() " +
                                    "success. text: " + str);
                }
            } else {
                LogUtil.logInfoIfDebug(
                        TAG,  "[showSingletonToast] ShowToastListener is null. text: " + str);
                showToast(str);
            }
        } catch (Throwable t) {
            LogUtil.logError(TAG,  "[showSingletonToast] Show singleton toast exception. "
                    + t.getMessage());
            t.printStackTrace();
        }
    }

    /**
     * Every message uses what 0 and runs on the main thread. Example: A and B queued together show
     * A, then B after 2 s, and at 4 s the empty queue gives null text and the view is removed.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (ToastUtil.this) {
                String text = null;
                if (!messageQueue.isEmpty()) {
                    text = removeFirstMessage();
                }
                LogUtil.logInfoIfDebug(TAG, "handle show toast message. text: " + text);

                if (TextUtils.isEmpty(text)) {
                    removeToastView();
                } else {
                    try {
                        // If the window cannot be shown, the text still appears as a system Toast,
                        // and the 2 s tick is still scheduled so the queue keeps draining.
                        showInWindow(text);
                    } catch (Throwable t) {
                        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        LogUtil.logInfoIfDebug(TAG, "handle show toast message. "
                                + "call Toast.makeText. text: " + text);
                        t.printStackTrace();
                    }
                    sendEmptyMessageDelayed(0, 2000);
                }
            }
        }
    };

    public synchronized void enqueueToast(String text) {
        messageQueue.add(text);

        // A cycle is started only when no window is up and no tick is pending; otherwise the
        // running cycle picks the text up on a later tick, so only one chain of ticks runs.
        if (toastView == null && !handler.hasMessages(0)) {
            LogUtil.logInfoIfDebug(TAG, "send show toast message. text: " + text);
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Called from handleMessage only after an isEmpty check, because removeFirst throws on an
     * empty list.
     */
    synchronized private String removeFirstMessage() {
        return messageQueue.removeFirst();
    }

    public void setShowToastListener(ShowToastListener listener) {
        showToastListener = listener;
    }

    /**
     * The first call builds the view and adds it to the window manager; later calls, while it is
     * attached, only change the text and relayout.
     */
    public void showInWindow(String text) {
        LogUtil.logInfoIfDebug(TAG, "showMsgToWindow. text: " + text);

        if (toastView == null) {
            toastView = new TextView(context);
            toastView.setTextColor(Color.WHITE);
            int toastHorizontalPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.reaper_toast_horizontal_padding);
            int toastVerticalPadding = context.getResources()
                    .getDimensionPixelSize(R.dimen.reaper_toast_vertical_padding);
            toastView.setPadding(toastHorizontalPadding, toastVerticalPadding,
                    toastHorizontalPadding, toastVerticalPadding);
            toastView.setBackground(
                    context.getResources().getDrawable(R.drawable.reaper_bg_toast));
            toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            toastView.setText(text);
            // Wrap-content window at x 0 and y three times the horizontal padding, anchored
            // bottom-centre and not focusable, using the overlay window type from Android O
            // onward.
            layoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    0, toastHorizontalPadding * 3,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            try {
                windowManager.addView(toastView, layoutParams);
            } catch (RuntimeException e) {
                // Cleared on failure so that the next call rebuilds and re-adds the view instead
                // of updating one that was never attached; the rethrow reaches handleMessage's
                // Toast fallback.
                toastView = null;
                throw e;
            }
        } else {
            toastView.setText(text);
            // toastView已添加，只update。
            windowManager.updateViewLayout(toastView, layoutParams);
        }
    }

    public void removeToastView() {
        LogUtil.logInfoIfDebug(TAG, "removeToast");

        if (toastView != null) {
            // Removed synchronously and then nulled, which lets enqueueToast start a new cycle.
            windowManager.removeViewImmediate(toastView);
            toastView = null;
        }
    }
}
