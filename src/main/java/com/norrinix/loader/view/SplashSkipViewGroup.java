/*
 * Builds the splash-ad skip button with an optional seconds countdown, places it in a corner of a
 * host container and reports skip clicks. Callers obtain an instance through get(), which applies
 * debug overrides and normalizes position and size, then call initParams, setContainerViewParams,
 * setCountNum and beginCountDown. The countdown runs on skipHandler, which ticks once per second
 * on the main thread and calls the SkipCountDownListener when countNum reaches zero. A click on
 * the button cancels pending ticks, reports the skip on a background thread and then notifies the
 * SkipViewClickListener.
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
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.AdInfo2;
import com.norrinix.common.Device;
import com.norrinix.ClickEvent;
import com.norrinix.AsyncHandler;
import com.norrinix.loader.AdInfo;
import com.norrinix.loader.R;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.AppInfoUtils;
import com.norrinix.DimenUtils;

/**
 *
 *  倒计时控件
 */
public class SplashSkipViewGroup extends LinearLayout {
    /**
     * Seconds text; null when the inflated layout lacks count_down_number_text.
     */
    public TextView skipCountDownView;
    public int verticalMarginSize = 0;
    public int horizontalMarginSize = 0;
    /**
     * Top margin for the RU and LU positions, including the status bar height so the button stays
     * below it.
     */
    public int skipViewAtTopMarginSize = 0;
    /**
     * Set in initView to the return value of inflate(layout, this), which is this group itself
     * because it is attached to the root. Stays null only if skipBtnSize matches none of the three
     * sizes.
     */
    public  View skipView;
    public Context context;
    public static final String TAG = "SplashSkipViewGroup";

    /**
     * Static cache shared by all instances for the debug size override; once non-empty it is not
     * read again.
     */
    public static String DEBUG_SIZE;
    public static String DEBUG_POSITION;


    // 位置：右下
    public static final String POSITION_RD = "RD";
    // 位置：右上
    public static final String POSITION_RU = "RU";
    // 位置：左上
    public static final String POSITION_LU = "LU";
    // 位置：左下
    public static final String POSITION_LD = "LD";
    // 尺寸：大
    public static final String SIZE_L = "L";
    // 尺寸：中
    public static final String SIZE_M = "M";
    // 尺寸：小
    public static final String SIZE_S = "S";

    // Handler消息
    public static final int MSG_COUNT_DOWN = 100;
    public static final int MSG_GDT_TRACE = 102;

    /**
     * Seconds left; each countdown tick shows this value and then decrements it.
     */
    public int countNum;
    public SkipViewClickListener skipViewClickListener;
    public View skipTextParentView;
    /**
     * When false, updateCountDownNumber still reveals the skip text but leaves the number
     * unchanged.
     */
    public boolean showCountDown = true;
    public boolean isAppDownloadAd;
    // 倒计时数字与跳过文字之间的分隔视图
    public View gapView;
    public String skipBtnPos;
    public String skipBtnSize;
    // 导航栏高度
    public int navigationBarHeight;
    /**
     * Either AdInfo2, AdInfo or another object; only the first two affect the action type and the
     * click report.
     */
    public Object adInfo;

    public static final String EVENT_CLICK_SKIP = "skip_view";

    public SplashSkipViewGroup(Activity activity,String skipBtnPos, String skipBtnSize) {
        // The application context is used rather than the activity, so the view holds no reference
        // to the activity.
        super(activity.getApplicationContext(), null);
        this.context = activity.getApplicationContext();
        this.skipBtnPos = skipBtnPos;
        this.skipBtnSize = skipBtnSize;

        // 处理虚拟键bar
        try {
            // With FLAG_TRANSLUCENT_NAVIGATION, content extends beneath the navigation bar, so its
            // height is added to the bottom margin in initView. The constructor therefore measures
            // it before calling initView.
            int flg = activity.getWindow().getAttributes().flags;
            if ((flg & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0) {
                navigationBarHeight = DimenUtils.getNavBarHeightByKeys(context);
            }
        } catch (Throwable e) {
            // Failure to read the window flags leaves navigationBarHeight at zero instead of
            // failing construction.
            e.printStackTrace();
        }
        initView();
    }

    private void initView() {
        // The layout resource is chosen from the size code; get() always passes "L", "M" or "S",
        // which ensures that one of these branches runs.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (isSizeL(skipBtnSize)) {
            skipView = inflater.inflate(R.layout.reaper_skip_view, this);
        } else if (isSizeM(skipBtnSize)) {
            skipView = inflater.inflate(R.layout.reaper_skip_view_middle, this);
        } else if (isSizeS(skipBtnSize)) {
            skipView = inflater.inflate(R.layout.reaper_skip_view_tiny, this);
        }

        // The child lookups can return null if a layout lacks an id; later methods check each view
        // for null before using it.
        if (skipView != null) {
            skipCountDownView = (TextView) skipView.findViewById(R.id.count_down_number_text);
            skipTextParentView = skipView.findViewById(R.id.skip_parent_view);
            gapView = skipView.findViewById(R.id.gap_view);
        }
        int statusBarHeight = AppInfoUtils.getStatusBarHeight(context);
        // For example, a status bar of 60 px plus a top margin resource of 30 px gives a 90 px top
        // margin.
        skipViewAtTopMarginSize = statusBarHeight
                + context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_top);
        horizontalMarginSize = context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_end);
        // 算上虚拟键
        verticalMarginSize = context.getResources().getDimensionPixelSize(R.dimen.reaper_skip_view_margin_bottom)
                + navigationBarHeight;
    }

    /**
     * Builds FrameLayout params whose layout gravity puts the button in the chosen corner, with
     * margins only on the two edges it touches. An unknown position keeps the right-top gravity
     * with no margins.
     */
    private void setFrameLayoutParams() {
        int gravity = Gravity.RIGHT | Gravity.TOP;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        if (isPositionRD(skipBtnPos)) {
            gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = verticalMarginSize;
            params.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = skipViewAtTopMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.bottomMargin = verticalMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            gravity = Gravity.RIGHT | Gravity.TOP;
            params.topMargin = skipViewAtTopMarginSize;
            params.rightMargin = horizontalMarginSize;
        }
        params.gravity = gravity;
        skipView.setLayoutParams(params);
    }

    /**
     * Same corner mapping as the FrameLayout case, but with LinearLayout params, so the params
     * match a LinearLayout container.
     */
    private void setLinearLayoutParams() {
        int gravity = Gravity.RIGHT | Gravity.TOP;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        if (isPositionRD(skipBtnPos)) {
            gravity = Gravity.RIGHT | Gravity.BOTTOM;
            params.bottomMargin = verticalMarginSize;
            params.rightMargin = horizontalMarginSize;
        } else if (isPositionLU(skipBtnPos)) {
            gravity = Gravity.LEFT | Gravity.TOP;
            params.topMargin = skipViewAtTopMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionLD(skipBtnPos)) {
            gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.bottomMargin = verticalMarginSize;
            params.leftMargin = horizontalMarginSize;
        } else if (isPositionRU(skipBtnPos)) {
            gravity = Gravity.RIGHT | Gravity.TOP;
            params.topMargin = skipViewAtTopMarginSize;
            params.rightMargin = horizontalMarginSize;
        }
        params.gravity = gravity;
        skipView.setLayoutParams(params);
    }

    /**
     * RelativeLayout has no child gravity, so alignment rules pin the button to the parent edges.
     * An unknown position adds no rules and the button sits at the top left with no margins.
     */
    private void setRelativeLayoutParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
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

    /**
     * GONE rather than INVISIBLE hides the number and its gap, so the skip text does not keep
     * empty space for them.
     */
    private void isShownCountDown(boolean isShown) {
        showCountDown = isShown;
        if (skipView != null && skipCountDownView != null && gapView != null) {
            skipCountDownView.setVisibility(isShown ? View.VISIBLE : View.GONE);
            gapView.setVisibility(isShown ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 广告点击跳过事件上报
     */
    private void traceSkipViewClickEvent(final boolean intercept) {
        // Runs on AsyncHandler, so the caller, including the main-thread click handler, does not
        // wait for the report.
        AsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.logError(TAG, "traceSkipViewClickEvent intercept ? " + intercept);
                ClickEvent clickEvent = new ClickEvent();
                clickEvent.adNum = 1;
                // An AdInfo is copied into a new AdInfo2 through its params so the report always
                // carries AdInfo2. Any other type leaves clickEvent.adInfo unset.
                if (adInfo instanceof AdInfo2) {
                    clickEvent.adInfo = (AdInfo2) adInfo;
                } else if (adInfo instanceof AdInfo) {
                    AdInfo2 adInfo2 = new AdInfo2();
                    adInfo2.putExtras(((AdInfo) adInfo).getParams());
                    clickEvent.adInfo = adInfo2;
                }
                // A non-intercepted click is tagged with the skip source; an intercepted one gets
                // an empty source.
                clickEvent.source = intercept ? "" : EVENT_CLICK_SKIP;
                // 上报广告点击事件
                Tracker.getInstance().reportAdClick(context, clickEvent);
            }
        });
    }

    public interface SkipViewClickListener {
        void onSkipViewClicked();
    }

    /**
     * Bound to the main looper so text updates and listener calls run on the UI thread whichever
     * thread posts the messages.
     */
    public Handler skipHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_COUNT_DOWN:
                    // Example with countNum 3: the text shows 3 at start, 2 after one second and 1
                    // after two. At three seconds countNum is 0 and onAdTimeOver fires. A starting
                    // value of zero or less fires it on the first message.
                    if (countNum > 0) {
                        updateCountDownNumber(countNum);
                        countNum--;
                        // Each tick posts the next one; removing MSG_COUNT_DOWN messages stops the
                        // chain.
                        skipHandler.sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
                    } else {
                        if (skipCountDownListener != null) {
                            skipCountDownListener.onAdTimeOver();
                        }
                    }
                    break;
                case MSG_GDT_TRACE:
                    // Reports the skip as a non-intercepted click, the same report a button click
                    // sends.
                    traceSkipViewClickEvent(false);
                    break;
                default:
                    break;
            }
        }
    };

    public static SplashSkipViewGroup get(Activity activity, String skipBtnPos, String skipBtnSize) {
        // 调试属性可覆盖按钮尺寸和位置
        if (TextUtils.isEmpty(DEBUG_POSITION)) {
            DEBUG_POSITION = Device.getSystemProperty("debug.reaper.skip.pos", "");
        }

        if (TextUtils.isEmpty(DEBUG_SIZE)) {
            DEBUG_SIZE = Device.getSystemProperty("debug.reaper.skip.size", "");
        }
        LogUtil.logInfoIfDebug(TAG, "get. Pos:" + skipBtnPos + ", Size:" + skipBtnSize+", DEBUG_POSITION:"+DEBUG_POSITION+", DEBUG_SIZE:"+DEBUG_SIZE);
        // A non-empty debug value replaces the caller's value before normalization, so an invalid
        // debug code still falls back to the defaults.
        if (!TextUtils.isEmpty(DEBUG_SIZE)) {
            skipBtnSize = DEBUG_SIZE;
        }
        if (!TextUtils.isEmpty(DEBUG_POSITION)) {
            skipBtnPos = DEBUG_POSITION;
        }

        // Null becomes empty because switching on a null String throws NullPointerException in
        // getPosition and getSize.
        if (skipBtnPos == null) {
            skipBtnPos = "";
        }

        if (skipBtnSize == null) {
            skipBtnSize = "";
        }

        return new SplashSkipViewGroup(activity, getPosition(skipBtnPos), getSize(skipBtnSize));
    }

    public static final String getSize(String size) {
        // Any code other than S, M or L, including the empty string, maps to the large size.
        switch (size) {
            case SIZE_S:
            case SIZE_M:
            case SIZE_L:
                return size;
            default:
                return SIZE_L;
        }
    }

    public static boolean isSizeL(String size) {
        return TextUtils.equals(SIZE_L, size);
    }

    public static boolean isSizeM(String size) {
        return TextUtils.equals(SIZE_M, size);
    }

    public static boolean isSizeS(String size) {
        return TextUtils.equals(SIZE_S, size);
    }

    public static String getPosition(String position) {
        // Any code other than the four corners, including the empty string, maps to right-top.
        switch (position) {
            case POSITION_RU:
            case POSITION_LU:
            case POSITION_LD:
            case POSITION_RD:
                return position;
            default:
                return POSITION_RU;
        }
    }

    public static boolean isPositionRU(String pos) {
        return TextUtils.equals(POSITION_RU, pos);
    }

    public static boolean isPositionRD(String pos) {
        return TextUtils.equals(POSITION_RD, pos);
    }

    public static boolean isPositionLU(String pos) {
        return TextUtils.equals(POSITION_LU, pos);
    }

    public static boolean isPositionLD(String pos) {
        return TextUtils.equals(POSITION_LD, pos);
    }


    /**
     *  参数初始化， 是否展示计时控件
     */
    public void initParams(Object adInfo, boolean showCountDown) {
        this.adInfo = adInfo;
        // Defaults to 1 when adInfo is neither known type, so the ad is then never treated as an
        // app download.
        int type = 1;
        if (adInfo instanceof AdInfo2) {
            type = ((AdInfo2) adInfo).getActionType();
        } else if (adInfo instanceof AdInfo) {
            type = ((AdInfo) adInfo).getActionType();
        }
        // 2 表示应用下载类广告
        isAppDownloadAd = (type == 2);
        isShownCountDown(showCountDown);
        LogUtil.logError(TAG, "shownCountDown = " + showCountDown + "; isAppDownloadAd = " + isAppDownloadAd);
    }

    /**
     *  设置是否展示
     */
    public void setSkipViewVisible(boolean isVisible) {
        if (skipView != null) {
            // INVISIBLE keeps the button's space in the container, unlike GONE.
            skipView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 基础方法，用于向容器添加倒计时子控件
     */
    public void setContainerViewParams(View containerView) {
        try {
            if (context == null || containerView == null) {
                return;
            }
            if (skipView == null) {
                return;
            }
            // Params are chosen for the container's class, checked in this order, before adding.
            // Other ViewGroup types receive the view with whatever params it already has.
            if (containerView instanceof FrameLayout ||
                    containerView instanceof LinearLayout ||
                    containerView instanceof RelativeLayout) {
                if (containerView instanceof FrameLayout) {
                    setFrameLayoutParams();
                } else if (containerView instanceof LinearLayout) {
                    setLinearLayoutParams();
                } else if (containerView instanceof RelativeLayout) {
                    setRelativeLayoutParams();
                }
            }
            ((ViewGroup) containerView).addView(skipView);
        } catch (Exception e) {
            LogUtil.logError(TAG, "setContainerViewParams error:" + e.getMessage());
        }
    }


    public void updateCountDownNumber(int seconds) {
        // The skip text is revealed on the first tick even when the number itself is hidden.
        if (skipTextParentView != null && skipTextParentView.getVisibility() != View.VISIBLE) {
            skipTextParentView.setVisibility(View.VISIBLE);
        }

        if (!showCountDown) {
            return;
        }

        if (skipCountDownView != null) {
            LogUtil.logInfoIfDebug(TAG, "updateCountDownNumber seconds:" + seconds);
            skipCountDownView.setText(String.valueOf(seconds));
        }
    }

    /**
     * 跳过广告点击事件监听
     */
    public void setSkipViewClickListener(SkipViewClickListener listener) {
        this.skipViewClickListener = listener;
        // The listener is set on this group, which is also skipView, so the whole button responds
        // to clicks.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                traceSkipViewClickEvent(false);
                // Pending ticks are removed before notifying the listener, so onAdTimeOver does
                // not fire after a skip.
                skipHandler.removeMessages(MSG_COUNT_DOWN);
                if (skipViewClickListener != null) {
                    skipViewClickListener.onSkipViewClicked();
                }
            }
        });
    }

    /**
     * Must be set before beginCountDown; the handler reads it on each tick.
     */
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public interface SkipCountDownListener {
        void onAdTimeOver();
    }
    public SkipCountDownListener skipCountDownListener;

    public void beginCountDown(SkipCountDownListener timerCallback) {
        skipCountDownListener = timerCallback;
        // The first tick is sent with no delay, so the starting number shows immediately.
        skipHandler.sendEmptyMessage(MSG_COUNT_DOWN);
    }
}
