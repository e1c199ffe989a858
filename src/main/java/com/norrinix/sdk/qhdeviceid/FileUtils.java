/*
 * Reads and writes small files whose bytes pass through PayloadCodec, and keeps a JSON key-value
 * cache in the file dc_cache_file. Every read and write of a file holds the cross-process lock
 * named Device_File, and writes go to a "_temp" file that is then renamed into place. Values
 * stored in the JSON files, on external storage and in the internal cache, are changed by reading
 * the whole file, editing one key and writing the whole file back. The synchronized methods
 * writeJsonValue and putCacheValue share the class lock, while the getters read without it.
 */
package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class FileUtils {
    public static String sdkDirectory = null;

    public FileUtils() {
    }

    /**
     * The path is built once and then reused. Replacing "//" handles a sdcardDirName that starts
     * or ends with a slash, so "abc/" gives a path ending in abc/ rather than abc//. ensureDir
     * runs on every call in case the directory was removed.
     */
    public static String getSdkDirectory() {
        if (sdkDirectory == null) {
            sdkDirectory = (Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + QHDevice.sdcardDirName + "/").replace("//", "/");
        }

        LogUtil.ensureDir(sdkDirectory);
        return sdkDirectory;
    }

    public static String getInternalSdkDirectory(Context context) {
        String dir = context.getFilesDir().getPath() + File.separator + "qhDeviceSDK";
        LogUtil.ensureDir(dir);
        return dir;
    }

    /**
     * An empty dir means the external SDK directory. A missing file returns "", and a file over
     * 102400 bytes (100 KiB) is deleted and also returns "".
     */
    public static String readFile(Context context, String dir, String fileName) {
        if (TextUtils.isEmpty(dir)) {
            dir = getSdkDirectory();
        }

        FileLocker locker = null;
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        File file = new File(dir, fileName);
        if (!file.exists()) {
            return "";
        } else if (file.length() > 102400L) {
            LogUtil.log("FileUtils", "超出大小限制:102400", (Throwable)null);
            file.delete();
            return "";
        } else {
            try {
                locker = FileLocker.lockFor(context, "Device_File");
                locker.acquire();
                input = new FileInputStream(file);
                output = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                int read;
                while((read = input.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }

                output.flush();
                byte[] data = output.toByteArray();
                // The bytes are decoded with the same key string that writeFile uses to encode
                // them, so the two must stay in step.
                String content = PayloadCodec.decode("360datacentersdk", data);
                LogUtil.log("FileUtils", content, (Throwable)null);
                return content;
            } catch (Throwable t) {
                // a file that cannot be read is removed
                if (input != null) {
                    // The file is deleted only if it was opened, which means the failure came from
                    // reading or decoding rather than from taking the lock.
                    file.delete();
                }
                LogUtil.log("FileUtils", "", t);
                return "";
            } finally {
                LogUtil.closeQuietly(input);
                LogUtil.closeQuietly(output);
                // Release must come before close: release gives back the semaphore permit and the
                // file lock, and close then drops the channel.
                if (locker != null) {
                    try {
                        locker.release();
                        locker.close();
                    } catch (Exception ignored) {
                    }
                }

            }
        }
    }

    /**
     * Returns false for an empty fileName and writes "" for null content. The result is the
     * outcome of the rename, so false can also mean the encoded data was written to the temp file
     * but not moved into place.
     */
    public static boolean writeFile(Context context, String dir, String fileName, String content) {
        if (TextUtils.isEmpty(dir)) {
            dir = getSdkDirectory();
        }

        if (TextUtils.isEmpty(fileName)) {
            return false;
        } else {
            if (content == null) {
                content = "";
            }

            FileLocker locker = null;
            FileOutputStream output = null;

            boolean result;
            try {
                locker = FileLocker.lockFor(context, "Device_File");
                locker.acquire();
                // written to a temporary file first, then renamed into place
                File tempFile = new File(dir, fileName + "_temp");
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }

                if (!tempFile.exists()) {
                    LogUtil.log("FileUtils", "开始创建文件" + fileName, (Throwable)null);

                    try {
                        tempFile.createNewFile();
                        LogUtil.log("FileUtils", "文件" + fileName + "创建成功", (Throwable)null);
                    } catch (IOException e) {
                        LogUtil.log("FileUtils", "createNewFile", e);
                    }
                }

                byte[] data = PayloadCodec.encode("360datacentersdk", content);
                output = new FileOutputStream(tempFile, false);
                output.write(data);
                output.flush();
                // Replacing the file by rename is what CacheFileObserver detects as its MOVED_TO
                // event for dc_cache_file.
                boolean renamed = tempFile.renameTo(new File(dir, fileName));
                LogUtil.log("FileUtils", "file " + tempFile.getAbsolutePath() + " rename is " + renamed, (Throwable)null);
                return renamed;
            } catch (Throwable t) {
                LogUtil.log("FileUtils", "", t);
                // result is assigned only on this path, because a successful write has already
                // returned renamed from inside the try block.
                result = false;
            } finally {
                LogUtil.closeQuietly(output);
                if (locker != null) {
                    try {
                        locker.release();
                        locker.close();
                    } catch (Exception ignored) {
                    }
                }

            }

            return result;
        }
    }

    /**
     * Any failure, whether an unreadable file, bad JSON or a missing key, gives "".
     */
    public static String readJsonValue(Context context, String fileName, String key) {
        try {
            String content = readFile(context, getSdkDirectory(), fileName);
            if (TextUtils.isEmpty(content)) {
                return "";
            } else {
                JSONObject json = new JSONObject(content);
                return json.has(key) ? json.getString(key) : "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Read-modify-write of the whole JSON file. The class lock keeps two threads from losing each
     * other's keys here, and putCacheValue takes it as well.
     */
    public static synchronized boolean writeJsonValue(Context context, String fileName, String key, String value) {
        try {
            String content = readFile(context, getSdkDirectory(), fileName);
            JSONObject json;
            if (TextUtils.isEmpty(content)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(content);
            }

            json.put(key, value);
            return writeFile(context, getSdkDirectory(), fileName, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Value is an Object, so numbers such as the LastTime_ values read by getCacheLong keep their
     * JSON number type. When the current content is empty, the file is rewritten holding only the
     * new key.
     */
    public static synchronized boolean putCacheValue(Context context, String key, Object value) {
        try {
            String content = readFile(context, getInternalSdkDirectory(context), "dc_cache_file");
            JSONObject json;
            if (TextUtils.isEmpty(content)) {
                json = new JSONObject();
            } else {
                json = new JSONObject(content);
            }

            json.put(key, value);
            return writeFile(context, getInternalSdkDirectory(context), "dc_cache_file", json.toString());
        } catch (Throwable t) {
            LogUtil.log("FileUtils", "", t);
            return false;
        }
    }

    /**
     * Without the class lock, this can run alongside putCacheValue. The shared file lock keeps a
     * read from overlapping the write step itself.
     */
    public static String getCacheString(Context context, String key, String defaultValue) {
        try {
            String content = readFile(context, getInternalSdkDirectory(context), "dc_cache_file");
            if (TextUtils.isEmpty(content)) {
                return defaultValue;
            } else {
                JSONObject json = new JSONObject(content);
                return json.has(key) ? json.getString(key) : defaultValue;
            }
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    /**
     * Parse errors and values that getLong cannot turn into a long both fall back to defaultValue,
     * which is what lets needsRefresh treat a bad or missing time as 0.
     */
    public static long getCacheLong(Context context, String key, long defaultValue) {
        try {
            String content = readFile(context, getInternalSdkDirectory(context), "dc_cache_file");
            if (TextUtils.isEmpty(content)) {
                return defaultValue;
            } else {
                JSONObject json = new JSONObject(content);
                return json.has(key) ? json.getLong(key) : defaultValue;
            }
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
