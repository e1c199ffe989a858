/*
 * Obtains the OAID through the MSA SDK and coalesces concurrent requests so only one SDK call runs
 * at a time within the process. getOaid, under the shared lock file, applies the same cloud-config
 * modes as DeviceIdProvider and answers from the cached value or the static deviceInfo when it
 * can. Otherwise it queues the callback and submits requestMsaOaid to a static thread pool.
 * requestMsaOaid initialises the certificate once per instance, starts the SDK and waits up to 3
 * seconds on initLatch, falling back to the local value on timeout or error. notifyCallbacks hands
 * the result to each queued callback, clears the queue and the in-flight flag under lock, and
 * stores a non-null OAID.
 */
package com.norrinix.ld.sdk.internals;

import android.content.Context;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.DeviceIdInfo3;
import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.util.LockedRunner;
import com.norrinix.ld.sdk.util.Logger;
import com.norrinix.ld.sdk.util.ProcessFileLock;
import com.norrinix.ld.sdk.util.SafeTask;
import com.norrinix.ld.sdk.util.ThreadPools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * @Description: run mdidsdk to get oaid
 */
public final class OaidProvider {
    /**
     * Last OAID result, shared across instances. Once non-null, getOaid's due path and
     * loadLocalDeviceInfo return it without calling the SDK or reading the cache.
     */
    public volatile static DeviceIdInfo3 deviceInfo;
    public final static byte[] lock = new byte[0];
    /**
     * True from the moment a request is submitted until notifyCallbacks runs; while it is set, new
     * requests only join callbacks.
     */
    public volatile static boolean msaCalling = false;
    /**
     * Callbacks are held weakly, so a caller must keep its own strong reference until called back
     * or it may be skipped.
     */
    public static List<WeakReference<DeviceIdCallback>> callbacks
            = new CopyOnWriteArrayList<>();
    /**
     * Kept per instance, so a new OaidProvider re-initialises the certificate, and a failed init
     * is retried on the next request.
     */
    public volatile boolean certInitialized = false;
    /**
     * Recreated for each SDK call; the listener and error paths count down whichever latch is
     * current when they run.
     */
    public volatile static CountDownLatch initLatch;
    public Context context;
    public LDConfig config;
    public DeviceIdProvider provider;
    // executorService
    public static ExecutorService executor;

    static {
        executor = ThreadPools.newCachedThreadPool();
    }

    public static volatile boolean msaLoaded = false;

    /**
     * Maps SDK return codes to messages that are used only for logging after InitSdk.
     */
    public final static Map<Integer, String> errorMessages = new HashMap<Integer, String>();

    static {
        errorMessages.put(1008610,
                "调用成功，获取接口是同步的");
        errorMessages.put(1008614,
                "调用成功，获取接口是异步的");
        errorMessages.put(1008616,
                "证书未初始化或证书无效");
        errorMessages.put(1008611,
                "不支持的厂商");
        errorMessages.put(1008612,
                "不支持的设备");
        errorMessages.put(1008613,
                "加载配置文件出错");
        errorMessages.put(1008615,
                "sdk 调用出错");
        // setGlobalTimeout runs only if loadLibrary succeeded, since both share this try. Any
        // Throwable, including a missing native library, is logged so class loading still
        // completes.
        try {
            // load library
            System.loadLibrary("msaoaidsec");
            msaLoaded = true;
            // 设置超时
            MdidSdkHelper.setGlobalTimeout(2500L);
        } catch (Throwable e) {
            Logger.log("load msa so failed: " + e);
        }
    }

    public OaidProvider(Context context, DeviceIdProvider provider, LDConfig config) {
        this.context = context;
        this.config = config;
        this.provider = provider;
    }

    /**
     * Falls back through the static result, then the cached id for the given type, and stores the
     * created object in deviceInfo, so later calls return it whatever type they pass. Returns null
     * when both are empty.
     */
    private DeviceIdInfo3 loadLocalDeviceInfo(DataType dataType) {
        if (deviceInfo != null) {
            return deviceInfo;
        }
        String localOaid = DeviceIdProvider.getCachedId(context, dataType);
        if (TextUtils.isEmpty(localOaid)) {
            return null;
        }
        deviceInfo = new DeviceIdInfo3(localOaid);
        return deviceInfo;
    }


    /**
     * 回调所有等待 oaid 结果的 callback，并更新缓存
     * @param info 获取到的结果，可为 null
     */
    private void notifyCallbacks(final DeviceIdInfo3 info) {
        //一 报告数据
        synchronized (lock) {
            // A null result keeps any earlier deviceInfo, so a timeout does not erase a value
            // found before.
            if (info != null) {
                deviceInfo = info;
            }
            // 这里标记了 msa 不进行调用
            msaCalling = false;
            Logger.debug("notify OAID callback.list.size is %d", callbacks.size());
            for (WeakReference<DeviceIdCallback> ref : callbacks) {
                DeviceIdCallback callback = ref.get();
                if (callback == null) {
                    Logger.debug("callDeviceIdCallBack.callBack is null");
                    continue;
                }
                try {
                    // Callbacks run while holding lock, so a callback that calls getOaid on this
                    // thread re-enters it, and one that throws does not stop the others.
                    callback.onValue(info);
                } catch (Throwable throwable) {
                    Logger.error("callDeviceIdCallBack", throwable);
                }
            }
            // If the SDK listener fires after a timeout has already notified, this runs again with
            // an empty list and only updates deviceInfo and the cache.
            callbacks.clear();
        }
        if (info == null) {
            Logger.debug("complete deviceInfo is null");
            return;
        }
        //二 更新缓存
        LockedRunner.run(this.context, this.config.isEnableFileLock(), new SafeTask() {
            @Override
            public final void doRun() {
                // The value is always stored under OAID_MSA, whatever type started the request,
                // and the write goes through LockedRunner with the file-lock setting.
                provider.saveCachedId(DataType.OAID_MSA, info.getOAID());
            }
        });
    }

    /**
     * 读取asset文件
     *
     * @param context  a {@link android.content.Context}.
     * @param fileName a {@link java.lang.String}.
     * @return a {@link java.lang.String} object.
     * @throws java.io.IOException if any.
     */
    public static String readAssetText(Context context, String fileName) throws IOException {
        // Each line gets a trailing newline, including the last; the stream is decoded with the
        // platform default charset and closed in finally. Read failures are logged and rethrown as
        // a new IOException.
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder text = new StringBuilder();
            for (String line; (line = reader.readLine()) != null; ) {
                text.append(line).append('\n');
            }
            return text.toString();
        } catch (IOException e) {
            Logger.error("loadPemFromAssetFile failed", e);
            throw new IOException("loadPemFromAssetFile");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                    // 不处理
                }
            }
        }
    }

    /**
     * 通过 MSA SDK 获取 OAID
     */
    public static void requestMsaOaid(final OaidProvider provider, final Context context, final DataType dataType) {
        /**
         * 该类里面 onSupport 会在后台线程中回调
         */
        final class MyJLibraryCallBack implements IIdentifierListener {

            /**
             * Builds a result only when the supplier is present and its OAID is non-empty;
             * otherwise waiting callers receive null.
             */
            @Override
            public void onSupport(IdSupplier _supplier) {
                DeviceIdInfo3 deviceIdInfo3 = null;
                if (_supplier != null && !TextUtils.isEmpty(_supplier.getOAID())) {
                    deviceIdInfo3 = new DeviceIdInfo3(_supplier.getOAID());
                }
                // Counting down lets the waiting thread in requestMsaOaid return before its 3 s
                // timeout. It comes first, so a request that a notified caller starts at once does
                // not get its new latch counted down by this one.
                initLatch.countDown();
                //设置结果
                provider.notifyCallbacks(deviceIdInfo3);
            }
        }
        Logger.debug(dataType.toString() + " try to get id from API");
        try {

            // 使用 assets 中的 .cert.pem 证书文件初始化证书
            if (!provider.certInitialized) {
                try {
                    // The asset is named after the package, for example com.example.app.cert.pem
                    // for package com.example.app. A missing file or failed init leaves
                    // certInitialized false, and the SDK call still proceeds.
                    String certContent = readAssetText(context, context.getPackageName() + ".cert.pem");
                    provider.certInitialized = MdidSdkHelper.InitCert(context, certContent);
                    Logger.debug("isCertInit: " + provider.certInitialized);
                } catch (Throwable e) {
                    Logger.error("loadMsaCert", e);
                }
            } else {
                Logger.info("msa sdk is init cert");
            }

            // The latch must exist before InitSdk, because the listener may count it down before
            // InitSdk returns.
            initLatch = new CountDownLatch(1);
            // call msa sdk
            int cod = MdidSdkHelper.InitSdk(context, Logger.debugEnabled, new MyJLibraryCallBack());
            // log
            Logger.debug("msa sdk back cod is %d", cod);
            if (errorMessages.containsKey(cod)) {
                Logger.debug("msa sdk back msg: %s", errorMessages.get(cod));
            }
        } catch (Throwable e) {
            Logger.error("callMsaSdk", e);
            // On an SDK exception the latch is released first so the await below returns at once,
            // and waiting callers get the local value.
            initLatch.countDown();
            provider.notifyCallbacks(provider.loadLocalDeviceInfo(dataType));
        }
        try {
            // wait getId success
            if (!initLatch.await(3, TimeUnit.SECONDS)) {
                // timeout
                Logger.debug("getOAID timeout");
                provider.notifyCallbacks(provider.loadLocalDeviceInfo(dataType));
            }
        } catch (Exception e) {
            Logger.error("await", e);
        }
    }

    /**
     * @param dataType
     */
    public final void getOaid(final Context context, final DeviceIdCallback callback, final DataType dataType) {

        ProcessFileLock fcntlLock = null;
        try {
            fcntlLock = ProcessFileLock.open(context,
                    "LD_SP_LOCK_FILE", config.isEnableFileLock());
            fcntlLock.lockBlocking();
            // label:获取id配置
            long idTypValue = DeviceIdProvider.getCloudConfigValue(this.context, dataType, 3L);

            Logger.debug(dataType.toString() + " get id current config  type is %d", idTypValue);

            // 获取标识符
            // 云控返回2，返回null
            if (idTypValue == 2L) {
                Logger.debug(dataType.toString() + " get id  now is disable");
                // Callbacks in this method run on the calling thread while the file lock is held,
                // both here and in the cached and local branches below.
                callback.onValue(null);
                return;
            }
            // 云控返回3，优先取本地id
            if (idTypValue == 3L) {
                Logger.debug(dataType.toString() + " get id try use local info first");
                String cachedId = DeviceIdProvider.getCachedId(this.context, dataType);
                if (!TextUtils.isEmpty(cachedId)) {
                    // The cached value also becomes the shared deviceInfo, so a later due request
                    // answers with it instead of calling the SDK.
                    deviceInfo = new DeviceIdInfo3(cachedId);
                    callback.onValue(deviceInfo);
                    return;
                }
            }

            // 判断当前类型的保存数据是否被云控判断为更新
            boolean isDataUpdateDue = DeviceIdProvider.isUpdateDue(context, dataType);
            // label:判断是否需要更新
            if (idTypValue == 1L || isDataUpdateDue) {
                Logger.debug(dataType.toString() + " cloud config Meet the conditions to obtain ID");
                Logger.debug(dataType.toString() + " get id is  has permission true");
                synchronized (lock) {
                    // 已有结果直接回调
                    if (deviceInfo != null) {
                        Logger.debug("getOAIDByMsaSDK  now deviceInfo is not null");
                        callback.onValue(deviceInfo);
                        return;
                    }
                    // add
                    callbacks.add(new WeakReference<DeviceIdCallback>(callback));
                    // 如果正在调用
                    if (msaCalling) {
                        Logger.debug("getOAIDByMsaSDK  now is calling msa sdk interface to get id");
                        return;
                    }
                    msaCalling = true;
                }
                // The time is stamped before the SDK call, so even a failed call waits a full
                // interval before the next due refresh.
                this.provider.saveLastUseTime(dataType);
                // 在线程池中调用 msa sdk
                executor.submit(new SafeTask() {
                    @Override
                    public final void doRun() {
                        // Runs on a pool thread, where requestMsaOaid blocks for up to 3 seconds;
                        // the file lock is released when getOaid returns, not when the SDK
                        // answers.
                        OaidProvider.requestMsaOaid(OaidProvider.this, context, dataType);
                    }
                });
            } else {
                synchronized (lock) {
                    // 正在调用 msa sdk 时等待其结果
                    if (msaCalling) {
                        Logger.debug("now is calling msa sdk get oaid");
                        callbacks.add(new WeakReference<DeviceIdCallback>(callback));
                        return;
                    }
                }
                Logger.debug("cant not get oaid from api  try use local info");
                // When the request is neither due nor in flight, the answer comes from
                // loadLocalDeviceInfo and may be null.
                callback.onValue(loadLocalDeviceInfo(dataType));
            }

        } catch (Exception e) {
            // An exception here is only logged, and a callback not yet reached is not called by
            // this path.
            Logger.error("getIdWithFileLock", e);
        } finally {
            if (fcntlLock != null) {
                try {
                    fcntlLock.unlock();
                    fcntlLock.close();
                } catch (Exception e) {
                    //不处理
                }
            }
        }
    }

}
