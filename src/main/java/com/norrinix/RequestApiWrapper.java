/*
 * Runs ad requests over HTTP for SDK wrappers that extend this class. loadAd2 queues an
 * AdRequestRunnable on the executor. The runnable checks the request policy, cuts the timeout to
 * the request deadline, posts a timeout message to a main-looper Handler, then runs the subclass's
 * AdRequestCall synchronously through the shared OkHttp client. The worker's result and the
 * timeout message race through claimAnswer, so the listener gets only the first. A late result is
 * reported to Tracker as expired and, if it succeeded, its ads go to TimeoutAdCacheManager.
 * Subclasses supply createRequestCall, and each call supplies buildRequest and parseResponse.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norrinix.loader.policy.AdRequestPolicy;
import com.norrinix.loader.policy.SupperPolicy;
import okhttp3.Request;
import okhttp3.Response;
import com.norrinix.wrapper.AdOkHttpClient;
import com.norrinix.wrapper.ISDKWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public abstract class RequestApiWrapper extends ISDKWrapper {

    public static final String TAG2 = "RequestAPIWrapper";

    public static final int MSG_TIMEOUT = 1;

    /**
     * Every loadAd2 call of this wrapper is queued on this executor, and each runnable holds its
     * worker thread for the whole blocking HTTP call.
     */
    public ExecutorService executor = ThreadPools.getSingleThreadExecutor();

    /**
     * Runs on the main thread, apart from the worker, so a timeout can answer while the HTTP call
     * is still blocked. It answers only if claimAnswer succeeds, that is, only if the worker has
     * not answered first.
     */
    public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIMEOUT: {
                    TimeoutToken token = (TimeoutToken) msg.obj;
                    AdRequestRunnable runnable = TimeoutToken.getRunnable(token);
                    if (runnable.claimAnswer()) {
                        LogUtil.logInfoIfDebug(TAG2, "mTimeoutHandler.handleMessage handle timeout " +
                                "SdkName: " + getSdkName());

                        runnable.notifyTimeout(TimeoutToken.getActivity(token));
                    }

                    // The token is cleared whether or not it answered, dropping its references to
                    // the runnable and the activity once the message has been handled.
                    TimeoutToken.release(token);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public RequestApiWrapper(Context appContext) {
        super(appContext);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public void loadAd2(final Activity activity, AdRequest adRequest, AdResponseListener
            responseListener) {
        // Returns at once. The listener is called later: from the worker thread for a result or a
        // policy failure, or from the main thread for a timeout.
        executor.execute(new AdRequestRunnable(activity, adRequest, responseListener));
    }

    /**
     * Called on the worker thread once per request; the returned call's execute3 does the blocking
     * work.
     */
    public abstract AdRequestCall createRequestCall(AdRequest adRequest);

    /**
     * setEncryptFailedResult, setNoAdResult and setErrorResult only fill the given builder, and
     * the caller still builds it. The build* helpers return a finished AdResult.
     */
    public void setEncryptFailedResult(AdResult.Builder builder) {
        builder.setSucceed(false)
                .setErrType("REQUEST_IO_EXCEPTION")
                .setErrCode("10010001")
                .setErrMsg("Failed to encrypt request data");
    }

    public AdResult buildDecodeFailedResponse(AdResult.Builder builder) {
        return builder.setSucceed(false)
                .setErrType("CONVERT_RESPONSE_EXCEPTION")
                .setErrCode("10010002")
                .setErrMsg("Failed to " + "decode response data").build();
    }

    /**
     * Unlike the builder-taking helpers, this and the two below start from
     * request.toAdRequestWrapper(); only the listed fields are set here.
     */
    public AdResult buildErrorResponse(AdRequest request, String errType,
                         String resCode, String message) {
        return request.toAdRequestWrapper()
                .setErrType(errType)
                .setErrCode(resCode)
                .setErrMsg(message).build();
    }

    // RequestIOException
    public AdResult buildIoErrorResponse(AdRequest request, String exceptionName,
                                               String message, String useTime) {
        // The exception class name goes in as the error code, and useTime is the elapsed
        // milliseconds as text, for example "java.net.SocketTimeoutException" and "3012".
        return request.toAdRequestWrapper()
                .setErrType("REQUEST_IO_EXCEPTION")
                .setErrCode(exceptionName)
                .setErrMsg(message)
                .setUseTime(useTime).build();
    }

    public AdResult buildEmptyBodyResponse(AdResult.Builder builder) {
        return builder.setSucceed(false)
                .setErrType("AD_LOAD_SUCCESS_NO_AD")
                .setErrCode("0")
                .setErrMsg("resBody is null").build();
    }

    /**
     * Used for exceptions thrown during run. The code is always "10040001", and the message is the
     * exception's message, which can be null.
     */
    public AdResult buildExceptionResponse(AdRequest request, Exception e) {
       return request.toAdRequestWrapper().setSucceed(false)
                .setErrCode("10040001")
                .setErrMsg(e.getMessage()).build();
    }

    /**
     * Code "0" with type AD_LOAD_SUCCESS_NO_AD: the request itself worked but brought no ad, the
     * same type that buildEmptyBodyResponse uses.
     */
    public void setNoAdResult(AdResult.Builder builder) {
        setErrorResult(builder, "0", "no ad return from this posId");
    }

    public void setErrorResult(AdResult.Builder builder, String errorCode, String errorMessage) {
        builder.setSucceed(false)
                .setErrType("AD_LOAD_SUCCESS_NO_AD")
                .setErrCode(errorCode)
                .setErrMsg(errorMessage);
    }

    /**
     * Carries the runnable and the activity in msg.obj, so the Handler can reach both for one
     * timeout message; release nulls both fields.
     */
    public static class TimeoutToken {
        public TimeoutToken(AdRequestRunnable runnable, Activity activity) {
            this.runnable = runnable;
            this.activity = activity;
        }

        private void clear() {
            runnable = null;
            activity = null;
        }

        public AdRequestRunnable runnable;
        public Activity activity;

        static AdRequestRunnable getRunnable(TimeoutToken token) {
            return token.runnable;
        }

        static Activity getActivity(TimeoutToken token) {
            return token.activity;
        }

        static void release(TimeoutToken token) {
            token.clear();
        }
    }

    /**
     * Inner class, so it uses the wrapper's result helpers, timeoutHandler, appContext and
     * getSdkName. One instance serves exactly one request.
     */
    public class AdRequestRunnable implements Runnable {

        public Activity activity;
        public AdRequest adRequest;
        public AdResponseListener listener;
        /**
         * Set once any answer is claimed or a policy failure is sent, not only on timeout. After
         * that, claimAnswer returns false for both the worker and the timeout message.
         */
        public boolean timedOut;
        /**
         * Milliseconds, as passed to sendMessageDelayed; run may lower it to fit the deadline.
         */
        public long timeout;
        /**
         * A value of 0 or less means the request has no deadline.
         */
        public long deadline;
        public long startTime;

        public AdRequestRunnable(Activity activity, AdRequest adRequest, AdResponseListener
                responseListener) {
            this.activity = activity;
            this.adRequest = adRequest;
            this.listener = responseListener;
            // Timeout and deadline are read when the runnable is built, but startTime is taken
            // when it starts running. Time spent waiting in the executor queue therefore counts
            // against the deadline but not against the timeout.
            timeout = adRequest.getAdToTimeout();
            deadline = adRequest.getRequestDeadLine();
        }

        @Override
        public void run() {
            // Also the base for useTime in reportFailure.
            startTime = System.currentTimeMillis();
            AdResult adResult = null;

            try {
                // check ad request policy
                if (!checkPolicy(activity)) {
                    // A failed policy check has already answered the listener with
                    // NOT_SUPPORT_AD_TYPE, and no timeout is scheduled on this path.
                    return;
                }

                LogUtil.logInfoIfDebug(TAG2, "AdRequestRunnable.run mStartTime: " + startTime +
                        ", mTimeout: " + timeout + ", mRequestDeadline: " + deadline +
                        ", SdkName: " + getSdkName());
                // Example: start 1000, timeout 5000 and deadline 4000 give 6000 > 4000, so timeout
                // becomes 3000. A deadline already past gives a negative timeout, which
                // Handler.sendMessageDelayed treats as no delay.
                if (deadline > 0 && (startTime + timeout) > deadline) {
                    timeout = deadline - startTime;
                }

                LogUtil.logInfoIfDebug(TAG2, "AdRequestRunnable.run mTimeout: " + timeout +
                        ", SdkName: " + getSdkName());
                // Scheduled before the HTTP call, so the timeout fires on time however long
                // execute3 blocks.
                scheduleTimeout(activity);

                boolean isDebugTimeout = isDebugTimeoutEnabled();
                if (isDebugTimeout) {
                    LogUtil.logInfoIfDebug(TAG2, "AdRequestRunnable.run is mock request time, " +
                            "mTimeout: " + timeout + ", SdkName: " + getSdkName());
                    // Debug mode skips the call after scheduling the timeout, so the listener's
                    // only answer is the REQUEST_TIMEOUT result.
                    return;
                }

                AdRequestCall call = createRequestCall(adRequest);
                // Exceptions other than IOException thrown inside execute3, for example a runtime
                // exception from parseResponse, are not caught there and end up in the catch
                // below.
                adResult = call.execute3();

            } catch (Throwable throwable) {
                LogUtil.logError(TAG2, "exception when request ad : " + throwable);
                throwable.printStackTrace();
                // An Error leaves adResult null, so nothing is delivered from here; only the
                // scheduled timeout answers, if one was scheduled before the Error.
                if (throwable instanceof Exception) {
                    adResult = buildExceptionResponse(adRequest, (Exception) throwable);
                }
            }

            // adResult is also null when execute3 returns null, for example through the default
            // handleFailedResponse; the timeout then answers instead.
            if (listener != null && adResult != null) {
                if (!claimAnswer()) {
                    // This branch means the timeout has already answered. A successful late result
                    // is stored in TimeoutAdCacheManager under the request id and ad sense, and
                    // both outcomes are reported as expired.
                    if (adResult.isSucceed()) {
                        onRequestExpiredSuccess();
                        TimeoutAdCacheManager.getInstance().addTimeoutAds(appContext,
                                adRequest.getAdRequestId(),
                                adRequest.getReaperAdSense(),
                                adResult.getAdInfoList());
                    } else {
                        onRequestExpiredFailure();
                    }

                } else {
                    // claimAnswer has set timedOut before the callback, so a timeout message
                    // handled afterwards sees the request as answered.
                    listener.onAdResponse(activity, adResult);
                }

                LogUtil.logInfoIfDebug(TAG2, "mAdRequest = " + adRequest + ", isSucceed = " +
                        adResult.isSucceed());
            }

            // Drops the activity reference when the request ends; the timeout token keeps its own
            // reference until its message is handled.
            activity = null;
        }

        public void scheduleTimeout(Activity activity) {
            Message msg = new Message();
            msg.what = MSG_TIMEOUT;
            msg.obj = new TimeoutToken(this, activity);
            // One message per run. Nothing here removes it, so it still fires after the worker has
            // answered and then finds that claimAnswer returns false.
            timeoutHandler.sendMessageDelayed(msg, timeout);
        }

        /**
         * Synchronized on the runnable so the worker and the main-thread timeout can't both see
         * false and both answer; only the first caller gets true.
         */
        private synchronized boolean claimAnswer() {
            if (timedOut) {
                return false;
            }
            timedOut = true;
            return true;
        }


        /**
         * A type-6 policy is narrowed to one inner policy, type 3 before type 1, and replaces the
         * request's policy, so later code sees only the inner one.
         */
        private boolean checkPolicy(Activity activity) {
            AdRequestPolicy policy = adRequest.getAdRequestPolicy();
            boolean supported = false;
            // policy types 3 and 1 are used directly; type 6 is a super policy holding others
            if (policy.getType() == 3
                    || policy.getType() == 1) {
                supported = true;
            } else if (policy.getType() == 6) {
                SupperPolicy supperPolicy = (SupperPolicy) policy;
                AdRequestPolicy nativePolicy =
                        supperPolicy.getRequestPolicy(3);
                if (nativePolicy != null) {
                    adRequest.setAdRequestPolicy(nativePolicy);
                    supported = true;
                } else {
                    AdRequestPolicy normalPolicy =
                            supperPolicy.getRequestPolicy(1);
                    if (normalPolicy != null) {
                        adRequest.setAdRequestPolicy(normalPolicy);
                        supported = true;
                    }
                }

                // 超级策略未定义支持的请求策略
                if (!supported) {
                    // Only a type-6 policy holding neither type 3 nor type 1 reaches here; other
                    // types go to notifyPolicyNotSupported below.
                    notifyPolicyListNotSupported(activity, new String[]{"POLICY_NATIVE", "POLICY_NORMAL"});
                }
            } else {
                notifyPolicyNotSupported(activity, policy);
            }
            return supported;
        }

        private void notifyTimeout(Activity activity) {
            timedOut = true;
            AdResult adResult = buildErrorResponse(adRequest,
                    "REQUEST_TIMEOUT",
                    "1",
                    "request ad time out return, " +
                            "timeout: " + timeout + "ms");
            if (listener != null) {
                listener.onAdResponse(activity, adResult);
                LogUtil.logInfoIfDebug(TAG2, "onRequestTimeout. mAdRequest = " + adRequest +
                        ", isSucceed = " + adResult.isSucceed());
            }
        }

        public void notifyPolicyNotSupported(Activity activity, AdRequestPolicy policy) {
            // The policy notify methods set timedOut directly instead of through claimAnswer; no
            // timeout has been scheduled when they run.
            timedOut = true;
            String emsg = "ad type is " + adRequest.getAdsAdvType() + ", this " +
                    "type not support ad policy type [" + policy.getTypeName() + "]";
            LogUtil.logError(TAG2, emsg);
            AdResult adResult = buildErrorResponse(adRequest,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    emsg);
            if (listener != null) {
                listener.onAdResponse(activity, adResult);
                LogUtil.logInfoIfDebug(TAG2, "notifyNotSupportAdType. mAdRequest = " + adRequest +
                        ", isSucceed = " + adResult.isSucceed());
            }
        }

        /**
         * policyTypes only feed the message, which prints the list as [POLICY_NATIVE,
         * POLICY_NORMAL].
         */
        public void notifyPolicyListNotSupported(Activity activity, String[] policyTypes) {
            timedOut = true;
            List<String> policyTypeList = new ArrayList<>();
            for (String type : policyTypes) {
                policyTypeList.add(type);
            }
            String emsg = "ad type is " + adRequest.getAdsAdvType() + ", the policy type is POLICY_SUPPER, " +
                    "but not contain " + policyTypeList;
            LogUtil.logError(TAG2, emsg);
            AdResult adResult = buildErrorResponse(adRequest,
                    "NOT_SUPPORT_AD_TYPE",
                    "2",
                    emsg);
            if (listener != null) {
                listener.onAdResponse(activity, adResult);
                LogUtil.logInfoIfDebug(TAG2, "notifyNotSupportAdType. mAdRequest = " + adRequest +
                        ", isSucceed = " + adResult.isSucceed());
            }
        }

        public void onRequestExpiredSuccess() {
            LogUtil.logError(TAG2, "ad request success, and has expired");
            reportFailure("AD_LOAD_SUCCESS_TIMEOUT",
                    "ad request success, and has expired");
        }

        public void onRequestExpiredFailure() {
            LogUtil.logError(TAG2, "ad request failed, and has expired");
            reportFailure("AD_LOAD_FAILED_TIMEOUT",
                    "ad request failed, and has expired");
        }

        /**
         * useTime runs from the start of run to now, so it includes the policy check and the whole
         * call; the code is always "101".
         */
        private void reportFailure(String errType, String failMsg) {
            long useTime =  System.currentTimeMillis() - startTime;
            FailedReport builder = new FailedReport();
            builder.adInfo = adRequest.toAdRequestBuilder();
            builder.setFailure(errType, "101", failMsg,
                    String.valueOf(useTime));
            Tracker.getInstance().reportAdRequest(appContext, builder);
        }
    }

    /**
     * Each call makes one HTTP request, plus at most one repeat when retry is true. The other
     * hooks default to accepting every successful response and not retrying.
     */
    public abstract class AdRequestCall {
        /**
         * Put into the request's params so the repeat happens once. It stays there afterwards, so
         * a later execute3 with the same AdRequest doesn't repeat.
         */
        public static final String KEY_RETRY_TRIED = "request_ad_tried";

        public Context context;
        public AdRequest adRequest;
        public boolean retry = false;

        public AdRequestCall(Context context, AdRequest request, boolean retry) {
            this.adRequest = request;
            this.context = context;
            this.retry = retry;
        }

        public AdRequestCall(Context context, AdRequest request) {
            this.adRequest = request;
            this.context = context;
        }

        public abstract Request buildRequest();

        /**
         * An IOException from parseResponse becomes a CONVERT_RESPONSE_EXCEPTION result with code
         * "0"; other exceptions pass up to run.
         */
        private AdResult convertResponse(AdRequest adRequest, Response response) {
            try {
                return parseResponse(adRequest, response);
            } catch (IOException e) {
                LogUtil.logError(TAG2, "convertResponse exception" + e.toString());
                e.printStackTrace();
                // CONVERT_RESPONSE_EXCEPTION
                return convertException(adRequest, e);
            }
        }

        public abstract AdResult parseResponse(AdRequest adRequest, Response response) throws
                IOException;

        /**
         * Consulted only when retry is false and the status is unsuccessful. Returning true hands
         * the response to handleFailedResponse, whose default returns null.
         */
        public boolean shouldRetry(Response response) {
            return false;
        }

        public AdResult handleFailedResponse(AdRequest adRequest, Response response) {
            return null;
        }

        /**
         * Consulted only for successful responses; false gives AD_LOAD_FAILED_ON_TIME with the
         * HTTP code and message.
         */
        public boolean isResponseValid(Response response) {
            return true;
        }

        private AdResult convertException(AdRequest adRequest, Exception e) {
            AdResult.Builder builder = adRequest.toAdRequestWrapper();
            builder.setSucceed(false)
                    .setErrType("CONVERT_RESPONSE_EXCEPTION")
                    .setErrCode("0")
                    .setErrMsg(e.getMessage());
            return builder.build();
        }

        public AdResult execute3() {
            // Local start time for useTime in IO errors, separate from the runnable's startTime.
            long startTime = System.currentTimeMillis();
            Response response = null;
            try {
                Request request = buildRequest();
                response = AdOkHttpClient.INSTANCE.getOkHttpClient().newCall(request).execute();
                if (response != null) {
                    LogUtil.logInfoIfDebug(TAG2, "response = " + response);
                    // OkHttp's isSuccessful is true for status 200 to 299; every other status goes
                    // to the branches below.
                    if (response.isSuccessful()) {
                        boolean valid = isResponseValid(response);
                        if (valid) {
                            return convertResponse(adRequest, response);
                        } else {
                            return buildErrorResponse(adRequest,
                                    "AD_LOAD_FAILED_ON_TIME",
                                    String.valueOf(response.code()),
                                    response.message());
                        }

                    } else {
                        if (retry) {
                            Map<String, Object> params = adRequest.getParams();
                            // Example: a first 500 puts the marker in and calls execute3 again; a
                            // second 500 finds the marker and returns AD_LOAD_FAILED_ON_TIME with
                            // code "500". The first response is closed only after the nested call
                            // returns.
                            if (!params.containsKey(KEY_RETRY_TRIED)) {
                                params.put(KEY_RETRY_TRIED, "true");
                                return execute3();
                            } else {
                                return buildErrorResponse(adRequest,
                                        "AD_LOAD_FAILED_ON_TIME",
                                        String.valueOf(response.code()),
                                        response.message());
                            }

                        } else {
                            if (shouldRetry(response)) {
                                return handleFailedResponse(adRequest, response);
                            }

                            return buildErrorResponse(adRequest,
                                    "AD_LOAD_FAILED_ON_TIME",
                                    String.valueOf(response.code()),
                                    response.message());
                        }
                    }

                }

            } catch (IOException e) {
                long useTime = System.currentTimeMillis() - startTime;
                LogUtil.logError(TAG2, e.getMessage() + " fail " + new Date(System.currentTimeMillis()));
                String emsg = e.getMessage();
                String errCode = e.getClass().getName();
                AdResult result;
                // The network is checked after the failure. With no network at that moment the
                // type is NO_NETWORK; otherwise it is REQUEST_IO_EXCEPTION.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    AdResult.Builder builder = adRequest.toAdRequestWrapper();
                    result = builder.setErrType("NO_NETWORK")
                            .setErrCode(errCode).setErrMsg(emsg)
                            .setUseTime(String.valueOf(useTime)).build();
                } else {
                    result = buildIoErrorResponse(adRequest, errCode, emsg, String.valueOf(useTime));
                }
                e.printStackTrace();
                return result;

            } finally {
                // response is still null when buildRequest or execute throws, and closeQuietly
                // receives that null.
                IoUtils.closeQuietly(response);
            }
            // Reached only if execute gave a null response; run then delivers nothing and the
            // timeout answers.
            return null;
        }

    }
}
