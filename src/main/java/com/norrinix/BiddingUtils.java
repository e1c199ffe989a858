/*
 * Handles bidding results. toPlatformCode turns the internal reason codes 100 to 104 into each ad
 * platform's own code, and the two notify methods post work to a dedicated handler thread. There
 * each result is reported to Tracker and then given to the ad's callback when it is a
 * BiddingAdCallBack. Otherwise it goes to the shared AdCacheManager, with code 7 for a win and 8
 * for a loss. setAdCacheManager must run before that fallback can happen; while the manager is
 * null, the fallback is skipped.
 */
package com.norrinix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.norrinix.cache.AdCacheManager;
import com.norrinix.loader.listener.AdCallBack;
import com.norrinix.loader.listener.BiddingAdCallBack;

public class BiddingUtils {
    public static final String TAG = "BiddingUtils";

    public static final int REASON_100 = 100;
    public static final int REASON_101 = 101;
    public static final int REASON_102 = 102;
    public static final int REASON_103 = 103;
    public static final int REASON_104 = 104;

    /**
     * Shared fallback target for callbacks that do not take bidding notices. It is written under
     * the class lock but read without it.
     */
    public static AdCacheManager adCacheManager;

    public static synchronized void setAdCacheManager(AdCacheManager cacheManager) {
        LogUtil.logInfoIfDebug(TAG, "init adCacheManager: " + cacheManager);
        BiddingUtils.adCacheManager = cacheManager;
    }

    /**
     * 将内部原因代码转换为各广告平台要求的代码，未知平台或代码返回0
     */
    public static final int toPlatformCode(String adPlatformName, int code) {
        // Examples: ("baidu_sdk", 101) returns 100 and ("guangdiantong", 102) returns 2, while
        // ("kuaishou", 101) falls out of its branch and returns 0. A null platform matches no
        // branch, since equals on a literal returns false.
        if ("baidu_sdk".equals(adPlatformName)) {
            switch (code) {
                case REASON_100:
                    return 203;
                case REASON_101:
                    return 100;
                case REASON_102:
                    return 202;
                case REASON_103:
                    return 301;
                case REASON_104:
                    return 900;
            }
        } else if ("guangdiantong".equals(adPlatformName)) {
            switch (code) {
                case REASON_100:
                    return 1;
                case REASON_101:
                case REASON_102:
                    return 2;
                case REASON_103:
                case REASON_104:
                    return 10001;
            }
        } else if ("kuaishou".equals(adPlatformName)) {
            // Only reason 100 has a code for this platform.
            if (code == REASON_100)return 2;
        }else if ("chuanshanjia".equals(adPlatformName)){
            switch (code){
                case REASON_100:
                    return 102;
                case REASON_101:
                    return 2;
                case REASON_102:
                case REASON_103:
                case REASON_104:
                    return 1;
            }
        }else if ("oppo_sdk".equals(adPlatformName)){
            switch (code){
                case REASON_100:
                    return 1;
                case REASON_101:
                    return 2;
                case REASON_102:
                    return 3;
                case REASON_103:
                case REASON_104:
                    return 4;
            }
        }else if ("vivo_sdk".equals(adPlatformName)){
            switch (code){
                case REASON_100:
                    return 1;
                case REASON_101:
                    return 2;
                case REASON_102:
                    return 3;
                case REASON_103:
                case REASON_104:
                    return 10001;
            }
        }
        // Reached for an unknown platform, or for a code with no case in its platform's branch.
        return 0;
    }

    public static void sendWinNotification2(final Context context, final AdInfo2 adInfo, final int originalPrice, final int sendPrice) {
        // The body runs later on the bidding thread, so the caller returns at once and the
        // callbacks never fire on the caller's thread.
        BiddingHandler.post(new Runnable() {
            @Override
            public void run() {
                AdCallBack adCallBack2 = adInfo.getAdCallBack();
                LogUtil.logInfoIfDebug(TAG, "sendWinNotification. price: " + originalPrice + ", secondPrice: " + sendPrice + ", adCallBack: " + adCallBack2 + ", " + adInfo);
                Tracker.getInstance().reportAdBidding(context, new AdLossEvent(adInfo));
                if (adCallBack2 instanceof BiddingAdCallBack) {
                    ((BiddingAdCallBack) adCallBack2).sendWinNotification(originalPrice, sendPrice);
                } else {
                    LogUtil.logInfoIfDebug(TAG, "sendWinNotification. price: " + originalPrice + ", secondPrice: " + sendPrice + ", mAdCacheManager = " + adCacheManager);
                    if (getAdCacheManager() != null) {
                        // Code 7 is what the cache manager gets for a win; the null check covers
                        // the case where setAdCacheManager has not run.
                        getAdCacheManager().onBiddingResult(7, adInfo);
                    }
                }
            }
        });
    }

    public static void sendLossNotification2(final Context context, final AdInfo2 adInfo) {
        BiddingHandler.post(new Runnable() {
            @Override
            public void run() {
                AdCallBack adCallBack2 = adInfo.getAdCallBack();
                LogUtil.logInfoIfDebug(TAG, "sendLossNotification. adCallBack: " + adCallBack2 + ", " + adInfo);
                // The loss is reported with reason 100, then sent to the callback with the ad's
                // own bidding price and an empty message.
                Tracker.getInstance().reportAdBidding(context, new AdLossEvent(adInfo, 100));
                if (adCallBack2 instanceof BiddingAdCallBack) {
                    ((BiddingAdCallBack) adCallBack2).sendLossNotification(adInfo.getBiddingPrice(), 100, "");
                } else {
                    LogUtil.logInfoIfDebug(TAG, "sendLossNotification. mAdCacheManager: " + adCacheManager + ", " + adInfo);
                    if (getAdCacheManager() != null) {
                        // Code 8 marks a loss for the cache manager.
                        getAdCacheManager().onBiddingResult(8, adInfo);
                    }
                }
            }
        });
    }

    public static AdCacheManager getAdCacheManager() {
        return adCacheManager;
    }

    /**
     * 竞价通知使用的HandlerThread
     */
    public static class BiddingThread extends HandlerThread {
        public static final String THREAD_NAME = "ReaperBiddingThread";

        public static BiddingThread instance = new BiddingThread();

        /**
         * Starts the thread in the constructor. The static instance is built when the class loads,
         * so the thread is running before any handler asks for its looper.
         */
        public BiddingThread() {
            super(THREAD_NAME);
            start();
            LogUtil.logInfoIfDebug(THREAD_NAME, "create");
        }

        public static BiddingThread getInstance() {
            return instance;
        }
    }

    public static class BiddingHandler {
        public static final String TAG = "BiddingHandler";
        /**
         * Created when BiddingHandler is first used. HandlerThread.getLooper waits until the
         * thread has a looper, so every posted Runnable runs on that one thread in order.
         */
        public static final Handler handler = new Handler(BiddingThread.getInstance().getLooper());

        public static void post(Runnable r) {
            LogUtil.logInfoIfDebug(TAG, "post r: " + r);
            handler.post(r);
        }

        public static void postDelayed(Runnable r, long delayMillis) {
            LogUtil.logInfoIfDebug(TAG, "postDelayed delayMillis: " + delayMillis + ", r: " + r);
            handler.postDelayed(r, delayMillis);
        }

        public static Looper getLooper() {
            return handler.getLooper();
        }

        public static void removeCallbacks(Runnable r) {
            LogUtil.logInfoIfDebug(TAG, "remove r: " + r);
            handler.removeCallbacks(r);
        }
    }

}
