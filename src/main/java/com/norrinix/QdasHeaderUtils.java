/*
 * Builds a device description string of key_value pairs joined by &, in the fixed order co, em,
 * ve, se, cp, sid, rom, ram, qm1 to qm5. Values come from Device, from the telephony country code,
 * and from total memory and storage computed here from /proc/meminfo and StatFs. The country,
 * memory and storage lookups return empty text or "0" on the failures they catch. md5Hex and
 * closeQuietly are helpers for hashing and for closing readers.
 */
package com.norrinix;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.norrinix.common.Device;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.Locale;

public class QdasHeaderUtils {
    public static final String TAG = "QdasHeaderUtil";

    public static final String FIELD_SEPARATOR = "&";
    public static final String KEY_VALUE_SEPARATOR = "_";

    public static final String KEY_COUNTRY = "co";
    public static final String KEY_EMEI = "em";
    public static final String KEY_VERSION = "ve";
    public static final String KEY_SE = "se";
    public static final String KEY_CP = "cp";
    public static final String KEY_SID = "sid";
    public static final String KEY_ROM = "rom";
    public static final String KEY_RAM = "ram";
    public static final String KEY_QM1 = "qm1";
    public static final String KEY_QM2 = "qm2";
    public static final String KEY_QM3 = "qm3";
    public static final String KEY_QM4 = "qm4";
    public static final String KEY_QM5 = "qm5";

    public static String getHeader(Context context) {
        return buildHeader(context, false);
    }

    /**
     * Each key and its separator are kept even when the value is empty, as in sid_&, and no &
     * follows the final qm5 pair.
     */
    public static String buildHeader(Context context, boolean isDebug) {
        Context appContext = context.getApplicationContext();

        String country = getUserCountry2(appContext);
        String emei = Device.getImei(appContext);
        String version = Device.getVersion();
        String se = Device.getSe();
        // When isMeProductType is true, the cp field is sent empty.
        String cp = isMeProductType() ? "" : Device.getCp();

        String sid = "";

        String rom = getTotalStorageMb();
        String ram = getTotalMemoryMb();

        // The array is indexed 0 to 4 below, so it must have at least five entries.
        String[] qa = Device.getQmValues(appContext);

        StringBuilder headerBuilder = new StringBuilder();
        headerBuilder.append(KEY_COUNTRY).append(KEY_VALUE_SEPARATOR).append(country)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_EMEI).append(KEY_VALUE_SEPARATOR).append(emei)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_VERSION).append(KEY_VALUE_SEPARATOR).append(version)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_SE).append(KEY_VALUE_SEPARATOR).append(se)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_CP).append(KEY_VALUE_SEPARATOR).append(cp)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_SID).append(KEY_VALUE_SEPARATOR).append(sid)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_ROM).append(KEY_VALUE_SEPARATOR).append(rom)
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_RAM).append(KEY_VALUE_SEPARATOR).append(ram)
                .append(FIELD_SEPARATOR);

        headerBuilder.append(KEY_QM1).append(KEY_VALUE_SEPARATOR).append(qa[0])
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_QM2).append(KEY_VALUE_SEPARATOR).append(qa[1])
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_QM3).append(KEY_VALUE_SEPARATOR).append(qa[2])
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_QM4).append(KEY_VALUE_SEPARATOR).append(qa[3])
                .append(FIELD_SEPARATOR);
        headerBuilder.append(KEY_QM5).append(KEY_VALUE_SEPARATOR).append(qa[4]);

        String header = headerBuilder.toString();
        LogUtil.logInfoIfDebug(TAG, "Header tag is \n " + header);
        return header;
    }

    public static boolean isMeProductType() {
        String prdType = Device.getSystemProperty("ro.qiku.product.type", "");
        return "ME".equals(prdType);
    }

    /**
     * 获取国家码
     */
    public static String getUserCountry2(Context context) {
        try {
            TelephonyManager telManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telManager == null) {
                return "";
            }

            // The SIM country is preferred. Only a two-letter code is accepted, and it is
            // lower-cased with Locale.US so that a locale with special casing rules cannot alter
            // it.
            String country = telManager.getSimCountryIso();
            if (country != null && country.length() == 2) {
                return country.toLowerCase(Locale.US);
            }

            // On a CDMA phone the network country is not consulted, and the result is empty when
            // the SIM gave no code.
            if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                return "";
            }

            country = telManager.getNetworkCountryIso();
            if (country == null) {
                return "";
            }

            if (country.length() != 2) {
                return "";
            }

            return country.toLowerCase(Locale.US);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getUserCountry() exception: " + e.toString());
        }
        return "";
    }

    public static String getTotalMemoryMb() {
        String memSize = "0";
        String filePath = "/proc/meminfo";
        BufferedReader br = null;
        long totalMemorySize = 0;

        try {
            FileReader fileReader = new FileReader(filePath);
            br = new BufferedReader(fileReader, 8192);

            String firstLine = br.readLine();
            if (firstLine != null) {
                String[] arr = firstLine.split("\\s+");
                // The first line is split on whitespace into name, value in kB and unit. For
                // example, MemTotal: 3891200 kB gives 3891200 × 1024 bytes, which the division
                // below turns into 3800.
                totalMemorySize = Long.parseLong(arr[1]) * 1024;
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, e.getMessage());
        } finally {
            closeQuietly(br);
        }

        // Megabytes are truncated toward zero by the int cast; if the file cannot be read, the
        // result is 0.
        memSize = String.valueOf((int) (totalMemorySize / 1024.0 / 1024.0));
        return memSize;
    }

    public static String getTotalStorageMb() {
        String memSize = "0";
        long totalSize = 0;
        String[] paths = new String[]{"/system", Environment.getDataDirectory().getAbsolutePath(),
                "/cache"};
        try {
            for (int i = 0; i < paths.length; i++) {
                String dirPath = paths[i];
                File file = new File(dirPath);
                if (!file.exists())
                    continue;

                StatFs stat = new StatFs(dirPath);
                long blockSize = stat.getBlockSize();
                long blockCount = stat.getBlockCount();
                // Both factors are held in long variables, so the product is computed in long
                // arithmetic; for example, 4096 × 262144 adds 1 GiB, reported as 1024. Paths that
                // do not exist are skipped, and any exception leaves the result "0".
                totalSize += blockSize * blockCount;
            }
            memSize = String.valueOf((int) (totalSize / 1024.0 / 1024.0));
        } catch (Exception e) {
            LogUtil.logError(TAG, e.getMessage());
        }
        return memSize;
    }

    public static String md5Hex(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the digest of non-ASCII text depends
            // on that charset.
            md5.update(src.getBytes());
            byte[] bytes = md5.digest();
            String result = "";
            for (byte b : bytes) {
                // Each byte becomes two lowercase hex digits: -1 is lifted to 255 and gives ff,
                // and 10 gives 0a, so the result is 32 characters long.
                int num = b;
                if (b < 0) {
                    num += 256;
                }
                if (num < 16) {
                    result += "0";
                }
                result += Integer.toHexString(num);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // Throwables from close are logged, not rethrown, so this can sit in a finally
                // block without hiding an earlier exception.
                closeable.close();
            }
        } catch (Throwable e) {
            LogUtil.logError(TAG, e.getMessage());
        }
    }

}
