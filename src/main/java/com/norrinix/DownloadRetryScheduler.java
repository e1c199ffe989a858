/*
 * Retries failed ad resource downloads. addTask starts the download at once when the current
 * network allows it. Otherwise it queues the task and registers a connectivity receiver. On each
 * connectivity change that leaves a network up, onNetworkChanged downloads the eligible queued
 * tasks and unregisters the receiver once the queue is empty. Per the code's own checks, network
 * type 0 means none, 1 means Wi-Fi and 5 means mobile, and a task type of 1 limits it to Wi-Fi.
 * setCacheManager must be called before any retry, because every download goes through
 * cacheManager.
 */
package com.norrinix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.norrinix.cache.AdCacheManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 下载失败，重试调度器
 */
public class DownloadRetryScheduler {

    public static final String TAG = "DownloadRetryScheduler";

    public static DownloadRetryScheduler instance ;

    /**
     * Used for network checks and for both registering and unregistering the receiver, so the same
     * Context serves both calls.
     */
    public final Context context ;
    /**
     * Keeps register and unregister paired, so the receiver is never registered twice or
     * unregistered while not registered.
     */
    public boolean registered = false ;

    public AdCacheManager cacheManager ;
    /**
     * Synchronized because addTask and receiver callbacks both touch it; iterating it still needs
     * its lock, as taken in onNetworkChanged.
     */
    public List<RetryTask> retryTasks ;

    public DownloadRetryScheduler(Context context) {
        this.context = context ;
        retryTasks = Collections.synchronizedList(new ArrayList<RetryTask>()) ;
    }

    /**
     * The first call creates the instance and keeps its context; the context passed on later calls
     * is ignored.
     */
    public static synchronized DownloadRetryScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadRetryScheduler(context) ;
        }

        return instance ;
    }

    /**
     * Returns true only when a download was started. With no network, or on mobile (5) for a task
     * limited to type 1, it returns false and the caller queues the task.
     */
    private boolean retryTask(RetryTask task) {
        int networkType = NetworkUtils.getNetworkType(context);
        // 网络不可用的情况，不重试下载
        if (networkType == 0) {
            LogUtil.logInfoIfDebug(TAG, "[retryTask] no network, not retry download now!");
            return false;
        }

        // 网络是手机，但task的下载方式为wifi下载，不重试下载
        if (networkType == 5
                && RetryTask.getDownloadNetworkType(task) == 1) {
            LogUtil.logInfoIfDebug(TAG, "[retryTask] network is mobile, but download network is wifi, not retry download now!");
            return false;
        }

        cacheManager.downloadAdResource(RetryTask.getUrl(task), RetryTask.getAdInfo(task));
        return true;
    }

    private void registerConnectivityReceiver() {
        if (!registered) {
            registered = true ;
            IntentFilter filter = new IntentFilter() ;
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION) ;
            context.registerReceiver(connectivityReceiver, filter) ;

            LogUtil.logInfoIfDebug(TAG, "register connectivity change listener");
        } else {
            LogUtil.logInfoIfDebug(TAG, "already register connectivity change listener, ignore");
        }
    }

    private void unregisterConnectivityReceiver() {
        if (registered) {
            registered = false ;
            context.unregisterReceiver(connectivityReceiver) ;
            LogUtil.logInfoIfDebug(TAG, "unregister connectivity change listener");
        } else {
            LogUtil.logInfoIfDebug(TAG, "not register connectivity change listener, ignore unregister");
        }
    }

    public void setCacheManager(AdCacheManager manager) {
        this.cacheManager = manager ;
    }

    /**
     * A task that could be retried immediately is never queued or watched.
     */
    public void addTask(RetryTask task) {
        boolean retry = retryTask(task);
        // 已经重试下载，不需要把下载失败的task加入到DownloadRetryScheduler中来安排重试
        if (retry) {
            return;
        }

        // RetryTask does not override equals, so this blocks only re-adding the same instance; two
        // tasks for the same url are both queued.
        if (!retryTasks.contains(task)) {
            LogUtil.logInfoIfDebug(TAG, "[addTask] add retry task: " + task);
            retryTasks.add(task);
        }
        if (!retryTasks.isEmpty()) {
            registerConnectivityReceiver();
        }
    }

    /**
     * Tasks are first collected into a separate list and only then removed, so retryTasks is not
     * changed while it is being iterated. On Wi-Fi (1) every task runs. On mobile (5) only tasks
     * not limited to type 1 run. Any other type runs none, but the receiver is still unregistered
     * if the queue is already empty.
     */
    public void onNetworkChanged(int networkType) {
        List<RetryTask> needRetryTasks = new ArrayList<>() ;
        // 只要网络变成wifi就执行所有的下载重试
        if (networkType == 1) {
            needRetryTasks.addAll(retryTasks);
        } else if (networkType == 5) {
            synchronized (retryTasks) {
                for (RetryTask retryTask : retryTasks) {
                    // 如果网络变成手机网络，只执行下载网络为非wifi的资源
                    if (RetryTask.getDownloadNetworkType(retryTask) != 1) {
                        needRetryTasks.add(retryTask);
                    }
                }
            }
        }

        // Collected tasks are downloaded directly, without the network check in retryTask.
        for(RetryTask task : needRetryTasks) {
            retryTasks.remove(task);
            cacheManager.downloadAdResource(RetryTask.getUrl(task), RetryTask.getAdInfo(task));
        }

        needRetryTasks.clear();
        if (retryTasks.isEmpty()) {
            unregisterConnectivityReceiver();
        }
    }

    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A change to no network (0) is ignored, so queued tasks wait for the next change.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int networkType = NetworkUtils.getNetworkType(context);
                // 0 表示无网络
                if (networkType != 0) {
                    onNetworkChanged(networkType);
                }
            }
        }
    };

    /**
     * Holds one failed download: the resource url, its ad info and the network type it may be
     * retried on.
     */
    public static class RetryTask {

        public String url ;
        public AdInfo2 adInfo;
        public int downloadNetworkType;

        public RetryTask(String url, AdInfo2 adInfo, int downloadType) {
            this.url = url ;
            this.adInfo = adInfo ;
            //缓存下载的网络基准，待网络恢复时判断是否能重新触发缓存。
            this.downloadNetworkType = downloadType;
        }

        public static int getDownloadNetworkType(RetryTask task) {
            return task.downloadNetworkType;
        }

        public static String getUrl(RetryTask task) {
            return task.url;
        }

        public static AdInfo2 getAdInfo(RetryTask task) {
            return task.adInfo;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("RetryTask{");
            sb.append("mDownloadNetwork='").append(downloadNetworkType).append('\'');
            sb.append(", mAdInfo=").append(adInfo);
            sb.append(", mUrl=").append(url);
            sb.append('}');
            return sb.toString();
        }
    }
}
