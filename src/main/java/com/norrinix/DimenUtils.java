/*
 * Converts sizes between pixels, dp and sp, scales layout values against a 720 by 1280 design
 * screen, and works out whether the device shows an on-screen navigation bar and how tall it is.
 * Every public converter passes the context's display metrics to applyUnit and truncates the float
 * result to int. The two scale ratios are static fields, filled on first use and then shared by
 * all later calls. The navigation-bar helpers read framework resources by name, and one of them
 * also reads a system property through reflection.
 */
package com.norrinix;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.lang.reflect.Method;

public class DimenUtils {
    public static final String TAG = "DimenUtils";
    public static final int UNIT_DIP = TypedValue.COMPLEX_UNIT_DIP;
    public static final int UNIT_SP = TypedValue.COMPLEX_UNIT_SP;
    /**
     * Custom unit codes that applyUnit handles alongside the platform dp and sp codes; they must
     * stay distinct from those because they share one switch.
     */
    public static final int UNIT_PX_TO_DP = 6;
    public static final int UNIT_PX_TO_SP = 7;
    public static final int UNIT_HEIGHT_SCALED_PX = 8;
    public static final int UNIT_HEIGHT_SCALED = 9;
    public static final int UNIT_WIDTH_SCALED_PX = 10;

    /**
     * Reference screen in pixels; with SCALE_FACTOR, the scale ratios reduce to screen width in dp
     * divided by 360 and screen height in dp divided by 640.
     */
    public static final float DESIGN_WIDTH = 720;
    public static final float DESIGN_HEIGHT = 1280;
    public static final float SCALE_FACTOR = 2.0F;
    /**
     * Computed once, from whichever context asks first, and reused for every later call; null
     * means the ratio has not been computed yet.
     */
    public static Float cachedWidthScale;
    public static Float cachedHeightScale;

    public static float applyUnit(Context context, int unit, float size,
                                  DisplayMetrics metrics) {
        // The dp, sp and scaled-px codes return px, the two reverse codes return dp or sp, and
        // UNIT_HEIGHT_SCALED returns a scaled but unconverted number; any other code yields 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, size, metrics);
            case UNIT_PX_TO_DP:
                return size / metrics.density;
            case UNIT_PX_TO_SP:
                return size / metrics.scaledDensity;
            case UNIT_HEIGHT_SCALED_PX:
                // Scales first, then converts the result as dp: on a 1080x1920 screen at density 3
                // the height scale is 1920*2/(3*1280)=1.0, so 10 becomes 30 px.
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * getHeightScale(context), metrics);
            case UNIT_HEIGHT_SCALED:
                return size * getHeightScale(context);
            case UNIT_WIDTH_SCALED_PX:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size * getWidthScale(context), metrics);
            default:
                return 0;
        }
    }

    public static int dipToPx(Context context, float dp) {
        // The int cast truncates toward zero, so 10.9 px becomes 10.
        return (int) applyUnit(context, UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return (int) applyUnit(context, UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int pxToDp(Context context, float px) {
        return (int) applyUnit(context, UNIT_PX_TO_DP, px, context.getResources().getDisplayMetrics());
    }

    public static int pxToSp(Context context, float px) {
        return (int) applyUnit(context, UNIT_PX_TO_SP, px, context.getResources().getDisplayMetrics());
    }

    public static int scaledWidthToPx(Context context, float px) {
        return (int) applyUnit(context, UNIT_WIDTH_SCALED_PX, px, context.getResources().getDisplayMetrics());
    }

    /**
     * 将px dp混合像素，等比缩放的px
     */
    public static int scaledHeightToPx(Context context, float px) {
        return (int) applyUnit(context, UNIT_HEIGHT_SCALED_PX, px, context.getResources().getDisplayMetrics());
    }

    /**
     * 将dp等比缩放的dp
     */
    public static int scaledHeight(Context context, float dp) {
        return (int) applyUnit(context, UNIT_HEIGHT_SCALED, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 屏幕宽度比
     */
    public static float getWidthScale(Context context) {
        if (cachedWidthScale == null) {
            // Example: a screen 1080 px wide at density 2.75 gives 1080*2/(2.75*720)=2160/1980,
            // about 1.09.
            cachedWidthScale = getScreenWidthPx(context) * SCALE_FACTOR / (getDensity(context) * DESIGN_WIDTH);
        }
        return cachedWidthScale;
    }

    /**
     * 屏幕高度比
     */
    public static float getHeightScale(Context context) {
        if (cachedHeightScale == null) {
            cachedHeightScale = getScreenHeightPx(context) * SCALE_FACTOR / (getDensity(context) * DESIGN_HEIGHT);
        }
        return cachedHeightScale;
    }

    public static int getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidthPx(context));
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightDp(Context context) {
        return pxToDp(context, getScreenHeightPx(context));
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * 模板广告宽度(px): the expected width in dp, or the screen width when it is 0 or less.
     */
    public static int getExpressAdWidth(Context context, int widthDp) {
        // A width of 0 or less falls back to the full screen width, which is already in px.
        return widthDp > 0 ? dipToPx(context, widthDp) : getScreenWidthPx(context);
    }

    public static int getNavBarHeightByKeys(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        // 没有实体返回键和菜单键时，认为存在虚拟导航栏
        if (!KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && !hasMenuKey) {
            Resources resources = context.getResources();
            // Looks up the framework's navigation_bar_height dimension by name; an id of 0 means
            // the resource is absent, and then 0 is returned, as it is when either physical key
            // exists.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    public static int getNavigationBarHeight(Context context) {
        //判断当前手机是否有虚拟按键
        if (hasNavigationBar(context)) {
            // Same dimension lookup as getNavBarHeightByKeys, but gated on hasNavigationBar
            // instead of the physical-key test.
            int res = context.getResources().getIdentifier(
                    "navigation_bar_height", "dimen", "android");
            if (res > 0) {
                //获取虚拟按键高度
                return context.getResources().getDimensionPixelSize(res);
            }
        }
        return 0;
    }

    //判断当前手机是否有虚拟按键
    @TargetApi(14)
    public static boolean hasNavigationBar(Context context) {
        // getIdentifier returns 0 when the framework has no config_showNavigationBar flag, which
        // sends control to the menu-key fallback.
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = context.getResources().getBoolean(id);
            // check override flag
            String sNavBarOverride = readMainKeysProperty();
            // The system property overrides the resource flag: "1" forces no bar, "0" forces a
            // bar, and null or any other value keeps the resource value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    // 读取系统属性 qemu.hw.mainkeys
    public static String readMainKeysProperty() {
        String sNavBarOverride = null;
        // Below KitKat the property is never read, and null is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Reaches SystemProperties.get(String) through reflection; any failure is logged
                // and leaves the result null, which hasNavigationBar treats as no override.
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Exception e) {
                LogUtil.logInfoIfDebug(TAG, e.toString());
            }
        }
        return sNavBarOverride;
    }
}
