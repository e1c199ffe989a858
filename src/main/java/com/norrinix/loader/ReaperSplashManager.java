/*
 * Decides how a splash ad container is laid out in an activity and whether a floating app icon is
 * drawn over it. The AdInfo overload copies icon, show-type and skip fields into a new AdInfo2 and
 * hands it to the AdInfo2 overload. That overload posts the work to the main thread. There it
 * builds a SplashViewBaseInfo, measures the container against the usable screen height, writes a
 * result code with setSplashFullScreenType, and may move the container to fill
 * android.R.id.content. When the show type is "3", or a debug system property is "true", it
 * inflates an icon view and adds it on top. System properties under debug.reaper.splash override
 * several configured values.
 */
package com.norrinix.loader;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.DimenUtils;
import com.norrinix.AdInfo2;
import com.norrinix.AppInfoUtils;
import com.norrinix.LogUtil;
import com.norrinix.SkipBtnPosHelper;
import com.norrinix.ThreadUtils;
import com.norrinix.common.Device;
import com.norrinix.loader.policy.SplashPolicy;

/**
 * splash逻辑管理的
 */

public class ReaperSplashManager {
    public final String TAG = "ReaperSplashManager";
    // 开屏广告 形式设置
    public static final String SPLASH_TYPE_DEFAULT = "0";
    /**
     * Show-type values read from AdInfo2.getSplashShowType; "1" and "3" count as a full-screen
     * configuration in adjustSplashViewHeight, and an empty type falls back to "2".
     */
    public static final String SPLASH_TYPE_FULL_SCREEN = "1";// 全屏广告
    public static final String SPLASH_TYPE_HALF_SCREEN = "2";// 一半
    public static final String SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON = "3";// 全屏广告+悬浮icon

    /**
     * Result codes written to AdInfo2 through setSplashFullScreenType; adjustSplashViewHeight
     * writes codes "1" to "5", and "0" is the same value checkSplashViewValid writes when the show
     * type is empty.
     */
    public final String TYPE_SPLASH_CONFIG_FULLSCREEN_NONE = "0";
    public final String TYPE_SPLASH_HALF_AND_CONFIG_FULLSCREEN = "1";
    public final String TYPE_SPLASH_HALF_AND_RATIO_INVALID = "2";
    public final String TYPE_SPLASH_HALF_VALID_AND_CONFIG_NOT_FULLSCREEN =
            "3";
    public final String TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_FULLSCREEN = "4";
    public final String TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_NOT_FULLSCREEN =
            "5";

    // icon的展示位置（hot zone 底边中央、底边左侧、左上角）
    public final String ICON_POS_BOTTOM_CENTER = "BC";
    /**
     * Icon position codes are also compared with the resolved skip-button position; when the two
     * are equal, no icon is built.
     */
    public final String ICON_POS_LEFT_UP = "LU";
    public final String ICON_POS_LEFT_BOTTOM = "LD";
    // icon 尺寸
    public final String ICON_SIZE_SMALL = "S";
    /**
     * An empty size is treated like "M"; any value other than S, M or L yields no icon view.
     */
    public final String ICON_SIZE_MIDDLE = "M";
    public final String ICON_SIZE_LARGE = "L";
    // icon 风格
    public final String ICON_STYLE_ICON = "ONLY_ICON";
    /**
     * Any style other than ICON_NAME, including null, shows the icon without the app label.
     */
    public final String ICON_STYLE_ICON_NAME = "ICON_NAME";

    /**
     * Volatile so the instance assigned inside the synchronized block in getInstance is visible to
     * threads that read it without the lock.
     */
    public static volatile ReaperSplashManager mInstance;

    public static String REAPER_SPLASH_SHOW_TYPE = "";

    public ReaperSplashManager() { }

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once an instance exists, and
     * the locked check stops two threads from both creating one. The constructor is public, so
     * other instances can still be made directly.
     */
    public static ReaperSplashManager getInstance() {
        if (mInstance == null) {
            synchronized (ReaperSplashManager.class) {
                if (mInstance == null) {
                    mInstance = new ReaperSplashManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Copies the icon position, size and style and the show type from adInfo. The skip position
     * comes from SkipBtnPosHelper, which combines the host's configured value with the ad's own
     * value. Returns null when adInfo is null. floatIconRes is left at 0 here; the caller fills it
     * from the SplashPolicy.
     */
    private SplashViewBaseInfo buildBaseInfo(String configSplashBtnPos,
                                             AdInfo2 adInfo) {
        SplashViewBaseInfo splashViewBaseInfo = null;
        if (adInfo == null) {
            LogUtil.logInfoIfDebug(TAG,"adInfo == null");
            return splashViewBaseInfo;
        }
        String iconPos = adInfo.getIconPos();
        String iconSize = adInfo.getIconSize();
        String iconStyle = adInfo.getIconStyle();
        LogUtil.logInfoIfDebug(TAG,
                "buildBaseInfo Pos:" + iconPos +
                        ",Size:" + iconSize +
                        ",Style:" + iconStyle);
        splashViewBaseInfo = new SplashViewBaseInfo();
        splashViewBaseInfo.setFloatIconPos(iconPos);
        splashViewBaseInfo.setFloatIconSize(iconSize);
        splashViewBaseInfo.setSkipPos(
                SkipBtnPosHelper.resolveSkipBtnPos(configSplashBtnPos, adInfo.getSkipBtnPos()));
        splashViewBaseInfo.setSplashType(adInfo.getSplashShowType());
        splashViewBaseInfo.setFloatIconStyle(iconStyle);
        return splashViewBaseInfo;
    }

    /**
     * Compares the container's measured height with the usable screen height and records one of
     * codes "1" to "5" on adInfo. It moves the container to fill the content view when the
     * configuration is full screen, or when the container is short and the configuration is not
     * full screen. Example: screen 2000 px, status bar 80, not full screen, so 1920 px are usable.
     * A container of 1500 px with a 120 px navigation bar gives 1620 < 1920, so the container does
     * not cover the screen. The ratio is 1500*100/1920 = 78, which is at least 75, so code "3" is
     * written for a non-full-screen configuration.
     */
    private void adjustSplashViewHeight(final Activity activity,
                                        final SplashPolicy splashPolicy,
                                        AdInfo2 adInfo,
                                        final String configSplashType) {
        try {
            boolean configFullScreen = SPLASH_TYPE_FULL_SCREEN.equals(configSplashType)
                    || SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON.equals(configSplashType);

            if (activity == null) {
                LogUtil.logInfoIfDebug(TAG,"adjustSplashViewHeight activity == null");
                return;
            }

            // Any non-empty debug value other than the text "null" replaces the configured choice,
            // and only "true" means full screen.
            String localTestFullScreen = Device.getSystemProperty("debug.reaper.splash.fullscreen", "");
            if (!TextUtils.isEmpty(localTestFullScreen)
                    && !"null".equals(localTestFullScreen)) {
                configFullScreen = "true".equals(localTestFullScreen);
                LogUtil.logInfoIfDebug(TAG,
                        "adjustSplashViewHeight debug configFullScreen:" + configFullScreen);
            }
            // With no container, the height stays 0 and the checks go on, ending with a ratio of
            // 0. A container that exists but measures 0, for example before layout, returns here
            // and writes no code.
            int containerHeight = 0;
            // 计算容器的高度
            ViewGroup containerView = splashPolicy.getAdContainer();
            if (containerView != null) {
                containerHeight = containerView.getMeasuredHeight();
                LogUtil.logInfoIfDebug(TAG,"adjustSplashViewHeight mContainerHeight:" + containerHeight);
                if (containerHeight == 0) {
                    return;
                }
            }

            int statusBarHeight = AppInfoUtils.getStatusBarHeight(activity);
            int bomNaviBarHei = getNavigationBarHeight(activity);
            boolean aFullScr = activityFullScreen(activity);

            LogUtil.logInfoIfDebug(TAG,"bomNaviBarHei:" + bomNaviBarHei);
            // The status bar is subtracted only when the window is not full screen, because a
            // full-screen window can use that strip.
            int sreenHei = DimenUtils.getScreenHeightPx(activity);
            if (!aFullScr) {
                sreenHei -= statusBarHeight;
            }
            // 计算屏幕可用高度(取决于activity是否全屏)
            LogUtil.logInfoIfDebug(TAG,"adjustSplashViewHei aFullScr:" + aFullScr +
                            ",statusBarHeight:" + statusBarHeight);
            LogUtil.logInfoIfDebug(TAG,"adjustSplashViewHei mContaiHei: " + containerHeight +
                            ",screenAvaiHei:" + sreenHei);
            // In a full-screen window the navigation bar height is dropped. The container then
            // counts as covering only if it alone reaches the whole screen height.
            if (aFullScr) {
                bomNaviBarHei = 0;
            }

            /**
             * 判断当前容器是否处于全屏模式
             */
            boolean coveNavie = (containerHeight + bomNaviBarHei) >= sreenHei;
            LogUtil.logInfoIfDebug(TAG,
                    "adjustSplashViewHeight config fullScreen:" + configFullScreen +
                            ",container fullscreen:" + coveNavie);
            // Integer percent of the usable height, truncated. A usable height of 0 throws
            // ArithmeticException, which the outer catch only logs.
            int containerHeightRatio = containerHeight * 100 / sreenHei;
            LogUtil.logInfoIfDebug(TAG,"adjustSplashViewHeight containerHeightRatio:" + containerHeightRatio);
            // A full-screen configuration expands the container before classification, whatever
            // its measured size. The code written below still reflects the size measured before
            // this move.
            if (configFullScreen) {
                // 配置参数为全屏（全屏广告或者全屏广告+悬浮按钮）
                adjustSplashView(activity, splashPolicy);
            }

            // A container that, with the navigation bar, reaches the usable height gets code "4"
            // or "5", depending on the configuration, and no further layout change.
            if (coveNavie) {
                // 容器处于全屏状态
                if (configFullScreen) {
                    adInfo.setSplashFullScreenType(TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_FULLSCREEN);
                    return;
                }
                adInfo.setSplashFullScreenType(TYPE_SPLASH_FULL_SCREEN_AND_CONFIG_NOT_FULLSCREEN);
                return;
            }
            // 75 percent is the lowest ratio at which a non-covering container is accepted without
            // being expanded.
            if (containerHeightRatio >= 75) {
                //容器超过75
                if (configFullScreen) {
                    adInfo.setSplashFullScreenType(TYPE_SPLASH_HALF_AND_CONFIG_FULLSCREEN);
                    LogUtil.logInfoIfDebug(TAG,
                            "adjustSplashViewHeight half fullScreen legal "+
                            "and config is fullscreen");
                    return;
                }
                adInfo.setSplashFullScreenType(TYPE_SPLASH_HALF_VALID_AND_CONFIG_NOT_FULLSCREEN);
                LogUtil.logInfoIfDebug(TAG,
                        "adjustSplashViewHeight half fullScreen legal");
                return;
            }
            // 不超过75的比例
            adInfo.setSplashFullScreenType(TYPE_SPLASH_HALF_AND_RATIO_INVALID);
            LogUtil.logInfoIfDebug(TAG,
                    "adjustSplashViewHeight half fullScreen and height illegal");
            // Below 75 percent the code is "2". A full-screen configuration was already expanded
            // at the top, so only a non-full-screen configuration is expanded here.
            if (configFullScreen) {
                return;
            }
            adjustSplashView(activity, splashPolicy);
        } catch (Throwable e) {
            // Any failure is only logged, so adInfo may be left without a code.
            LogUtil.logInfoIfDebug(TAG,
                    "adjustSplashViewHeight fail:" + e.getMessage());
        }
    }

    /**
     * Removes every child of the activity's content view, detaches the container from its current
     * parent, and adds it back with MATCH_PARENT in both directions. Views that were in the
     * content view are dropped, not restored. If the container was already a child of content,
     * removeAllViews detaches it first, so its parent is null by the time of the check.
     */
    private void adjustSplashView(Activity activity,  SplashPolicy splashPolicy) {
        try {
            ViewGroup containerView = splashPolicy.getAdContainer();
            if (containerView == null) {
                LogUtil.logInfoIfDebug(TAG,"adjustSplashView containerView == null");
                return;
            }

            // The cast requires android.R.id.content to be a FrameLayout; any other type throws,
            // and the catch logs it.
            FrameLayout contentLayout = (FrameLayout) activity
                    .findViewById(android.R.id.content);
            contentLayout.removeAllViews();
            ViewParent parent = containerView.getParent();
            if (parent != null) {
                ((ViewGroup)parent).removeView(containerView);
            }
            // 开始对View做适配
            containerView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            contentLayout.addView(containerView);
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG,
                    "adjustSplashView fail:" + e.getMessage());
        }
    }

    /**
     * Adds the icon view last to the content FrameLayout, so it is drawn above the container that
     * adjustSplashView placed there. When adjustFloatIconView returns null, nothing is added.
     */
    private void adjustSplashViewForFloatIcon(final Activity activity,
                                              final SplashPolicy splashPolicy,
                                              SplashViewBaseInfo splashViewBaseInfo) {
        try {
            FrameLayout mContentView = (FrameLayout)
                    activity.findViewById(android.R.id.content);
            View floatView = adjustFloatIconView(activity, splashViewBaseInfo);
            if (floatView != null) {
                ViewParent parent = floatView.getParent();
                if (parent != null) {
                    ((ViewGroup)parent).removeView(floatView);
                }
                mContentView.addView(floatView);
            }
        } catch (Throwable e) {
            LogUtil.logInfoIfDebug(TAG,
                    "adjustSplashViewForFloatIcon fail:" + e.getMessage());
        }
    }

    /**
     * Builds the floating icon view and its FrameLayout params from the base info. Debug
     * properties may override position, size and style. Returns null when the info is null, when
     * the icon position equals the skip position, when the size is unknown, or on any exception.
     */
    private View adjustFloatIconView(Context context,
                                     SplashViewBaseInfo splashViewBaseInfo) {
        try {
            if (splashViewBaseInfo == null) {
                LogUtil.logInfoIfDebug(TAG,"splashViewBaseInfo null");
                return null;
            } else {
                LogUtil.logInfoIfDebug(TAG,
                        "splashViewBaseInfo:" + splashViewBaseInfo.toString());
            }

            //获取按配置的到位置
            String skipBtnPos = splashViewBaseInfo.getSkipPos();
            String floatIconPos = splashViewBaseInfo.getFloatIconPos();
            String iconSize = splashViewBaseInfo.getFloatIconSize();
            String iconStyle = splashViewBaseInfo.getFloatIconStyle();
            LogUtil.logInfoIfDebug(TAG,
                    "skipBtnPos:" + skipBtnPos
                            + ",floatIconPos:" + floatIconPos
                            + ",floatIconSize:" + iconSize
                            + ",floatIconStyle:" + iconStyle);
            // 本地测试参数
            String localTestConfigPos = Device.getSystemProperty("debug.reaper.splash.float_icon_pos", "");
            String localTestConfigSize = Device.getSystemProperty("debug.reaper.splash.float_icon_size", "");
            String localTestConfigStyle = Device.getSystemProperty("debug.reaper.splash.float_icon_style", "");
            LogUtil.logInfoIfDebug(TAG,
                    "localTestConfigPos:" + localTestConfigPos
                            + ",localTestConfigSize:" + localTestConfigSize
                            + ",localTestConfigStyle:" + localTestConfigStyle);
            // Each debug property replaces its configured value only when it is non-empty; the
            // three overrides are independent.
            if (!TextUtils.isEmpty(localTestConfigPos)) {
                floatIconPos = localTestConfigPos;
            }
            if (!TextUtils.isEmpty(localTestConfigSize)) {
                iconSize = localTestConfigSize;
            }
            if (!TextUtils.isEmpty(localTestConfigStyle)) {
                iconStyle = localTestConfigStyle;
            }
            // Example: a skip position of "LU" and an icon position of "LU" would overlap, so no
            // icon is built. An empty value on either side never counts as a conflict.
            if (!TextUtils.isEmpty(skipBtnPos)) {
                if (!TextUtils.isEmpty(floatIconPos)
                        && skipBtnPos.equals(floatIconPos)) {
                    LogUtil.logInfoIfDebug(TAG, "position conflict");
                    return null;
                }
            }

            View parentView;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // Inflated with a null root, so the layout's own root params are not kept; lp_parent
            // set further down provides them.
            boolean small = ICON_SIZE_SMALL.equals(iconSize);
            if (small) {
                parentView = layoutInflater
                        .inflate(R.layout.reaper_splash_float_icon_small, null, false);
            } else if (TextUtils.isEmpty(iconSize)
                       || ICON_SIZE_MIDDLE.equals(iconSize) ) {
                parentView = layoutInflater
                        .inflate(R.layout.reaper_splash_float_icon_middle,
                                null, false);
            } else if (ICON_SIZE_LARGE.equals(iconSize)) {
                parentView = layoutInflater
                        .inflate(R.layout.reaper_splash_float_icon_large, null, false);
            } else {
                parentView = null;
            }
            // Reached only for a size outside S, M, L and empty, for example "XL".
            if (parentView == null) {
                LogUtil.logInfoIfDebug(TAG, "parentView  null");
                return null;
            }

            ImageView customFloatIconView = parentView.findViewById(R.id.custom_float_icon);
            ImageView floatIconView = parentView.findViewById(R.id.float_icon);
            TextView floatTextView = parentView.findViewById(R.id.app_name);
            // A non-zero resource from the SplashPolicy shows only the custom image and hides the
            // app icon and label. Otherwise the app's own icon is shown, with the label only for
            // the ICON_NAME style.
            if(splashViewBaseInfo != null && splashViewBaseInfo.getFloatIconRes() != 0){
                //用外部传入的图标参数
                customFloatIconView.setVisibility(View.VISIBLE);
                floatTextView.setVisibility(View.GONE);
                floatIconView.setVisibility(View.GONE);
                customFloatIconView.setImageResource(splashViewBaseInfo.getFloatIconRes());
            }else{
                customFloatIconView.setVisibility(View.GONE);
                // 根据参数设置悬浮icon的风格，默认为仅icon
                if (!ICON_STYLE_ICON_NAME.equals(iconStyle)) {
                    floatTextView.setVisibility(View.GONE);
                } else {
                    floatTextView.setVisibility(View.VISIBLE);
                    floatTextView.setText(context.getApplicationInfo()
                            .loadLabel(context.getPackageManager()).toString());
                }
                floatIconView.setImageDrawable(
                        context.getPackageManager().getApplicationIcon(context.getPackageName()));
            }

            // One margin dimension sets the offset for every position; only LU also uses a
            // separate top margin.
            int margin = context.getResources().getDimensionPixelSize(R.dimen.reaper_splash_float_parent_margin);
            FrameLayout.LayoutParams lp_parent =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            boolean isFloatIconBomCenter = ICON_POS_BOTTOM_CENTER.equals(floatIconPos);
            // BC: centered at the bottom, lifted by one margin.
            if (isFloatIconBomCenter) {
                lp_parent.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                lp_parent.bottomMargin = margin;
            } else if (TextUtils.isEmpty(floatIconPos)
                       || ICON_POS_LEFT_BOTTOM.equals(floatIconPos)) {
                // Empty position or LD: bottom-left, with a bottom offset of five margins, for
                // example 10 px gives 50 px.
                lp_parent.gravity = Gravity.BOTTOM | Gravity.START;
                lp_parent.leftMargin = margin;
                lp_parent.bottomMargin = margin * 5;
            } else if (ICON_POS_LEFT_UP.equals(floatIconPos)) {
                // LU: FILL_VERTICAL gravity with left and top margins. Any other non-empty
                // position leaves the params with no gravity and no margins.
                lp_parent.gravity = Gravity.FILL_VERTICAL;
                lp_parent.leftMargin = margin;
                lp_parent.topMargin = context.getResources()
                        .getDimensionPixelSize(R.dimen.reaper_splash_float_parent_top_margin);
            }
            parentView.setLayoutParams(lp_parent);

            LogUtil.logInfoIfDebug(TAG, "parentView render end");
            return parentView;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    //获取虚拟按键的高度
    private int getNavigationBarHeight(Context context) {
        // Reports a height only when the device has neither a permanent menu key nor a hardware
        // back key. The height is read from the platform dimen navigation_bar_height. It returns 0
        // when either key exists or the resource is not found.
        int result = 0;
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasMenuKey && !hasBackKey) {
            //判断时候显示了虚拟按键
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                //获取虚拟按键的高度
                result = resources.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * True only when FLAG_FULLSCREEN is set in the window's attributes; any exception while
     * reading them gives false.
     */
    private boolean activityFullScreen(Activity activity) {
        boolean result = false;
        try {
            int flag = activity.getWindow().getAttributes().flags;
            result = (flag & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Entry point for loader AdInfo objects. It returns early when the policy or the info is null,
     * and otherwise copies five fields into a fresh AdInfo2 before delegating. The result code is
     * written to that new AdInfo2, not to loaderAdInfo.
     */
    public void checkSplashViewValid(Activity activity,
                                     SplashPolicy splashPolicy,
                                     String configSplashBtnPos,
                                     AdInfo loaderAdInfo) {
        try {
            LogUtil.logInfoIfDebug(TAG,
                    "checkSplashViewValid from huyi and juxiao");
            if (splashPolicy == null) {
                LogUtil.logInfoIfDebug(TAG,
                        "splashPolicy do not fill");
                return;
            }
            if (loaderAdInfo == null) {
                LogUtil.logInfoIfDebug(TAG, "loaderAdInfo null");
                return;
            }

            LogUtil.logInfoIfDebug(TAG,
                    "checkSplashViewValid ost:" + loaderAdInfo.getSplashShowType());
            AdInfo2 adInfo2 = new AdInfo2();
            adInfo2.setIconPos(loaderAdInfo.getSplashFloatIconPos());
            adInfo2.setIconStyle(loaderAdInfo.getSplashFloatIconStyle());
            adInfo2.setIconSize(loaderAdInfo.getSplashFloatIconSize());
            adInfo2.setSplashShowType(loaderAdInfo.getSplashShowType());
            adInfo2.setSkipBtnPos(loaderAdInfo.getSkipBtnPos());

            checkSplashViewValid(activity, splashPolicy, configSplashBtnPos, adInfo2);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable holder passed from buildBaseInfo to adjustFloatIconView. Its constructor is private,
     * so instances are created only within ReaperSplashManager.
     */
    public static class SplashViewBaseInfo {
        public String skipPos;
        public String splashType;
        public String floatIconPos;
        public String floatIconSize;
        public String floatIconStyle;
        /**
         * 0 means no custom icon, and the app's own icon is used instead.
         */
        public int floatIconRes;

        private SplashViewBaseInfo() { }

        public String getSkipPos() {
            return skipPos;
        }

        public void setSkipPos(String skipPos) {
            this.skipPos = skipPos;
        }

        public String getSplashType() {
            return splashType;
        }

        public void setSplashType(String splashType) {
            this.splashType = splashType;
        }

        public String getFloatIconPos() {
            return floatIconPos;
        }

        public void setFloatIconPos(String floatIconPos) {
            this.floatIconPos = floatIconPos;
        }

        public String getFloatIconSize() {
            return floatIconSize;
        }

        public void setFloatIconSize(String floatIconSize) {
            this.floatIconSize = floatIconSize;
        }

        public String getFloatIconStyle() {
            return floatIconStyle;
        }

        public void setFloatIconStyle(String floatIconStyle) {
            this.floatIconStyle = floatIconStyle;
        }

        public int getFloatIconRes() {
            return floatIconRes;
        }

        public void setFloatIconRes(int floatIconRes) {
            this.floatIconRes = floatIconRes;
        }

        @Override
        public String toString() {
            return "SplashViewBaseInfo{" +
                    "skipPos='" + skipPos + '\'' +
                    ", splashType='" + splashType + '\'' +
                    ", floatIconPos='" + floatIconPos + '\'' +
                    ", floatIconSize='" + floatIconSize + '\'' +
                    ", floatIconStyle='" + floatIconStyle + '\'' +
                    ", floatIconRes=" + floatIconRes +
                    '}';
        }
    }

    /**
     * Runs the whole layout pass on the main thread, because it changes views. Order matters: the
     * base info is built first, the container is adjusted next, and the icon is added last, so it
     * sits above the container.
     */
    public void checkSplashViewValid(final Activity activity,
                                     final SplashPolicy splashPolicy,
                                     final String configSplashBtnPos,
                                     final AdInfo2 adInfo) {
        ThreadUtils.runOnMainThread(new ThreadUtils.Callback() {
            @Override
            public void run() {
                try {
                    if (splashPolicy == null) {
                        LogUtil.logInfoIfDebug(TAG,
                                "splashPolicy do not fill");
                        return;
                    }

                    //获取开屏类型：分为普通的全屏，全屏+悬浮按钮
                    String splashScreenType = null;
                    // Null when adInfo is null; splashScreenType then stays null and the
                    // empty-type fallback below applies.
                    SplashViewBaseInfo splashViewBaseInfo = buildBaseInfo(configSplashBtnPos, adInfo);
                    if (splashViewBaseInfo == null) {
                        LogUtil.logInfoIfDebug(TAG,
                                "splashViewBaseInfo build failed");
                    } else {
                        splashScreenType =  splashViewBaseInfo.getSplashType();
                        splashViewBaseInfo.setFloatIconRes(splashPolicy.getFloatIconRes());
                    }
                    LogUtil.logInfoIfDebug(TAG,
                            "splashScreenType getOst:" + splashScreenType);
                    // Null or empty show type becomes "2", so adjustSplashViewHeight treats the
                    // configuration as not full screen, and code "0" is written first. With a null
                    // adInfo this call throws, and the catch below logs it.
                    if (splashScreenType == null || splashScreenType.length() == 0) {
                        splashScreenType = SPLASH_TYPE_HALF_SCREEN;
                        adInfo.setSplashFullScreenType(SPLASH_TYPE_DEFAULT);
                    }

                    adjustSplashViewHeight(activity, splashPolicy, adInfo, splashScreenType);

                    // A debug value of "true" forces the floating icon even when the show type is
                    // not "3".
                    final String localTestConfig =  Device.getSystemProperty("debug.reaper.splash.float_icon", "");
                    LogUtil.logInfoIfDebug(TAG,
                            "adjustFloatIconView localTestConfig == " + localTestConfig);
                    if (SPLASH_TYPE_FULL_SCREEN_WITH_FLOAT_ICON.equals(splashScreenType)
                            || "true".equals(localTestConfig)) {
                        // 适配悬浮icon
                        adjustSplashViewForFloatIcon(activity, splashPolicy, splashViewBaseInfo);
                    }
                } catch (Throwable e) {
                    LogUtil.logInfoIfDebug(TAG,
                            "checkSplashViewValid fail:" + e.getMessage());
                }
            }
        });
    }
}
