/*
 * Wires the SDK together. Init builds the identifier and OAID providers and links them to each
 * other. It then creates the cloud config updater, registers for broadcast actions and schedules a
 * config update. Later action codes either turn off safe mode or trigger another config check. The
 * synchronous getters delegate to DeviceIdProvider with policy 3. getOAID goes through
 * OaidProvider's callback path with the OAID_MSA type.
 */
package com.norrinix.ld.sdk.internals;

import android.content.Context;

import com.norrinix.ld.sdk.DeviceIdCallback;
import com.norrinix.ld.sdk.LDConfig;
import com.norrinix.ld.sdk.util.Logger;

/**
 * SdkService 实现：创建各标识符提供者、云控更新及广播分发，并响应广播事件
 */
public final class SdkServiceImpl implements SdkService, ActionDispatcher.Listener {
    /**
     * 无云控配置时的策略：优先使用本地缓存
     */
    public static final long DEFAULT_ID_CONFIG = 3L;

    public Context context;
    public LDConfig config;
    public DeviceIdProvider deviceIdProvider;
    public OaidProvider oaidProvider;
    public CloudConfigUpdater cloudConfigUpdater;
    public ActionDispatcher actionDispatcher;

    @Override
    public void init(Context context, LDConfig config) {
        this.context = context;
        this.config = config;
        deviceIdProvider = new DeviceIdProvider(context, config);
        oaidProvider = new OaidProvider(context, deviceIdProvider, config);
        // OaidProvider gets the DeviceIdProvider through its constructor and is assigned back
        // here, so each one can reach the other.
        deviceIdProvider.oaidProvider = oaidProvider;
        cloudConfigUpdater = new CloudConfigUpdater(context, config);
        actionDispatcher = new ActionDispatcher();
        actionDispatcher.listeners.add(this);
        actionDispatcher.register(context);
        // This runs last, after every field it might need has been set.
        cloudConfigUpdater.scheduleUpdate();
    }

    @Override
    public void onActionCode(int actionCode) {
        Logger.debug("onActionCode %d", actionCode);
        // 3：关闭安全模式；1、2（网络变化、亮屏）：检查云控是否到期
        if (actionCode == 3) {
            disableSafeMode();
        } else {
            cloudConfigUpdater.scheduleUpdate();
        }
    }

    @Override
    public void disableSafeMode() {
        // The same LDConfig instance was handed to both providers and the updater in init, so this
        // change is seen by all of them.
        config.setEnableSafeMode(false);
        cloudConfigUpdater.scheduleUpdate();
    }

    @Override
    public String getDeviceId() {
        // Policy 3 prefers a cached value, as DEFAULT_ID_CONFIG describes.
        return deviceIdProvider.getIdWithConfig(context, DataType.IMEI, DEFAULT_ID_CONFIG);
    }

    @Override
    public String getAndroidId() {
        return deviceIdProvider.getIdWithConfig(context, DataType.ANDROID_ID, DEFAULT_ID_CONFIG);
    }

    @Override
    public String getSerial() {
        return deviceIdProvider.getIdWithConfig(context, DataType.SERIAL_NO, DEFAULT_ID_CONFIG);
    }

    @Override
    public String getLDId() {
        // LD_ID is read without a policy value, unlike the three getters above, which pass
        // DEFAULT_ID_CONFIG.
        return deviceIdProvider.getId(context, DataType.LD_ID);
    }

    @Override
    public void getOAID(DeviceIdCallback callback) {
        // 等待结果的回调只被弱引用持有（OaidProvider.callbacks），故直接传入调用方的回调
        oaidProvider.getOaid(context, callback, DataType.OAID_MSA);
    }

    @Override
    public boolean isCloudConfigReady() {
        return DeviceIdProvider.isCloudConfigReady(context);
    }
}
