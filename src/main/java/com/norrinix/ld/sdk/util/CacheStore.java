/*
 * Keeps a small key-value map as one JSON object, stored encrypted in the file ld_cache_file
 * inside an LDSDK folder of the app's files directory. Each put reads and decrypts the whole file,
 * changes one key and rewrites everything through a temp file that is renamed over the original.
 * Each get also reads and decrypts the whole file. A file that is too large or cannot be read or
 * decrypted is deleted and treated as empty, so callers see missing keys rather than errors.
 */
package com.norrinix.ld.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 用于缓存sdk需要缓存的数据（加密后写入文件）
 */
public final class CacheStore {

    /**
     * This is a read-modify-write. An empty or unreadable file starts a fresh object, so a damaged
     * cache is replaced by one that holds only this key. The result is whether the final rename
     * succeeded.
     */
    public static boolean putValue(Context context, String key, Object value) {
        try {
            Logger.debug("save key to file   key is %s, value is %s", key, value);

            JSONObject data;
            String oldContent = readCacheFile(context);
            if (TextUtils.isEmpty(oldContent)) {
                data = new JSONObject();
            } else {
                data = new JSONObject(oldContent);
            }
            // A null value makes JSONObject remove the key instead of storing it.
            data.put(key, value);
            String content = data.toString();
            return writeCacheFile(context, content);
        } catch (Throwable e) {
            Logger.error("put", e);
            return false;
        }
    }

    public static String getString(Context context, String key) {
        try {
            String content = readCacheFile(context);
            String value;
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            JSONObject data = new JSONObject(content);

            // A missing key gives null rather than an exception, and a stored number comes back in
            // its string form.
            if (data.has(key)) {
                value = data.getString(key);
            } else {
                value = null;
            }

            Logger.debug("get key to file   key is %s, value is %s", key, value);

            return value;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns 0 for a missing file, a missing key or any failure, so a stored 0 cannot be told
     * apart from absence. A numeric string such as "42" is also read as 42.
     */
    public static long getLong(Context context, String key) {
        try {
            String content = readCacheFile(context);
            long value;
            if (TextUtils.isEmpty(content)) {
                return 0;
            }

            JSONObject data = new JSONObject(content);

            if (data.has(key)) {
                value = data.getLong(key);
            } else {
                value = 0;
            }

            Logger.debug("get key to file   key is %s, value is %d", key, value);
            return value;
        } catch (Throwable e) {
            return 0;
        }
    }


    public static String readCacheFile(Context context) {
        String cacheFile = "ld_cache_file";
        File file = new File(getCacheDir(context), cacheFile);
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        int len = 0;
        if (!file.exists()) {
            return "";
        }
        // A file over 102400 bytes (100 KB) is deleted without being read, and the cache starts
        // over empty.
        if (file.length() > 100 * 1024) {
            Logger.debug("超出大小限制:大小是: " + file.length());
            file.delete();
            return "";
        }
        try {
            input = new FileInputStream(file);
            output = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            while ((len = input.read(b)) > 0) {
                output.write(b, 0, len);
            }
            output.flush();
            byte[] content = output.toByteArray();
            // Decryption uses the same cached fingerprint that writeCacheFile encrypts with. Data
            // that fails to decrypt ends in the catch, and the file is deleted.
            return CryptoUtils.decrypt(CryptoUtils.getFingerprint(), content);
        } catch (Throwable e) {
            Logger.error("getContent", e);
            file.delete();
        } finally {
            IoUtils.closeQuietly(input, output);
        }
        return "";
    }

    public static boolean writeCacheFile(Context context, String content) {
        if (content == null) {
            content = "";
        }
        String fileName = "ld_cache_file";
        String path = getCacheDir(context);
        FileOutputStream out = null;
        try {
            // Bytes go to ld_cache_file_temp first, and the rename below swaps that file in as
            // ld_cache_file, so a partial write never reaches the name that readers use.
            File file = new File(path, fileName + "_temp");
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (!file.exists()) {
                Logger.debug("开始创建文件" + fileName);
                try {
                    file.createNewFile();
                    Logger.debug("文件" + fileName + "创建成功" + fileName);
                } catch (IOException e) {
                    Logger.error("createNewFile", e);
                }
            }
            // Encryption runs before the output stream opens, so if it throws, the method returns
            // false without writing any bytes.
            byte[] value = CryptoUtils.encrypt(CryptoUtils.getFingerprint(), content);
            out = new FileOutputStream(file, false);
            out.write(value);
            out.flush();
            // The rename result becomes the method's return value.
            boolean b = file.renameTo(new File(path, fileName));
            if (!b) {
                Logger.warn("file " + file.getAbsolutePath() + " rename is " + b);
            }
            return b;
        } catch (Throwable e) {
            Logger.error("setContent", e);
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    public static String getCacheDir(Context context) {
        // This is the same LDSDK directory where ProcessFileLock keeps its lock files.
        String pathCache = context.getFilesDir().getPath() + File.separator + "LDSDK";
        IoUtils.ensureDirectory(pathCache);
        return pathCache;
    }
}
