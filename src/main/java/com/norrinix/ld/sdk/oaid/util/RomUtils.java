/*
 * Guesses which vendor ROM the device runs by comparing lowercased Build.BRAND and
 * Build.MANUFACTURER against fixed substring lists, and by reading system properties that specific
 * ROMs set. getRomName runs these checks in a fixed order and returns the label of the first one
 * that matches. When none match it falls back to "UNKNOWN". Property reads go through reflection
 * and yield an empty string on failure, so callers can test for emptiness without null checks.
 */
package com.norrinix.ld.sdk.oaid.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

public final class RomUtils {


    /**
     * Each array holds lowercase fragments; matchesAny treats a hit in either the brand or the
     * manufacturer as a match, so several spellings can share one label, as with coolpad and
     * yulong.
     */
    public static final String[] huaweiBrands = new String[]{"huawei"};
    public static final String[] honorBrands = new String[]{"honor"};
    public static final String[] vivoBrands = new String[]{"vivo"};
    public static final String[] xiaomiBrands = new String[]{"xiaomi"};
    public static final String[] redmiBrands = new String[]{"redmi"};
    public static final String[] blacksharkBrands = new String[]{"blackshark"};
    public static final String[] oppoBrands = new String[]{"oppo"};
    public static final String[] realmeBrands = new String[]{"realme"};
    public static final String[] zteBrands = new String[]{"zte"};
    public static final String[] asusBrands = new String[]{"asus"};
    public static final String[] oneplusBrands = new String[]{"oneplus"};
    public static final String[] nubiaBrands = new String[]{"nubia"};
    public static final String[] coolpadBrands = new String[]{"coolpad", "yulong"};
    public static final String[] samsungBrands = new String[]{"samsung"};
    public static final String[] meizuBrands = new String[]{"meizu"};
    public static final String[] lenovoBrands = new String[]{"lenovo", "zuk"};
    public static final String[] motorolaBrands = new String[]{"motorola"};
    public static final String[] bbkBrands = new String[]{"bbk"};

    /**
     * Calls android.os.SystemProperties.get through reflection, since that class is not in the
     * public SDK. Any failure is logged and turned into "", so the result is never null.
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value = null;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            value = (String) systemProperties.getMethod("get", String.class, String.class)
                    .invoke(systemProperties, property, defaultValue);
        } catch (Exception e) {
            OaidLog.log("System property invoke error: " + e);
        }
        return value == null ? "" : value;
    }

    /**
     * Returns the lowercased manufacturer, or "unknown" when it is empty or reading it throws.
     */
    public static String getManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            return TextUtils.isEmpty(manufacturer) ? "unknown" : manufacturer.toLowerCase();
        } catch (Throwable e) {
            // 获取失败时返回默认值
        }
        return "unknown";
    }

    public static String getBrand() {
        try {
            String brand = Build.BRAND;
            return TextUtils.isEmpty(brand) ? "unknown" : brand.toLowerCase();
        } catch (Throwable e) {
            // 获取失败时返回默认值
        }
        return "unknown";
    }

    /**
     * Uses substring rather than equality, so brand "honor_global" matches "honor". An empty list
     * returns false, and both strings must be non-null, which getBrand and getManufacturer
     * guarantee.
     */
    public static boolean matchesAny(
            String brand, String manufacturer, String... brandList) {
        for (String item : brandList) {
            if (brand.contains(item) || manufacturer.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Falls back to checking whether the com.coolpad.deviceidsupport package is installed.
     * getPackageInfo throws when it is absent, and that exception becomes false.
     */
    public static boolean isCoolpad(Context context) {
        try {
            if (matchesAny(getBrand(), getManufacturer(), coolpadBrands)) {
                return true;
            }
            // 安装了 deviceidsupport 包也视为 Coolpad，未安装时抛出异常
            context.getPackageManager().
                    getPackageInfo("com.coolpad.deviceidsupport", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Order decides the result when several checks could match. For example, a device whose brand
     * is "redmi" stops at the second block and gets "XIAOMI". Brand and manufacturer are read
     * again for every call to matchesAny.
     */
    public static String getRomName(Context context) {

        if (matchesAny(getBrand(), getManufacturer(), huaweiBrands) ||
                matchesAny(getBrand(), getManufacturer(), honorBrands) ||
                !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui", ""))) {
            return "HUAWEI";
        }

        if (matchesAny(getBrand(), getManufacturer(), xiaomiBrands) ||
                matchesAny(getBrand(), getManufacturer(), redmiBrands) ||
                matchesAny(getBrand(), getManufacturer(), blacksharkBrands) ||
                !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name", ""))) {
            return "XIAOMI";
        }

        if (matchesAny(getBrand(), getManufacturer(), oppoBrands) ||
                !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom", ""))) {
            return "OPPO";
        }

        // Realme and OnePlus devices are labeled "OPPO" rather than getting labels of their own.
        if (matchesAny(getBrand(), getManufacturer(), realmeBrands) ||
                matchesAny(getBrand(), getManufacturer(), oneplusBrands)) {
            return "OPPO";
        }

        if (matchesAny(getBrand(), getManufacturer(), vivoBrands) ||
                !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version", ""))) {
            return "VIVO";
        }

        if (matchesAny(getBrand(), getManufacturer(), samsungBrands)) {
            return "SAMSUNG";
        }

        // Flyme is detected from the build display string, uppercased so that case does not
        // matter.
        if (matchesAny(getBrand(), getManufacturer(), meizuBrands) ||
                Build.DISPLAY.toUpperCase().contains("FLYME")) {
            return "MEIZU";
        }

        // Motorola devices are grouped under "LENOVO" together with lenovo and zuk.
        if (matchesAny(getBrand(), getManufacturer(), lenovoBrands) ||
                matchesAny(getBrand(), getManufacturer(), motorolaBrands)) {
            return "LENOVO";
        }

        if (matchesAny(getBrand(), getManufacturer(), nubiaBrands)) {
            return "NUBIA";
        }

        if (matchesAny(getBrand(), getManufacturer(), asusBrands)) {
            return "ASUS";
        }

        // The Coolpad check comes after the brand-only vendors because its package lookup can
        // succeed on any device that has that package installed.
        if (isCoolpad(context)) {
            return "COOLPAD";
        }

        // A PRIZE ODM manufacturer property maps to "COOSEA", not to a label of its own.
        if (getSystemProperty("ro.odm.manufacturer", "").toUpperCase().contains("PRIZE")) {
            return "COOSEA";
        }

        if (!TextUtils.isEmpty(getSystemProperty("ro.build.freeme.label", ""))) {
            return "FREEME";
        }

        if (getSystemProperty("ro.build.uiversion", "").contains("360UI")) {
            return "QIKU360";
        }

        if (matchesAny(getBrand(), getManufacturer(), zteBrands)) {
            return "ZTE";
        }

        if (matchesAny(getBrand(), getManufacturer(), bbkBrands)) {
            return "EEBBK";
        }

        if (!TextUtils.isEmpty(getSystemProperty("ro.ssui.product", ""))) {
            return "SSUI";
        }

        return "UNKNOWN";
    }

}
