/*
 * Keeps one device identifier in several stores and picks which one to trust. Each DeviceIdSource
 * subclass reads and writes the id in its own place: the internal cache file, Settings.System or a
 * file on external storage. DeviceIdManager holds the sources in a list and caches the first
 * non-empty id it finds in currentId, which getBestDeviceId returns until clearCurrentId resets
 * it. Sources are tried in list order, so sortSources should run after all addSource calls and
 * before any lookup. saveDeviceId pushes one id to every source, and each source decides for
 * itself whether to overwrite what it already holds.
 */
package com.norrinix.sdk.qhdeviceid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DeviceIdManager {
    /**
     * Order matters: getBestDeviceId returns the id from the first source in this list that yields
     * one.
     */
    public List<DeviceIdSource> sources = new LinkedList();
    /**
     * Cached winning id, or null when nothing has been found yet or clearCurrentId has run.
     */
    public String currentId = null;

    public DeviceIdManager() {
    }

    public synchronized void addSource(DeviceIdSource source) {
        this.sources.add(source);
    }

    // highest priority first
    public void sortSources() {
        Collections.sort(this.sources, new Comparator<DeviceIdSource>() {
            public int compare(DeviceIdSource first, DeviceIdSource second) {
                return second.priority-first.priority;
            }
        });
    }

    // true when at least four hours have passed since the stored time
    public boolean needsRefresh(Context context, int index) {
        long lastTime = FileUtils.getCacheLong(context, "LastTime_" + index, 0L);
        return System.currentTimeMillis() - lastTime >= 14400000L;
    }

    public synchronized void clearCurrentId() {
        this.currentId = null;
        LogUtil.log("DeviceIdManager", "set currentId =null", (Throwable)null);
    }

    /**
     * An empty id is never cached, so when no source has one each call queries every source again
     * and returns "" rather than null. A source that throws is logged and skipped, and the next
     * source is tried.
     */
    public synchronized String getBestDeviceId() {
        if (this.currentId != null) {
            return this.currentId;
        } else {
            Iterator iterator = this.sources.iterator();

            while(iterator.hasNext()) {
                DeviceIdSource source = (DeviceIdSource)iterator.next();

                try {
                    String id = source.readId();
                    if (!TextUtils.isEmpty(id)) {
                        LogUtil.log("DeviceIdManager", source.sourceName + "=" + id, (Throwable)null);
                        this.currentId = id;
                        return id;
                    }
                } catch (Exception e) {
                    LogUtil.log("DeviceIdManager", "getBestDeviceId failed: ", e);
                }
            }

            return "";
        }
    }

    /**
     * Reads every source on each call and ignores currentId. A source whose id is empty maps to
     * "", while a source that throws is left out of the map. Two sources with the same sourceName
     * keep only the later value.
     */
    public synchronized Map<String, String> getAllDeviceIds() {
        HashMap ids = new HashMap();
        Iterator iterator = this.sources.iterator();

        while(iterator.hasNext()) {
            DeviceIdSource source = (DeviceIdSource)iterator.next();

            try {
                String id = source.readId();
                if (TextUtils.isEmpty(id)) {
                    ids.put(source.sourceName, "");
                } else {
                    LogUtil.log("DeviceIdManager", source.sourceName + "=" + id, (Throwable)null);
                    ids.put(source.sourceName, id);
                }
            } catch (Exception e) {
                LogUtil.log("DeviceIdManager", "getAllDeviceId failed: ", e);
            }
        }

        return ids;
    }

    /**
     * Null or empty ids are ignored, so the cache is never set to "". The cache is updated before
     * any write, and each source is written independently, so one failing source does not stop the
     * rest.
     */
    public synchronized void saveDeviceId(String id) {
        if (id == null || id.length() == 0) {
            return;
        }

        this.currentId = id;
        Iterator iterator = this.sources.iterator();

        while(iterator.hasNext()) {
            DeviceIdSource source = (DeviceIdSource)iterator.next();

            try {
                source.writeId(this.currentId);
            } catch (Exception e) {
                LogUtil.log("DeviceIdManager", "saveDeviceId failed: ", e);
            }
        }

    }

    /**
     * Subclasses set priority and sourceName in their constructors, and readId stores what it read
     * in value so that writeId can compare against it. overwrite decides whether a differing
     * stored id may be replaced.
     */
    public abstract static class DeviceIdSource implements Comparable {
        public int priority = 0;
        public String sourceName = null;
        public String value = null;
        public boolean overwrite;
        public Context context;

        public DeviceIdSource() {
        }

        public abstract boolean writeId(String id);

        public abstract String readId();

        /**
         * Orders by descending priority, which matches sortSources. Any object that is not a
         * DeviceIdSource compares as equal.
         */
        public int compareTo(Object other) {
            return other instanceof DeviceIdSource ? ((DeviceIdSource)other).priority-this.priority : 0;
        }
    }

    /**
     * Stores the id under its key in the JSON cache file in internal storage, and has the highest
     * priority of the three sources.
     */
    public static class CacheIdSource extends DeviceIdSource {
        public final String key;

        public CacheIdSource(Context context, boolean overwrite, String key) {
            this.overwrite = overwrite;
            this.context = context;
            this.priority = 4;
            this.key = key;
            this.sourceName = "cache";
        }

        /**
         * Writes only if nothing is stored, or if overwrite is set and the stored id differs. With
         * "A" stored and "B" given, the result is false when overwrite is off and a write when it
         * is on. Giving "A" always returns false, because nothing needs writing.
         */
        public boolean writeId(String id) {
            this.readId();
            if (!TextUtils.isEmpty(this.value) && (!this.overwrite || this.value.equals(id))) {
                return false;
            } else {
                return FileUtils.putCacheValue(this.context, this.key, id);
            }
        }

        public String readId() {
            this.value = FileUtils.getCacheString(this.context, this.key, "");
            if (TextUtils.isEmpty(this.value)) {
                LogUtil.log("DeviceIdManager", "get settings saved id failed: ", (Throwable)null);
            }

            return this.value;
        }
    }

    /**
     * Stores the id on external storage, either as the whole content of fileName or, when subDir
     * is set, as the JSON value under the key subDir inside fileName.
     */
    public static class SdcardIdSource extends DeviceIdSource {
        public final String fileName;
        public final String subDir;

        public SdcardIdSource(Context context, boolean overwrite, String fileName, String subDir) {
            this.context = context;
            this.fileName = fileName;
            this.subDir = subDir;
            this.overwrite = overwrite;
            this.priority = 2;
            this.sourceName = "sdcard";
        }

        public boolean writeId(String id) {
            // This source uses only the external-storage write permission as the gate for both
            // reading and writing.
            if (!LogUtil.checkPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                LogUtil.log("DeviceIdManager", "not has permission android.permission.WRITE_EXTERNAL_STORAGE", (Throwable)null);
                return false;
            } else {
                this.readId();
                // Uses the same skip rule as CacheIdSource: an existing id is kept unless
                // overwrite is on and it differs from the new one.
                if (!TextUtils.isEmpty(this.value) && (!this.overwrite || this.value.equals(id))) {
                    return false;
                } else {
                    try {
                        if (TextUtils.isEmpty(this.subDir)) {
                            FileUtils.writeFile(this.context, (String)null, this.fileName, id);
                        } else {
                            FileUtils.writeJsonValue(this.context, this.fileName, this.subDir, id);
                        }

                        return true;
                    } catch (Exception e) {
                        // The exception is not passed to the log, so only the id and the message
                        // are recorded.
                        LogUtil.log("DeviceIdManager", "failed: exter write id: " + id + " to file", (Throwable)null);
                        return false;
                    }
                }
            }
        }

        /**
         * On a missing permission or an exception this returns "" without updating value, so a
         * later writeId compares against whatever value held before.
         */
        public String readId() {
            try {
                if (!LogUtil.checkPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    LogUtil.log("DeviceIdManager", "not has permission android.permission.WRITE_EXTERNAL_STORAGE", (Throwable)null);
                    return "";
                }

                if (TextUtils.isEmpty(this.subDir)) {
                    this.value = FileUtils.readFile(this.context, (String)null, this.fileName);
                } else {
                    this.value = FileUtils.readJsonValue(this.context, this.fileName, this.subDir);
                }
            } catch (Exception e) {
                LogUtil.log("DeviceIdManager", "failed: getExternStoreId file", (Throwable)null);
                return "";
            }

            return this.value;
        }
    }

    /**
     * Stores the id in Settings.System under key. The key 360DC_DeviceId_NEWID is instead kept
     * under key plus "_NEW", passed through LogUtil.transform.
     */
    public static class SettingsIdSource extends DeviceIdSource {
        public final String key;

        public SettingsIdSource(Context context, boolean overwrite, String key) {
            this.overwrite = overwrite;
            this.context = context;
            this.priority = 3;
            this.key = key;
            this.sourceName = "setting";
        }

        public boolean writeId(String id) {
            if (!LogUtil.checkPermission(this.context, "android.permission.WRITE_SETTINGS")) {
                LogUtil.log("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", (Throwable)null);
                return false;
            } else if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this.context)) {
                LogUtil.log("DeviceIdManager", "not has WRITE_SETTINGS permission", (Throwable)null);
                return false;
            } else {
                this.readId();
                if (!TextUtils.isEmpty(this.value) && (!this.overwrite || this.value.equals(id))) {
                    return false;
                } else {
                    // Only the "_NEW" form is written for this key, and the plain key is left as
                    // it is.
                    if (this.key.equals("360DC_DeviceId_NEWID")) {
                        Settings.System.putString(this.context.getContentResolver(), this.key + "_NEW", LogUtil.transform(id));
                    } else {
                        Settings.System.putString(this.context.getContentResolver(), this.key, id);
                    }

                    return true;
                }
            }
        }

        /**
         * When a permission check fails, this returns the previous value, which may be null or a
         * stale id, instead of "". An exception is likewise logged and the last assigned value is
         * returned.
         */
        public String readId() {
            try {
                if (!LogUtil.checkPermission(this.context, "android.permission.WRITE_SETTINGS")) {
                    LogUtil.log("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", (Throwable)null);
                    return this.value;
                }

                if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(this.context)) {
                    LogUtil.log("DeviceIdManager", "not has permission android.permission.WRITE_SETTINGS", (Throwable)null);
                    return this.value;
                }

                if (this.key.equals("360DC_DeviceId_NEWID")) {
                    String stored = Settings.System.getString(this.context.getContentResolver(), this.key + "_NEW");
                    if (TextUtils.isEmpty(stored)) {
                        // migrate the plain value to the "_NEW" key
                        this.value = Settings.System.getString(this.context.getContentResolver(), this.key);
                        if (!TextUtils.isEmpty(this.value)) {
                            // The plain key is not removed, so later reads find the "_NEW" entry
                            // first and apply transform to it.
                            Settings.System.putString(this.context.getContentResolver(), this.key + "_NEW", LogUtil.transform(this.value));
                        }
                    } else {
                        this.value = LogUtil.transform(stored);
                    }
                } else {
                    this.value = Settings.System.getString(this.context.getContentResolver(), this.key);
                }

                if (TextUtils.isEmpty(this.value)) {
                    // The log line also carries the stack traces of all live threads, so an empty
                    // read can be traced to its caller.
                    LogUtil.log("DeviceIdManager", "id from setting is empty" + Thread.getAllStackTraces(), (Throwable)null);
                }
            } catch (Exception e) {
                LogUtil.log("DeviceIdManager", "get settings saved id failed: ", e);
            }

            return this.value;
        }
    }
}
