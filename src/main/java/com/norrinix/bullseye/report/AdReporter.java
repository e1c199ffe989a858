/*
 * Builds a protobuf install request and posts its bytes through the shared HTTP client's
 * install-report call, together with the mid and rc4Key. The request carries the request id,
 * whichever of the IMEI, OAID and Android ID are non-empty, and the given package names. The
 * outcome is only logged: ret and msg of a parsed InstallResponse on success, and the HTTP code,
 * transport error or parse error otherwise. Nothing is returned to the caller.
 */
package com.norrinix.bullseye.report;

import android.text.TextUtils;

import com.norrinix.bullseye.common.Strings;
import com.norrinix.bullseye.d.DebugLog;
import com.norrinix.bullseye.http.BullseyeHttpClient;
import com.norrinix.bullseye.proto.BullseyeClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 重复投放上报：把已安装应用的包名和本次请求ID一起上报到安装上报接口
 */
public class AdReporter {

    public static final String TAG = "Bullseye-AdReporter";

    public static void reportRedundant(String mid, String requestId, String rc4Key, String imei,
                                       String oaid, String androidId, List<String> packageNames) {
        BullseyeClient.InstallRequest.Builder builder = BullseyeClient.InstallRequest.newBuilder();
        // The bid is set unconditionally; only the device identifiers below are skipped when
        // empty, so an absent identifier is left out of the message rather than sent as an empty
        // string.
        builder.setBid(requestId);
        if (!TextUtils.isEmpty(imei)) {
            builder.setImei(imei);
        }
        if (!TextUtils.isEmpty(oaid)) {
            builder.setOaid(oaid);
        }
        if (!TextUtils.isEmpty(androidId)) {
            builder.setAndroidid(androidId);
        }
        builder.addAllPackageName(packageNames);
        BullseyeHttpClient.getInstance().postInstallReport(mid, requestId, rc4Key,
                builder.build().toByteArray(), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        DebugLog.logError(TAG, Strings.builder(
                                "reportRedundant failed: ").append(e.getMessage()).toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            ResponseBody body = response.body();
                            // The body is parsed only on a 2xx code with a non-null body; any
                            // other response logs just its HTTP code.
                            if (response.isSuccessful() && body != null) {
                                BullseyeClient.InstallResponse resp =
                                        BullseyeClient.InstallResponse.parseFrom(body.bytes());
                                DebugLog.logFormatted(TAG, "reportRedundant ret: %s, msg: %s",
                                        resp.getRet(), resp.getMsg());
                            } else {
                                DebugLog.logFormatted(TAG, "reportRedundant http code: %d", response.code());
                            }
                        } catch (Exception e) {
                            DebugLog.logError(TAG, Strings.builder(
                                    "reportRedundant: ").append(e.toString()).toString());
                        } finally {
                            // Closing in finally releases the response whether parsing succeeded,
                            // the status was an error or parseFrom threw.
                            response.close();
                        }
                    }
                });
    }
}
