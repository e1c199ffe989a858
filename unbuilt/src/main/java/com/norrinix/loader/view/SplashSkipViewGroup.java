/*
 * Builds the skip button shown over a splash ad, counts down the ad's remaining seconds on it, and
 * reports skip clicks. Callers get an instance from get(), which resolves position and size codes
 * (debug system properties win) and inflates the matching layout. initParams records the ad
 * object, and setContainerViewParams places the view in a FrameLayout, LinearLayout or
 * RelativeLayout with gravity or alignment rules and margins. setCountNum followed by
 * beginCountDown starts a main-thread handler loop. A click stops that loop, reports a trace event
 * on a background executor and calls the click listener; reaching zero calls the countdown
 * listener instead.
 */
package com.norrinix.loader.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.AdData;
import com.norrinix.common.Device;
import com.norrinix.TraceEvent;
import com.norrinix.TaskExecutor;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;
import com.norrinix.ReaperLog;
import com.norrinix.EventReporter;
import com.norrinix.StatusBarUtils;
import com.norrinix.DimenUtils;

public class SplashSkipViewGroup extends LinearLayout {
    private static final String TAG = "SplashSkipViewGroup";
    /** 跳过按钮布局形式 坐标左上角*/
    private static final String POSITION_LU = "LU";
    /** 跳过按钮布局形式 坐标右上角 */
    private static final String POSITION_RU = "RU";
    /** 跳过按钮布局形式 坐标左下角 */
    private static final String POSITION_LD = "LD";
    /** 跳过按钮布局形式 坐标右下角 */
    private static final String POSITION_RD = "RD";
    /** 跳过按钮布局大小 */
    private static final String SIZE_L = "L";
    private static final String SIZE_M = "M";
    private static final String SIZE_S = "S";
    /**
     * Static and shared by all instances; get() re-reads the system property while the cached
     * value is empty.
     */
    private static String DEBUG_POSITION;
    private static String DEBUG_SIZE;

    private static final int MSG_COUNT_DOWN = 100;
    private static final int MSG_GDT_TRACE = 102;
    private static final String EVENT_CLICK_SKIP = "skip_view";

    private View skipView;
    private TextView skipCountDownView;
    private Context context;
    // 默认显示倒数时间
    private boolean showCountDown = true;
    /**
     * Seconds still to show; the countdown loop decrements it once per second.
     */
    private int countNum;
    private boolean isAppDownloadAd;
    private View skipTextParentView;
    private View gapView;
    /**
     * Either an AdData or an AdInfo, or any other object, which the trace event then leaves
     * without ad data.
     */
    private Object adInfo;
    // 跳过按钮位置
    private String skipBtnPos;
    // 跳过按钮大小
    private String skipBtnSize;

    // 竖直方向上Margin的大小
    public int verticalMarginSize = 0;
    // 水平方向上Margin的大小
    public int horizontalMarginSize = 0;
    // 被TopMargin影响的元素,应该使用的Margin大小
    public int skipViewAtTopMarginSize = 0;

    // 底部虚拟导航栏的高度
    private int navigationBarHeight;
    private SkipViewClickListener skipViewClickListener;
    private SkipCountDownListener skipCountDownListener;
    /**
     * Runs on the main looper. Each MSG_COUNT_DOWN shows countNum, decrements it and schedules the
     * next message one second later. Example: countNum 3 shows 3, 2 and 1 at 0s, 1s and 2s, then
     * calls onAdTimeOver at 3s; 0 is never shown.
     */
    private Handler skipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COUNT_DOWN:
                    if (countNum > 0) {
                        updateCountDownNumber(countNum);
                        countNum--;
                        skipHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    } else {
                        if (skipCountDownListener != null) {
                            skipCountDownListener.onAdTimeOver();
                        }
                    }
                    break;
                case MSG_GDT_TRACE:
                    traceSkipViewClickEvent(false);
                    break;
            }
        }
    };

    /**
     * Inflates with the application context. The window read is wrapped so any failure only prints
     * a trace and leaves navigationBarHeight at 0.
     */
    private SplashSkipViewGroup(Activity activity, String skipBtnPos, String skipBtnSize) {
        super(activity.getApplicationContext(), null);
        this.context = activity.getApplicationContext();
        this.skipBtnPos = skipBtnPos;
        this.skipBtnSize = skipBtnSize;
        try {//LayoutParams.FLAG_TRANSLUCENT_NAVIGATION = 0x8000000
            // The navigation bar height is added only when the window has the
            // translucent-navigation flag, so bottom positions clear the bar drawn over content.
            if ((activity.getWindow().getAttributes().flags & 0x8000000) != 0) {
                this.navigationBarHeight = DimenUtils.getNavigationBarHeight(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // get() normalizes the size to L, M or S, so one branch always matches. With a non-null
        // root, inflate attaches the layout to this group and returns the group itself, so
        // skipView is this view.
        if (isSizeL(skipBtnSize)) {
            skipView = layoutInflater.inflate(R.layout.reaper_skip_view, this);
        } else if (isSizeM(skipBtnSize)) {
            skipView = layoutInflater.inflate(R.layout.reaper_skip_view_middle, this);
        } else if (isSizeS(skipBtnSize)) {
            skipView = layoutInflater.inflate(R.layout.reaper_skip_view_tiny, this);
        }

        if (skipView != null) {
            skipCountDownView = (TextView) skipView.findViewById(R.id.count_down_number_text);
            skipTextParentView = skipView.findViewById(R.id.skip_parent_view);
            gapView = skipView.findViewById(R.id.gap_view);
        }
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // 顶部间距 = 状态栏高度 + 经DimenUtils换算后的基准间距
        skipViewAtTopMarginSize = statusBarHeight + DimenUtils.scaleDimen(context,
                context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_top));

        horizontalMarginSize = context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_end);
        // Bottom margin plus any translucent navigation bar height; only the bottom positions (RD,
        // LD) use it.
        verticalMarginSize = context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_bottom)
                + navigationBarHeight;
    }

    /**
     * Maps the position code to gravity and the margins on the two screen edges it touches. Top
     * positions use skipViewAtTopMarginSize so the button sits below the status bar.
     */
    private void setFrameLayoutParams() {
        // 默认使用右上角
        int gravity = Gravity.TOP | Gravity.RIGHT;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isPositionRD(skipBtnPos)) {
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.bottomMargin = verticalMarginSize;
            params.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = skipViewAtTopMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.bottomMargin = verticalMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            gravity = Gravity.TOP | Gravity.RIGHT;
            params.topMargin = skipViewAtTopMarginSize;
            params.rightMargin = horizontalMarginSize;
        }
        params.gravity = gravity;
        skipView.setLayoutParams(params);
    }

    /**
     * Same mapping as the FrameLayout variant, expressed as LinearLayout params.
     */
    private void setLinearLayoutParams() {
        //默认使用右上角
        int gravity = Gravity.TOP | Gravity.RIGHT;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isPositionRD(skipBtnPos)) {
            gravity = Gravity.BOTTOM | Gravity.RIGHT;
            params.bottomMargin = verticalMarginSize;
            params.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            gravity = Gravity.TOP | Gravity.LEFT;
            params.topMargin = skipViewAtTopMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.bottomMargin = verticalMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            gravity = Gravity.TOP | Gravity.RIGHT;
            params.topMargin = skipViewAtTopMarginSize;
            params.rightMargin = horizontalMarginSize;
        }
        params.gravity = gravity;
        skipView.setLayoutParams(params);
    }

    /**
     * RelativeLayout has no gravity field, so each position becomes two ALIGN_PARENT rules with
     * the same margins as the other variants.
     */
    private void setRelativeLayoutParams() {
        // 默认使用右上角
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (isPositionRD(skipBtnPos)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            params.bottomMargin = verticalMarginSize;
            params.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            params.topMargin = skipViewAtTopMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            params.bottomMargin = verticalMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            params.topMargin = skipViewAtTopMarginSize;
            params.rightMargin = horizontalMarginSize;
        }
        skipView.setLayoutParams(params);
    }

    private void isShownCountDown(boolean isShown) {
        // The flag is stored before the null checks, so updateCountDownNumber still respects it
        // when the child views are missing.
        this.showCountDown = isShown;
        if (skipView == null || skipCountDownView == null || gapView == null) {
            return;
        }
        skipCountDownView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        gapView.setVisibility(isShown ? View.VISIBLE : View.GONE);
    }

    /**
     * Debug properties override the passed codes. Nulls become "" before the switch statements,
     * which would throw on null. Example: pos "XX" with no debug override becomes RU, and size
     * null becomes L.
     */
    public static SplashSkipViewGroup get(Activity activity, String pos, String size) {
        if (TextUtils.isEmpty(DEBUG_POSITION)) {
            DEBUG_POSITION = Device.getSystemProperty("debug.reaper.skip.pos", "");
        }
        if (TextUtils.isEmpty(DEBUG_SIZE)) {
            DEBUG_SIZE = Device.getSystemProperty("debug.reaper.skip.size", "");
        }
        ReaperLog.logInfoTagged(TAG, "get. Pos:" + pos + ", Size:" + size + ", DEBUG_POSITION:" + DEBUG_POSITION + ", DEBUG_SIZE:" + DEBUG_SIZE);
        if (!TextUtils.isEmpty(DEBUG_SIZE)) {
            size = DEBUG_SIZE;
        }
        if (!TextUtils.isEmpty(DEBUG_POSITION)) {
            pos = DEBUG_POSITION;
        }
        if (pos == null) {
            pos = "";
        }
        if (size == null) {
            size = "";
        }
        return new SplashSkipViewGroup(activity, getPosition(pos), getSize(size));
    }


    public interface SkipViewClickListener {
        void onSkipViewClicked();
    }

    /**
     * Any value other than L, M or S falls back to L.
     */
    private static final String getSize(String size) {
        switch (size) {
            case SIZE_L:
            case SIZE_M:
            case SIZE_S:
                return size;
            default:
                return SIZE_L;

        }
    }

    private static boolean isSizeL(String size) {
        return TextUtils.equals(SIZE_L, size);
    }

    private static boolean isSizeM(String size) {
        return TextUtils.equals(SIZE_M, size);
    }

    private static boolean isSizeS(String size) {
        return TextUtils.equals(SIZE_S, size);
    }

    /**
     * Any value other than the four position codes falls back to RU.
     */
    private static String getPosition(String position) {
        switch (position) {
            case POSITION_LD:
            case POSITION_LU:
            case POSITION_RD:
            case POSITION_RU:
                return position;
            default:
                return POSITION_RU;
        }
    }

    private static boolean isPositionRU(String position) {
        return TextUtils.equals(POSITION_RU, position);
    }

    private static boolean isPositionRD(String position) {
        return TextUtils.equals(POSITION_RD, position);
    }

    private static boolean isPositionLU(String position) {
        return TextUtils.equals(POSITION_LU, position);
    }

    private static boolean isPositionLD(String position) {
        return TextUtils.equals(POSITION_LD, position);
    }


    public void initParams(Object adData, boolean isShownCountDown) {
        this.adInfo = adData;
        // The action type is read from AdData or AdInfo, and anything else counts as 1. Type 2
        // marks the ad as an app download ad.
        int actionType = adData instanceof AdData ?
                ((AdData) adData).getActionType() : adData instanceof AdInfo ?
                        ((AdInfo) adData).getActionType() : 1;
        this.isAppDownloadAd = actionType == 2;
        isShownCountDown(isShownCountDown);
        ReaperLog.logErrorTagged(TAG, "shownCountDown = " + isShownCountDown
                + "; isAppDownloadAd = " + isAppDownloadAd);
    }


    public void setSkipViewVisible(boolean visible) {
        if (skipView != null) {
            // INVISIBLE keeps the button's layout space, unlike GONE.
            skipView.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * containerView must be a ViewGroup, or the cast fails. Errors are caught and logged,
     * including adding a view that already has a parent, as on a second call.
     */
    public void setContainerViewParams(View containerView) {
        try {
            if (context == null || containerView == null || skipView == null) {
                return;
            }
            if (containerView instanceof FrameLayout
                    || containerView instanceof LinearLayout
                    || containerView instanceof RelativeLayout) {
                // FrameLayout is checked first, so a container class extending both types gets the
                // first matching params.
                if (containerView instanceof FrameLayout) {
                    setFrameLayoutParams();
                } else if (containerView instanceof LinearLayout) {
                    setLinearLayoutParams();
                } else if (containerView instanceof RelativeLayout) {
                    setRelativeLayoutParams();
                }
            }
            ((ViewGroup)containerView).addView(skipView);
        } catch (Exception e) {
            ReaperLog.logErrorTagged(TAG, "setContainerViewParams error:" + e.getMessage());
        }
    }


    /**
     * Reveals the skip text on the first call even when the number stays hidden.
     */
    public void updateCountDownNumber(int seconds) {
        if (skipTextParentView != null && skipTextParentView.getVisibility() != VISIBLE) {
            skipTextParentView.setVisibility(VISIBLE);
        }
        if (!showCountDown) {
            return;
        }
        if (skipCountDownView != null) {
            ReaperLog.logInfoTagged(TAG, "updateCountDownNumber seconds:" + seconds);
            skipCountDownView.setText(String.valueOf(seconds));
        }
    }

    public void setSkipViewClickListener(SkipViewClickListener skipViewClickListener) {
        this.skipViewClickListener = skipViewClickListener;
        // The listener is attached to this group, which is also skipView. Removing MSG_COUNT_DOWN
        // before notifying stops onAdTimeOver from firing after a skip.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                traceSkipViewClickEvent(false);
                skipHandler.removeMessages(MSG_COUNT_DOWN);
                if (SplashSkipViewGroup.this.skipViewClickListener != null) {
                    SplashSkipViewGroup.this.skipViewClickListener.onSkipViewClicked();
                }
            }
        });
    }

    /**
     * Must be called before beginCountDown. With countNum still 0, the first message fires
     * onAdTimeOver at once.
     */
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public interface SkipCountDownListener {
        /**
         * 倒计时结束时的回调接口
         */
        void onAdTimeOver();
    }

    public void beginCountDown(SkipCountDownListener skipCountDownListener) {
        this.skipCountDownListener = skipCountDownListener;
        // The first tick runs without delay, so the starting number appears as soon as the main
        // thread handles it.
        skipHandler.sendEmptyMessage(MSG_COUNT_DOWN);
    }

    /**
     * Runs off the caller's thread on TaskExecutor. An AdInfo's params are copied into a new
     * AdData for the event, while other ad objects leave adData unset. The reason is "skip_view"
     * unless intercept is true, in which case it is empty.
     */
    private void traceSkipViewClickEvent(final boolean intercept) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ReaperLog.logErrorTagged(TAG, "traceSkipViewClickEvent intercept ? " + intercept);
                TraceEvent traceEvent = new TraceEvent();
                traceEvent.eventType = 1;
                if (adInfo instanceof AdData) {
                    traceEvent.adData = (AdData) adInfo;
                } else if (adInfo instanceof AdInfo) {
                    AdData adData = new AdData();
                    adData.setParams(((AdInfo) adInfo).getParams());
                    traceEvent.adData = adData;
                }

                traceEvent.reason = intercept ? "" : EVENT_CLICK_SKIP;
                EventReporter.getInstance().report(context, traceEvent);
            }
        });
    }
}
