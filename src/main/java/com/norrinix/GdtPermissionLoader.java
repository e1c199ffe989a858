/*
 * Fetches permission descriptions from a URL on a background thread and adds each one to the given
 * ReaperAppMiitInfoImpl. loadPermissionInfo posts a task to PermissionLoadHandler, whose Handler
 * runs on the single HoldAdHandlerThread. The blocking network call therefore stays off the
 * caller's thread, and queued loads run one at a time in post order. Results arrive
 * asynchronously: the caller gets nothing back, and failures are only logged.
 */
package com.norrinix;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.norrinix.common.Device;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import okhttp3.Request;
import okhttp3.Response;
import com.norrinix.wrapper.AdOkHttpClient;

import java.util.Map;

public class GdtPermissionLoader {
    private static final String LOG_TAG = "GDTPermissionLoadHttpHelper";

    public static void loadPermissionInfo(Context context, String permissionUrl, ReaperAppMiitInfoImpl reaperAppMiitInfo) {
        PermissionLoadHandler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        Request request = new Request.Builder()
                                .addHeader("content-type", "application/json;charset:utf-8")
                                .addHeader("User-Agent", Device.getUserAgent(context))
                                .url(permissionUrl)
                                .build();
                        Response response = null;
                        try {
                            //calling the Sync method and block until you get a response.
                            response = AdOkHttpClient.INSTANCE.getOkHttpClient().newCall(request).execute();
                            if (response.isSuccessful()) {
                                String jsonData = response.body().string();
                                LogUtil.logInfoIfDebug(LOG_TAG, "load body:" + jsonData);
                                // 解析
                                if (!TextUtils.isEmpty(jsonData)) {
                                    JSONObject object = JSON.parseObject(jsonData);
                                    if (object != null) {
                                        // The body is expected to be one object whose keys are
                                        // permission keys and whose values are objects with title,
                                        // desc and level. For example,
                                        // {"camera":{"title":"Camera","desc":"x","level":1}} adds
                                        // one permission with key camera. A missing level reads as
                                        // 0 through getIntValue.
                                        for(Map.Entry<String, Object> entry : object.entrySet()){
                                            String key = entry.getKey();
                                            // A value that is not an object makes this cast throw.
                                            // The catch below logs it and the loop stops, keeping
                                            // the permissions already added.
                                            JSONObject value = (JSONObject) entry.getValue();
                                            String title = value.getString("title");
                                            String desc = value.getString("desc");
                                            int level = value.getIntValue("level");
                                            reaperAppMiitInfo.addPermission(new ReaperPermissionList.ReaperPermissionImpl(title, desc, key, level));
                                        }
                                    } else {
                                        LogUtil.logError(LOG_TAG, "query device status failed. parse object is null");
                                    }
                                } else {
                                    LogUtil.logError(LOG_TAG, "query device status failed. response body is empty");
                                }
                            } else {
                                LogUtil.logError(LOG_TAG, "query device status failed. response not successful");
                            }
                        } catch (Throwable e) {
                            LogUtil.logError(LOG_TAG, "query device status " + e.toString());
                            e.printStackTrace();
                        } finally {
                            // The response is closed on every path, including after an exception.
                            IoUtils.closeQuietly(response);
                        }
                    }
                }
        );
    }

    public static class PermissionLoadHandler {

        private static final String LOG_TAG = "ReaperGDTPermissionLoadHandler";

        /**
         * Built when the class loads, from the looper of the already started HoldAdHandlerThread,
         * so every task posted here runs on that one thread in order.
         */
        private static final Handler handler = new Handler(HoldAdHandlerThread.getInstance().getLooper());

        public static void post(Runnable r) {
            LogUtil.logInfoIfDebug(LOG_TAG, "post r: " + r);
            handler.post(r);
        }

        public static void postDelayed(Runnable r, long delayMillis) {
            LogUtil.logInfoIfDebug(LOG_TAG, "postDelayed delayMillis: " + delayMillis + ", r: " + r);
            handler.postDelayed(r, delayMillis);
        }

        public static Looper getLooper2() {
            return handler.getLooper();
        }

        /** 移除任务 */
        public static void removeCallbacks(Runnable r) {
            LogUtil.logInfoIfDebug(LOG_TAG, "remove r: " + r);
            // Only removes r while it is still waiting in the queue; a task that is already
            // running finishes.
            handler.removeCallbacks(r);
        }

        private PermissionLoadHandler() {
        }

        public static class HoldAdHandlerThread extends HandlerThread {
            private static HoldAdHandlerThread INSTANCE;
            private static final String LOG_TAG = "ReaperHoldAdHandlerThread";

            static {
                // Created and started during class initialization, so getInstance returns a
                // running thread with a looper.
                INSTANCE = new HoldAdHandlerThread();
            }

            private HoldAdHandlerThread() {
                super("ReaperHoldAdHandlerThread");
                // start is called in the constructor, so the looper exists when the Handler above
                // asks for it.
                start();
                LogUtil.logInfoIfDebug(LOG_TAG, "create");
            }

            public static HoldAdHandlerThread getInstance() {
                return INSTANCE;
            }
        }
    }
}
