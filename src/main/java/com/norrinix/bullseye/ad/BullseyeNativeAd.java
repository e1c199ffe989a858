/*
 * Reports ad lifecycle events to the tracking URLs carried in a server response. Each public on*
 * method maps an event to a TrackType and passes it to analystTrack, which moves the work off the
 * main looper thread when the caller is on it. doAnalystTrackWork then walks the creative's
 * app-info track list. URLs of a track whose type matches the event are sent unchanged, while URLs
 * of COMMON tracks first have their type and failure placeholders rewritten. Each request is an
 * asynchronous GET through the shared BullseyeHttpClient, and its callbacks only log the outcome
 * and close the response body.
 */
package com.norrinix.bullseye.ad;

import android.os.Looper;
import android.text.TextUtils;

import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.annotation.KeepSource;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.d.TaskExecutor;
import com.norrinix.bullseye.http.BullseyeHttpClient;
import com.norrinix.bullseye.proto.BullseyeClient;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 原生广告定义类
 */
@KeepSource
public class BullseyeNativeAd {

    public static final String TAG = "Bullseye-BullseyeNativeAd";

    /**
     * Ad space from the server response that this ad belongs to; only callers set and read it, and
     * reporting works from the Creative passed to each event method instead.
     */
    public BullseyeClient.Response.AdSpace mAdSpace;

    public void setAdSpace(BullseyeClient.Response.AdSpace adSpace) {
        this.mAdSpace = adSpace;
    }

    public BullseyeClient.Response.AdSpace getAdSpace() {
        return mAdSpace;
    }

    /**
     * 媒体应用调用此方法通知展示上报
     *
     * @param creative 包含广告信息的Creative对象
     */
    public void onAdShow(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.IMPRESSION);
    }

    /**
     * 媒体应用调用此方法通知点击上报
     *
     * @param creative 包含广告信息的Creative对象
     */
    public void onAdClick(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.CLICK);
    }

    /**
     * 媒体应用调用此方法通知app开始下载
     *
     * @param creative 包含广告信息的Creative对象
     */
    public void onAdDownloadStart(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_BEGIN);
    }

    /**
     * 媒体应用调用此方法通知app下载完成，下载是否成功上报
     *
     * @param creative 包含广告信息的Creative对象
     * @param success  是否下载成功
     * @param msg      如果下载失败，失败的原因
     */
    public void onAdDownloadComplete(BullseyeClient.Response.Creative creative, boolean success, String msg) {
        // Both outcomes report DOWNLOAD_END; only the failure branch passes msg, so COMMON track
        // URLs get their fail placeholder filled only when a download fails.
        if (success) {
            DebugLog.logFormatted(TAG, "onAdDownloadComplete success!");
            analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_END);
        } else {
            DebugLog.logFormatted(TAG, "onAdDownloadComplete failed! msg: %s", msg);
            analystTrack(creative, BullseyeClient.Response.TrackType.DOWNLOAD_END, msg);
        }
    }

    /**
     * 媒体应用调用此方法通知app安装完成上报
     *
     * @param creative 包含广告信息的Creative对象
     */
    public void onAppInstalled(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.INSTALL);
    }

    /**
     * 媒体应用调用此方法需要通知app被拉起上报
     *
     * @param creative 包含广告信息的Creative对象
     */
    public void onAppOpened(BullseyeClient.Response.Creative creative) {
        analystTrack(creative, BullseyeClient.Response.TrackType.OPEN);
    }

    private void analystTrack(final BullseyeClient.Response.Creative creative, final BullseyeClient.Response.TrackType type) {
        // A null msg means there is no failure reason, which leaves any fail placeholder in COMMON
        // URLs untouched.
        analystTrack(creative, type, null);
    }

    private void analystTrack(final BullseyeClient.Response.Creative creative, final BullseyeClient.Response.TrackType type,
                              final String msg) {
        // Comparing loopers tells whether the caller is on the main thread. There the track walk
        // and URL building are handed to TaskExecutor; on any other thread they run inline before
        // the event method returns.
        boolean isOnUiThread = Looper.myLooper() == Looper.getMainLooper();
        if (isOnUiThread) {
            TaskExecutor.enqueue(new TaskExecutor.NoCallbackTask<Object>() {
                @Override
                public Object doInBackground() {
                    onAnalystTrack(creative, type, msg);
                    return null;
                }
            }, 0);
        } else {
            onAnalystTrack(creative, type, msg);
        }
    }

    private void onAnalystTrack(BullseyeClient.Response.Creative creative, BullseyeClient.Response.TrackType type, String msg) {
        // Any exception from the walk, such as a null app info, is caught and logged here, so it
        // never reaches the media app. An exception on one URL also stops the remaining tracks of
        // that event.
        try {
            doAnalystTrackWork(creative, type, msg);
        } catch (Exception e) {
            DebugLog.logError(TAG, Strings.builder(
                    "onAnalystTrack failed. exception: ").append(e.getMessage()).toString());
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        }
    }

    private void doAnalystTrackWork(BullseyeClient.Response.Creative creative, BullseyeClient.Response.TrackType type, String msg) {
        BullseyeClient.Response.AppInfo appInfo = creative.getAppInfo();
        // With no track list the event is silently dropped and no request is made.
        List<BullseyeClient.Response.Track> trackList = appInfo.getTrackList();
        if (trackList == null) {
            return;
        }
        // Example: onAdClick with tracks IMPRESSION, CLICK and COMMON sends the CLICK URLs as they
        // are and sends the COMMON URLs rewritten with type=CLICK. The IMPRESSION track matches
        // neither branch and is skipped.
        for (BullseyeClient.Response.Track track : trackList) {
            if (track.getTrackType() == type) { //直接上报监测服务器地址
                doDirectReportWork(track);
            } else if (track.getTrackType() == BullseyeClient.Response.TrackType.COMMON) {//扩展监测地址，需要替换监测上报类型和下载结果
                doReplaceReportWork(track, type, msg);
            }
        }
    }

    /**
     * 直接上报
     */
    private void doDirectReportWork(BullseyeClient.Response.Track track) {
        DebugLog.logFormatted(TAG, "doDirectReportWork start. type: %s", track.getTrackType());
        final List<String> trackUrlList = track.getTrackUrlList();
        // A matching track with no URLs is logged as an error and contributes no requests.
        if (trackUrlList == null || trackUrlList.size() <= 0) {
            DebugLog.logError(TAG, Strings.builder(
                    "doDirectReportWork failed. track type: ").append(track.getTrackType()).toString());
            return;
        }

        // One asynchronous GET per URL; the requests are queued in list order, but their callbacks
        // can complete in any order.
        for (String url : trackUrlList) {
            // Final copy so the anonymous callback can capture the URL for its log lines.
            final String finalUrl = url;
            DebugLog.logFormatted(TAG, "try report url: %s", url);
            BullseyeHttpClient.getInstance().get(url,
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            DebugLog.logError(TAG, Strings.builder(
                                    "doDirectReportWork failed. response onFailure!"
                            ).append(e.getMessage()).toString());
                            DebugLog.logFormatted(TAG, "report url failed: %s", finalUrl);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            DebugLog.logDebug(TAG, "doDirectReportWork success. response onResponse!");
                            DebugLog.logFormatted(TAG, "report url success: %s", finalUrl);
                            // Closing the body releases the connection back to OkHttp; the
                            // response content itself is never read.
                            try {
                                if (response != null) {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        body.close();
                                    }
                                }
                            } catch (Exception e) {
                                DebugLog.logError(TAG, Strings.builder(
                                        "doDirectReportWork: ").append(e.toString()).toString());
                            }
                        }
                    });
        }
    }

    /**
     * 需要替换类型和结果上报
     *
     * @param track 需要上报的Track对象
     * @param type  上报类型
     * @param msg   下载失败原因，如果是展示，点击，开始下载，安装，拉取没有失败原因则传null
     */
    private void doReplaceReportWork(BullseyeClient.Response.Track track, BullseyeClient.Response.TrackType type, String msg) {
        DebugLog.logFormatted(TAG, "doReplaceReportWork start. type: %s", track.getTrackType());
        final List<String> trackUrlList = track.getTrackUrlList();
        if (trackUrlList == null || trackUrlList.size() <= 0) {
            DebugLog.logError(TAG, Strings.builder(
                    "doReplaceReportWork failed. track type: ").append(track.getTrackType()).toString());
            return;
        }

        for (String u : trackUrlList) {
            String url = u;
            //__TYPE__  替换  type=__TYPE__
            final String oldTypeStr = "type=__TYPE__";
            // type.name() gives the enum constant name, so CLICK turns type=__TYPE__ into
            // type=CLICK. replace changes every occurrence and leaves a URL without the
            // placeholder as it was.
            final String newTypeStr = "type=" + type.name();
            url = url.replace(oldTypeStr, newTypeStr);

            //__FAILD__ 结果上报
            if (type == BullseyeClient.Response.TrackType.DOWNLOAD_END) {
                // Only a non-empty failure message fills the fail placeholder. For a successful
                // download or any other event, the __FAILD__ token stays in the URL as sent.
                if (!TextUtils.isEmpty(msg)) {
                    String encodedMsg = msg;
                    try {
                        // Encoding keeps the message from breaking the query, so "disk full"
                        // becomes fail=disk+full. In the catch path the raw message is used
                        // instead.
                        encodedMsg = URLEncoder.encode(msg, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    url = url.replace("fail=__FAILD__", "fail=" + encodedMsg);
                }
            }

            // Final copy of the rewritten URL so the callback can log exactly what was requested.
            final String reportUrl = url;
            DebugLog.logFormatted(TAG, "try report url: %s", reportUrl);
            BullseyeHttpClient.getInstance().get(reportUrl, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    DebugLog.logError(TAG, Strings.builder(
                            "doReplaceReportWork failed. response onFailure!"
                    ).append(e.getMessage()).toString());
                    DebugLog.logFormatted(TAG, "report url failed: %s", reportUrl);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    DebugLog.logDebug(TAG, "doReplaceReportWork success. response onResponse!");
                    DebugLog.logFormatted(TAG, "report url success: %s", reportUrl);
                    try {
                        if (response != null) {
                            ResponseBody body = response.body();
                            if (body != null) {
                                body.close();
                            }
                        }
                    } catch (Exception e) {
                        DebugLog.logError(TAG, Strings.builder(
                                "doReplaceReportWork: ").append(e.toString()).toString());
                    }
                }
            });
        }
    }
}
