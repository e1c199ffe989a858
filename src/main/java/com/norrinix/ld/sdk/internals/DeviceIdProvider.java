/*
 * Resolves device identifiers (IMEI, serial number, ANDROID_ID, OAID) according to a cloud
 * configuration cached under "KEY_C_U_RESULT", and stores each resolved value and its last API
 * read time through CacheStore. getIdWithConfig takes an inter-process file lock and reads the
 * per-type mode with getCloudConfigValue. It returns early when the mode disables the type or
 * prefers a cached value; otherwise it asks isUpdateDue whether the refresh interval has passed
 * before reading from the platform. Reads write the value with saveCachedId and the time with
 * saveLastUseTime, which later feed getCachedId and isUpdateDue. getId instead returns a cached
 * per-type UUID, creating it on first use, and the static helpers are shared with OaidProvider.
 */
package com.norrinix.ld.sdk.internals;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.util.CacheStore;
import com.norrinix.ld.sdk.util.DeviceInfo;
import com.norrinix.ld.sdk.util.Logger;
import com.norrinix.ld.sdk.util.ProcessFileLock;

import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description: 设备标识符提供者
 */
public final class DeviceIdProvider {

    public Context context;
    public LDConfig config;
    public OaidProvider oaidProvider;
    public volatile static String oaid;
    public volatile static String imei;
    public volatile static String serialNo;
    public volatile static String androidId;

    /**
     * All cache reads and writes made through this instance use this context, and config supplies
     * the file-lock switch read in getId and getIdWithConfig.
     */
    public DeviceIdProvider(Context context, LDConfig config) {
        this.context = context;
        this.config = config;
    }

    /*  云控配置是否已获取。
     *  @param context Context
     *  @return true 本地已有云控配置
     *  @return false 本地没有云控配置
     */
    public static boolean isCloudConfigReady(Context context) {
        // Returns true only when the cached cloud result string is non-empty. The content is not
        // parsed, so malformed JSON still counts as ready, and any exception from the read yields
        // false.
        try {
            String CloudUpdateResultInfo = CacheStore.getString(context, "KEY_C_U_RESULT");
            if (TextUtils.isEmpty(CloudUpdateResultInfo)) {
                return false;
            }
            Logger.debug("isCloudConfigReady  is get cloud config");
            return true;
        } catch (Exception e) {
            Logger.error("isCloudConfigReady", e);
        }
        return false;
    }

    /*  获取androidId，重试两次
     *  @param context Context
     */
    public static String getAndroidId(Context context) {
        // Reads at most three times, the first read plus up to two retries while the value is
        // empty, so the result can still be empty after the loop.
        String androidID = DeviceInfo.readAndroidId(context);
        for (int i =0; i < 2; i++) {
            if (!TextUtils.isEmpty(androidID)) {
                break;
            }
            androidID = DeviceInfo.readAndroidId(context);
            Logger.debug("tryTimes: " +i+" ,androidID: "+androidID);
        }
        return androidID;
    }

    /* 判断当前对应类型的保存数据是否被云控判断为更新，距上次使用时间大于云控周期
     * @param context Context
     * @param dataType DataType
     * @return true 需要更新
     **/
    public static boolean isUpdateDue(Context context, DataType dataType) {

        long lastUpdateTime;
        // This starting value is kept only for types without a case below; every listed type
        // replaces it with the configured minutes.
        long intervalTime = 172800000L;
        try {
            String CloudUpdateResultInfo = CacheStore.getString(context, "KEY_C_U_RESULT");
            // 上次使用时间
            lastUpdateTime = CacheStore.getLong(context, "KEY_T_L_TIME_PREFIX_" + dataType.toString());
            JSONObject updateResultJsonObject = new JSONObject();
            if (!TextUtils.isEmpty(CloudUpdateResultInfo)) {
                updateResultJsonObject = new JSONObject(CloudUpdateResultInfo);
            }
            // 1.找到对应数据的对应保存时间（分钟）
            switch (dataType) {
                // Intervals are in minutes. With no cloud result or no key, 2880 applies, which
                // the check below turns into 2880 * 60 * 1000 = 172,800,000 ms, so a value last
                // read 48 hours and one millisecond ago is due.
                case IMEI:
                    intervalTime = updateResultJsonObject.optLong("im_i", 2880L);
                    break;
                case SERIAL_NO:
                    intervalTime = updateResultJsonObject.optLong("sn_i", 2880L);
                    break;
                case ANDROID_ID:
                    intervalTime = updateResultJsonObject.optLong("aid_i", 2880L);
                    break;
                case OAID:
                // OAID and OAID_MSA read the same interval key, but the last-use timestamp above
                // is keyed per type.
                case OAID_MSA:
                    intervalTime = updateResultJsonObject.optLong("oaid_i", 2880L);
                    break;
                default:
                    break;
            }
            long currentTime = System.currentTimeMillis();
            // The product intervalTime * 60 * 1000 is computed in long arithmetic because
            // intervalTime is a long.
            long differenceTime = currentTime - lastUpdateTime;
            // 2.当前时间和上次使用时间之差大于配置的周期
            if (differenceTime > intervalTime * 60 * 1000) {
                return true;
            }
        } catch (Exception e) {
            // A parse or cache failure lands here and reports not due, so bad cloud data alone
            // never forces a refresh.
            Logger.error("getTypeByDataType", e);
        }
        return false;
    }

    /* 获取各标识符对应的云控配置
     * @param context Context
     * @param dataType DataType
     * @param defaultValue long 默认值
     * @return long 云控返回值
     **/
    public static long getCloudConfigValue(Context context, DataType dataType, long defaultValue) {
        // Callers compare the result as a mode: 2 disables the type, 3 prefers the cached value,
        // and 1 forces an API read. Any other value reads from the API only when isUpdateDue says
        // so, and with no cloud result the caller's default comes back unchanged.
        try {
            // 1.读取上次从服务端获取的id类型配置
            String CloudUpdateResultInfo = CacheStore.getString(context, "KEY_C_U_RESULT");
            if (TextUtils.isEmpty(CloudUpdateResultInfo)) {
                return defaultValue;
            }
            JSONObject updateResultJsonObject = new JSONObject(CloudUpdateResultInfo);
            switch (dataType) {
                case IMEI:
                    defaultValue = updateResultJsonObject.optLong("im", defaultValue);
                    break;
                case SERIAL_NO:
                    defaultValue = updateResultJsonObject.optLong("sn", defaultValue);
                    break;
                case ANDROID_ID:
                    defaultValue = updateResultJsonObject.optLong("aid", defaultValue);
                    break;
                case OAID:
                case OAID_MSA:
                    defaultValue = updateResultJsonObject.optLong("oaid", defaultValue);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.error("getTypeByDataType", e);
            // A failure while parsing the cached JSON falls back to 2, so callers treat the type
            // as disabled rather than use their default.
            defaultValue = 2L;
        }
        return defaultValue;
    }

    /* 获取各类id本地缓存
     * @param context Context
     * @param dataType DataType
     */
    public static String getCachedId(Context context, DataType dataType) {
        // The key is the prefix plus the type's toString(); saveCachedId writes the same key, so
        // the two must stay in step.
        return CacheStore.getString(context, "KEY_F_C_PREFIX_"+dataType.toString());
    }

    /**
     * Ignores the cloud configuration. Under its own lock file, distinct from the one
     * getIdWithConfig uses, it returns the cached value or creates, stores and returns a random
     * UUID, so with file locking enabled concurrent first calls across processes share one UUID.
     */
    public final String getId(Context context, final DataType dataType) {
        String id = null;
        ProcessFileLock fcntlLock = null;
        try {
            fcntlLock = ProcessFileLock.open(context,
                    "LD_SP_LOCK_FILE_LD_ID", config.isEnableFileLock());
            fcntlLock.lockBlocking();
            id = getCachedId(this.context, dataType);
            if (TextUtils.isEmpty(id)) {
                //不存在则生成 UUID 并存储
                id = UUID.randomUUID().toString();
                // The save result is not checked; the new UUID is returned either way.
                saveCachedId(dataType, id);
            }
        } catch (Exception e) {
            Logger.error("getIdWithFileLock", e);
        }finally {
            // Unlock then close in finally so the lock is released on every path, and errors here
            // are swallowed so they cannot replace the result.
            if (fcntlLock != null) {
                try {
                    fcntlLock.unlock();
                    fcntlLock.close();
                } catch (Exception e) {
                    //不处理
                }
            }
        }
        return id;
    }
    /*  按云控配置获取标识符
     *  @param context Context
     *  @param dataType DataType
     *  @param defaultValue 无云控配置时使用的配置值
     *  @return 标识符，云控禁止时返回 null
     */
    public final String getIdWithConfig(Context context, final DataType dataType, long defaultValue) {
        String id = null;
        ProcessFileLock fcntlLock = null;
        try {

            // Uses the same lock file name as OaidProvider.getOaid, so both kinds of identifier
            // reads are serialised against each other when file locking is enabled.
            fcntlLock = ProcessFileLock.open(context,
                    "LD_SP_LOCK_FILE", config.isEnableFileLock());
            fcntlLock.lockBlocking();

            // label:获取id配置
            long idTypValue = getCloudConfigValue(this.context, dataType, defaultValue);

            Logger.debug(dataType.toString()+ " get id current config  type is %d", idTypValue);

            // 获取标识符
            // 云控返回2，返回null
            if (idTypValue == 2L) {
                Logger.debug(dataType.toString()+" get id  now is disable ");
                return null;
            }
            // 云控返回3，优先取本地id
            if (idTypValue == 3L) {
                Logger.debug(dataType.toString()+" get id try use local info first");
                // If the cache is empty in mode 3, execution falls through to the due check, so a
                // first run can still read from the API.
                id = getCachedId(this.context, dataType);
                if (!TextUtils.isEmpty(id)) {
                    return id;
                }
            }

            // 判断当前类型的保存数据是否被云控判断为更新
            boolean isDataUpdateDue = isUpdateDue(context, dataType);
            // label:判断是否需要更新
            if (idTypValue == 1L || isDataUpdateDue) {
                Logger.debug(dataType.toString()+"cloud config Meet the conditions to obtain ID");
                // 判断是否获取了权限
                boolean isHasPermission = false;
                switch (dataType) {
                    case IMEI:
                        isHasPermission = DeviceInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
                        break;
                    case SERIAL_NO:
                        // Below API 26 the serial number is read without a runtime permission
                        // check; from 26 on, READ_PHONE_STATE is required.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            isHasPermission = true;
                        } else {
                            isHasPermission = DeviceInfo.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
                        }
                        break;
                    case ANDROID_ID:
                    case OAID:
                    case OAID_MSA:
                        // These types need no runtime permission, but OAID and OAID_MSA have no
                        // read case below and so leave apiId null.
                        isHasPermission = true;
                        break;
                    default:
                        break;
                }
                Logger.debug(dataType.toString()+" get id is  has permission"+isHasPermission);
                // hasPermission
                if (isHasPermission) {
                    Logger.debug(dataType + " try to get id from API");
                    String apiId = null;
                    switch (dataType) {
                        case IMEI:
                            apiId = DeviceInfo.readDeviceId(this.context);
                            break;
                        case SERIAL_NO:
                            apiId = DeviceInfo.readSerialNumber();
                            break;
                        case ANDROID_ID:
                            apiId = getAndroidId(this.context);
                            break;
                        default:
                            break;
                    }
                    // The timestamp is saved even when the read yields null, which restarts the
                    // interval, and the value then comes from the cache below.
                    saveLastUseTime(dataType);
                    id = apiId;
                }
            }
            if (!TextUtils.isEmpty(id)) {
                // An all-zero ANDROID_ID reading does not replace a non-empty, non-zero saved
                // value; the saved one is returned instead. Otherwise the zero value is stored as
                // usual.
                if (dataType.equals(DataType.ANDROID_ID) && TextUtils.equals("0000000000000000",id)) {
                    String savedAndroidId = getCachedId(this.context, dataType);
                    Logger.debug("savedAndroidId: "+savedAndroidId);
                    if (!TextUtils.isEmpty(savedAndroidId) && !TextUtils.equals(savedAndroidId,"0000000000000000")) {
                        return savedAndroidId;
                    }
                }
                saveCachedId(dataType, id);
            } else {
                // With no fresh value, whether from lack of permission, an empty read or a mode
                // that called for no read, the cached value is returned, which may be empty.
                id = getCachedId(this.context, dataType);
            }
        } catch (Exception e) {
            Logger.error("getIdWithFileLock", e);
        }finally {
            // The early returns above also pass through this finally, so the lock is released on
            // those paths too.
            if (fcntlLock != null) {
                try {
                    fcntlLock.unlock();
                    fcntlLock.close();
                } catch (Exception e) {
                    //不处理
                }
            }
        }
        return id;
    }
    /*  更新本地存储的id数据
     * @param dataType DataType
     * @param value 本地存储的值
     * @return 是否保存成功
     **/
    public final boolean saveCachedId(DataType dataType, String value) {
        Logger.debug(dataType.toString() + " update value by dataType value is %s", value);
        // Writes under the key getCachedId reads and returns CacheStore's result.
        return CacheStore.putValue(context, "KEY_F_C_PREFIX_"+dataType.toString(), value);
    }
    /* 更新上次读取的时间
     * @param dataType DataType
     * @return 是否保存成功
     **/
    public final boolean saveLastUseTime(DataType dataType) {
        // Stores wall-clock milliseconds as a Long under the key isUpdateDue reads, so changing
        // the device clock shifts when the next read is due.
        long lastUseTime = System.currentTimeMillis();
        Logger.debug(dataType.toString() + " update  last use time is %s", lastUseTime);
        return CacheStore.putValue(context, "KEY_T_L_TIME_PREFIX_"+dataType.toString(), Long.valueOf(lastUseTime));
    }
}
