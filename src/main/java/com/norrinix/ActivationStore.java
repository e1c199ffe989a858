/*
 * Reads and writes small text files in the app's private files directory, and turns two stored
 * timestamps into a whole-day count. fileExists guards readFileData, which reads a whole file into
 * a string. getActivationDays reads two files through readFileData, parses a start time from JSON
 * in one and an end time from plain text in the other, and passes their difference to
 * millisToDays. Every method is static, and failures are logged and turned into false, null or 0
 * rather than thrown.
 */
package com.norrinix;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Description:判断沙盒文件状态的工具类
 */
public class ActivationStore {
    public static String LOG_TAG = "FileUtils";

    /**
     * Builds the path by hand from getFilesDir, the same directory that openFileOutput and
     * openFileInput use, so it finds files written by writeFileData.
     */
    public static boolean fileExists(Context context, String fileName) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/" + fileName);
        boolean isFileExit = file.exists();
        LogUtil.logInfoIfDebug(LOG_TAG, file.getAbsolutePath() + " isFileExit in data/data: " + isFileExit);
        return isFileExit;
    }

    public static boolean writeFileData(Context context, String fileName, String data) {
        FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing content instead of appending to it, and the
            // string is encoded with the platform default charset.
            fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(data.getBytes());
            LogUtil.logInfoIfDebug(LOG_TAG, fileName + " writeFileData2Data success , the data is : " + data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logInfoIfDebug(LOG_TAG, fileName + " writeFileData2Data fail");
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String readFileData(Context context, String fileName) {
        String result = null;
        // A missing file returns null without opening a stream, so callers must handle null.
        if (!fileExists(context, fileName)) {
            LogUtil.logError(LOG_TAG, "readeFileData2Data fail ,the reson is : " + fileName + " is not exit in /data/data");
            return result;
        } else {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            try {
                fis = context.openFileInput(fileName);
                bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int lenth = 0;
                // Copies in 1024-byte chunks until read returns -1, so a file of any size is read
                // in full.
                while ((lenth = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, lenth);
                }
                // Decodes with the platform default charset, the same one writeFileData encodes
                // with; an exception before this point leaves the result null.
                result = bos.toString();
                LogUtil.logInfoIfDebug(LOG_TAG, fileName + " readeFileData2Data success , the result is : " + result);
            } catch (Exception e) {
                LogUtil.logError(LOG_TAG, "readeFileData2Data fail ,the reson is : " + e.getMessage());
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    public static int millisToDays(long millis) {
        // Integer division drops any partial day: 1.5 days (129,600,000 ms) gives 1, and a
        // negative difference is truncated toward zero.
        return Long.valueOf(millis / (1000 * 60 * 60 * 24)).intValue();
    }

    public static int getActivationDays(Context context) {
        LogUtil.logInfoIfDebug(LOG_TAG, "Gets the activation days from local");
        String activeData = readFileData(context, ConfigKeys.ACTIVE_DATA_FILE);
        String actionData = readFileData(context, ConfigKeys.ACTION_DATA_FILE);
        int day = 0;
        // Both files must hold non-empty text; a missing file reads as null and also yields 0.
        if (TextUtils.isEmpty(activeData) || TextUtils.isEmpty(actionData)) {
            LogUtil.logInfoIfDebug(LOG_TAG, "active_data or action_data is null");
            return 0;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(activeData);
            // The active file holds JSON whose KEY_ACTIVE_TIME field is a millisecond string,
            // while the action file holds the bare number; a missing field or non-numeric text
            // lands in the catch and leaves day at 0.
            long activeTimeStamp = Long.parseLong(jsonObject.getString(ConfigKeys.KEY_ACTIVE_TIME));
            long actionTimeStamp = Long.parseLong(actionData);
            // Example: timestamps 259,200,000 ms apart give 3 days.
            day = millisToDays(actionTimeStamp - activeTimeStamp); 
            LogUtil.logInfoIfDebug(LOG_TAG, "active_time_stamp : " +
                    DateUtils.formatDateTime(activeTimeStamp) +
                    " , action_time_stamp : " +
                    DateUtils.formatDateTime(actionTimeStamp) +
                    " , day : " + day);
        } catch (Exception e) {
            LogUtil.logError(LOG_TAG, "number format exception");
            e.printStackTrace();
        }
        return day;
    }
}
