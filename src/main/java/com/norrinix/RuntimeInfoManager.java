/*
 * Keeps a runtime on/off switch and a key-value property store for the SDK, and records component
 * and ad-result data only while the switch is on. The switch lives in
 * LogSwitch.runtimeSwitchStatus. loadPropertySwitch fills it from the "runtime_switch" property,
 * savePropertySwitch writes both the store and memory, and each insert reads it first.
 * registerObserver watches LogSwitch.propertyUri; a change posts a message to PropertyHandler on a
 * background looper, which reloads the switch. Most instance methods are synchronized on the
 * singleton, so store and DAO calls made through them from different threads run one at a time.
 */
package com.norrinix;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class RuntimeInfoManager {

    public static RuntimeInfoManager instance;
    /**
     * Created along with the instance, so constructing the singleton casts
     * BackgroundHandlerThread.getInstance() to HandlerThread and takes its looper.
     * PropertyObserver posts reload messages here.
     */
    public PropertyHandler handler = new PropertyHandler();

    public static final int DEFAULT_STATUS = 0;
    public final String TAG = "RuntimeBaseInfoImpl";

    /**
     * Lazy singleton guarded by the class lock; the first call also creates the PropertyHandler.
     */
    public static RuntimeInfoManager getInstance() {
        synchronized (RuntimeInfoManager.class) {
            if (instance == null) {
                instance = new RuntimeInfoManager();
            }
            return instance;
        }
    }

    /**
     * Maps the stored "runtime_switch" value to the switch. Empty or missing gives DEFAULT_STATUS
     * (0), exactly "1" gives 1, and any other text, such as "true", gives 0. If the store throws,
     * the error is logged and the switch keeps its previous value. The method is static and
     * unsynchronized, and PropertyHandler calls it on the background looper without the instance
     * lock.
     */
    public static void loadPropertySwitch(Context context) {
        try {
            final RuntimePropertyStore store = new RuntimePropertyStore(context);
            String loadStatus = store.getPropertyValue("runtime_switch");
            if (TextUtils.isEmpty(loadStatus)) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "operatePropertyStatus value == null");
                LogSwitch.runtimeSwitchStatus = RuntimeInfoManager.DEFAULT_STATUS;
                return;
            }
            LogSwitch.runtimeSwitchStatus = "1".equals(loadStatus) ? 1 : 0;
        } catch (Exception e) {
            LogUtil.logError("RuntimeBaseInfoImpl", "operatePropertyStatus error:" + e.getMessage());
        }
    }

    public synchronized void refreshPropertySwitch(Context context) {
        LogSwitch.update(context);
    }

    /**
     * Returns silently when the switch is 0, when either argument is null, or when the list is
     * empty; otherwise the whole list goes to BaseComponentDao.insert. Running on the main thread
     * is only logged, not refused. Exceptions from the DAO are printed and swallowed.
     */
    public synchronized void insert(Context context, List<LevelDetailInfo> baseBean) {
        try {
            if (LogSwitch.runtimeSwitchStatus == 0) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "Ignore insert base component info.");
                return;
            }
            if (context == null || baseBean == null) {
                return;
            }
            if (baseBean.size() == 0) {
                return;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "BaseComponentImpl operate in main thread");
            }
            new BaseComponentDao(context).insert(baseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same gating as the list overload, except there is no size check, and the single record goes
     * through BaseComponentDao.save.
     */
    public synchronized void insert(Context context, LevelDetailInfo baseBean) {
        try {
            if (LogSwitch.runtimeSwitchStatus == 0) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "Ignore insert base component info.");
                return;
            }
            if (context == null || baseBean == null) {
                return;
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "BaseComponentImpl operate in main thread");
            }
            new BaseComponentDao(context).save(baseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ad-result records go to RuntimeInfoDao under the same switch and null checks.
     */
    public synchronized void insert(Context context, AdResultInfo baseBean) {
        try {
            if (LogSwitch.runtimeSwitchStatus == 0) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "Ignore insert runtime info.");
                return;
            }
            if (context == null || baseBean == null) {
                return;
            }

            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "RuntimeInfoImpl operate in main thread");
            }

            new RuntimeInfoDao(context).insert(baseBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-reads the switch from the store on every call rather than using the cached value, so the
     * answer reflects the store even if no observer fired. The reload also updates
     * LogSwitch.runtimeSwitchStatus for other callers.
     */
    public synchronized boolean isPropertySwitchOpened(Context context) {
        boolean isOpened;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "propertySwitchOpened operate in main thread");
        }
        loadPropertySwitch(context);
        isOpened = 1 == LogSwitch.runtimeSwitchStatus;
        return isOpened;
    }

    public synchronized void savePropertySwitch(Context context, int runtimePropertyStatus) {
        try {
            LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "insertPropertySwitchStatus:" + runtimePropertyStatus);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "insertPropertySwitchStatus operate in main thread");
            }

            // Persisting happens before the in-memory assignment, so if saveRuntimeSwitch throws,
            // the in-memory switch is left unchanged.
            final RuntimePropertyStore store = new RuntimePropertyStore(context);
            store.saveRuntimeSwitch(runtimePropertyStatus);
            //最后更新开关值
            LogSwitch.runtimeSwitchStatus = runtimePropertyStatus;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logError("RuntimeBaseInfoImpl", "insertPropertySwitchStatus:" + e.getMessage());
        }
    }

    public synchronized List<ReaperDebugConfig> getProperties(Context context) {
        final RuntimePropertyStore store = new RuntimePropertyStore(context);
        return store.getAllProperties();
    }

    public synchronized String getProperty(Context context, String key) {
        final RuntimePropertyStore store = new RuntimePropertyStore(context);
        return store.getPropertyValue(key);
    }

    /**
     * Updates SwitchCache first and then the store. If the store write throws, the exception
     * propagates while the cache already holds the new value.
     */
    public synchronized void putProperty(Context context, String key, String value) {
        SwitchCache.getInstance().setSwitch(key, value);
        final RuntimePropertyStore store = new RuntimePropertyStore(context);
        store.saveProperty(key, value);
    }

    /**
     * An inner class, so it can reach the manager's handler. It holds the Context through a
     * WeakReference, which each message carries on to PropertyHandler.
     */
    public class PropertyObserver extends ContentObserver {
        public Handler handler;
        public WeakReference<Context> contextReference;

        public PropertyObserver(Handler handler,
                                WeakReference<Context> contextReference) {
            super(handler);
            this.handler = handler;
            this.contextReference = contextReference;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "onChange uri: " + uri.toString());
            super.onChange(selfChange, uri);
            if (RuntimeInfoManager.this.handler != null) {
                Message message = RuntimeInfoManager.this.handler.obtainMessage();
                message.obj = contextReference;
                message.what = 0;
                RuntimeInfoManager.this.handler.sendMessage(message);
            }
        }
    }

    /**
     * A static nested class, so it holds no reference to the manager; it only calls the static
     * loadPropertySwitch.
     */
    public static class PropertyHandler extends Handler {
        public final String TAG = "RuntimePropertyHandler";

        public PropertyHandler() {
            super(((HandlerThread) BackgroundHandlerThread.getInstance()).getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    try {
                        // A message without a WeakReference, or whose Context has already been
                        // collected, is dropped without reloading.
                        if (!(msg.obj instanceof WeakReference)) {
                            return;
                        }
                        final Object contextObject = ((WeakReference) msg.obj).get();
                        if (contextObject == null) {
                            return;
                        }
                        Context context = (Context) contextObject;
                        loadPropertySwitch(context);
                    } catch (Exception e) {
                        LogUtil.logError("RuntimePropertyHandler", "RuntimePropertyHandler error:" + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each call registers another observer on LogSwitch.propertyUri and its descendants. Every
     * registered observer posts its own reload message for each change.
     */
    public synchronized void registerObserver(Context context) {
        if (context == null) {
            return;
        }
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil.logInfoIfDebug("RuntimeBaseInfoImpl", "RuntimePropertyImpl operate in main thread");
            }
            context.getContentResolver().registerContentObserver(LogSwitch.propertyUri, true,
                    new PropertyObserver(handler, new WeakReference<Context>(context)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 清空 SDK 相关运行数据
     */
    public void clearAllRuntimeInfo(Context context) {
        // Deletes the property store, then runtime info, then component data. If one delete
        // throws, the remaining ones are skipped and the error is only logged. Unlike the other
        // instance methods it is not synchronized, and it does not reset the in-memory switch.
        try {
            new RuntimePropertyStore(context).deleteAll();
            new RuntimeInfoDao(context).deleteAll();
            new BaseComponentDao(context).deleteAll();
        } catch (Exception e) {
            LogUtil.logError(TAG, "cleanAllRuntimeInfo error:" + e.getMessage());
        }
    }

}
