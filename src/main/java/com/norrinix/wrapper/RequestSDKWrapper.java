/*
 * Wraps one ad source so that each load gets its own timed request. loadAd2 asks the subclass for
 * an AsyncAdRequester, whose request method fits the timeout to the request deadline, posts a
 * delayed timeout message to a main-thread handler and then runs the source-specific doRequest.
 * The requester's isResponded flag is the state shared with that handler: when the message fires,
 * a failure is reported only if the flag is still false. Every failure path ends in
 * onAdRequestFailedCallback, which builds an AdResult carrying the error and elapsed time and
 * passes it to the listener.
 */
package com.norrinix.wrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norrinix.AdRequest;
import com.norrinix.AdResponseListener;
import com.norrinix.AdResult;
import com.norrinix.ErrorCode;
import com.norrinix.ExceptionFormatter;
import com.norrinix.FailedReport;
import com.norrinix.LogUtil;
import com.norrinix.Tracker;
import com.norrinix.TimeoutAdCacheManager;
import com.norrinix.loader.policy.AdRequestPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * sdk的包装基类
 *
 */
public abstract class RequestSDKWrapper extends ISDKWrapper {

  public static final String TAG3 = "RequestSDKWrapper";
  public static final int MSG_REQUEST_TIMEOUT = 1;

  /**
   * Runs on the main looper, so the timeout check and the failure callback it may send always run
   * on the UI thread, whatever thread scheduled them.
   */
  public Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_REQUEST_TIMEOUT:
          //超时上报
          RequestHolder holder = (RequestHolder) msg.obj;
          AsyncAdRequester requester = RequestHolder.getRequester(holder);
          Activity curAct = RequestHolder.getActivity(holder);
          if (!requester.isResponded) {
            LogUtil.logInfoIfDebug(TAG3, "mTimeoutHandler.handleMessage handle timeout SdkName: " + getSdkName());
            requester.onAdRequestFailedCallback(curAct, "REQUEST_TIMEOUT", "1",
                "request ad time out return, timeout: " + requester.timeout + "ms");
          }
          // Drops the holder's references to the requester and activity once the timeout has been
          // handled, whether or not a failure was reported.
          RequestHolder.recycle(holder);
          break;
      }
    }
  };

  public RequestSDKWrapper(Context context) {
    super(context);
  }

  public abstract class AsyncAdRequester {

    public AdRequest adRequest;

    public long startTime;

    public boolean isResponded;

    public long timeout;

    public AdResponseListener adResponseListener;

    /**
     * Absolute wall-clock time in milliseconds, compared against System.currentTimeMillis() plus
     * timeout; a value of zero or less means no deadline applies.
     */
    public long requestDeadline;

    public AdRequestPolicy policy;

    public AsyncAdRequester(AdRequest adRequest, AdResponseListener adResponseListener) {
      this.adRequest = adRequest;
      this.policy = adRequest.getAdRequestPolicy();
      this.adResponseListener = adResponseListener;
      this.timeout = adRequest.getAdToTimeout();
      this.requestDeadline = adRequest.getRequestDeadLine();
    }

    /**
     * Order matters: the timer is posted before doRequest, so a source that throws or never
     * answers is still covered by the timeout message.
     */
    public void request(Activity activity) {
      startTime = System.currentTimeMillis();
      LogUtil.logInfoIfDebug(TAG3, "AsyncAdRequester.request mStartTime: " + startTime + ", mTimeout: " + timeout + ", mRequestDeadline: " + requestDeadline
          + ", SdkName: " + getSdkName());
      // Shortens the timeout so it ends at the deadline, e.g. startTime 10000, timeout 5000,
      // deadline 12000 gives 15000 > 12000, so timeout becomes 2000. If the deadline has already
      // passed the result is negative, which Handler.sendMessageDelayed treats as zero delay.
      if (requestDeadline > 0 && startTime + timeout > requestDeadline) {//判断超时是否超出请求的deadline间隔
        //超出
        timeout = requestDeadline - startTime;
      }
      LogUtil.logInfoIfDebug(TAG3, "AsyncAdRequester.request mTimeout: " + timeout + ", SdkName: " + getSdkName());
      // 设置定时器，超时控制
      scheduleTimeout(activity);
      try {
        //mock超时
        if (isDebugTimeoutEnabled()) {
          LogUtil.logInfoIfDebug(TAG3, "AsyncAdRequester.request is mock request time, mTimeout: " + timeout + ", SdkName: " + getSdkName());
          return;
        }
        doRequest(activity);
      } catch (Throwable e) {
        // Set before reporting so the pending timeout message, already posted above, does not send
        // a second failure for the same request.
        isResponded = true;
        e.printStackTrace();
        String errorMessage = "Exception when request ad : " + ExceptionFormatter
            .formatThrowable(e);
        LogUtil.logError(TAG3, errorMessage);
        onAdRequestFailedCallback(activity, "REQUEST_IO_EXCEPTION", "0",
            errorMessage);
      }

    }

    public abstract void doRequest(Activity activity);

    /**
     * Builds the result and stores its ad info list in TimeoutAdCacheManager, keyed by this
     * request's id and ad sense.
     */
    public void reportRequest(AdResult.Builder myAdResultBuilder) {
      TimeoutAdCacheManager
          .getInstance()
          .addTimeoutAds(appContext, adRequest.getAdRequestId(),
              adRequest.getReaperAdSense(), myAdResultBuilder.build().getAdInfoList());
    }

    /**
     * True only when strictly more than timeout ms have passed, e.g. startTime 1000, timeout 3000:
     * now 4000 gives false, now 4001 gives true.
     */
    public boolean isExpired() {
      return System.currentTimeMillis() - startTime > timeout;
    }

    public void handleNoAd(Activity curActivity) {
      String errMsg = "ad request success, but no ad";
      LogUtil.logError(TAG3, errMsg);
      onAdRequestFailedCallback(curActivity,
          "AD_LOAD_SUCCESS_NO_AD", "201",
          errMsg);
    }

    /**
     * Unlike the other handlers, this one does not call the listener; it only sends a tracker
     * report with code 101 and the elapsed milliseconds.
     */
    public void handleExpiredSuccess() {
      String errMsg = "ad request success, and has expired";
      LogUtil.logError(TAG3, errMsg);
      FailedReport failedReport = new FailedReport();
      failedReport.adInfo = adRequest.toAdRequestBuilder();
      failedReport.setFailure("AD_LOAD_SUCCESS_TIMEOUT",
          "101", errMsg,
          String.valueOf(System.currentTimeMillis() - startTime));
      Tracker.getInstance().reportAdRequest(appContext, failedReport);

    }

    /**
     * Same tracker-only report as handleExpiredSuccess, but with the failed-timeout type.
     */
    public void handleExpiredFailure() {
      String errMsg = "ad request failed, and has expired";
      LogUtil.logError(TAG3, errMsg);
      FailedReport failedReport = new FailedReport();
      failedReport.adInfo = adRequest.toAdRequestBuilder();

      failedReport.setFailure("AD_LOAD_FAILED_TIMEOUT",
          "101", errMsg,
          String.valueOf(System.currentTimeMillis() - startTime));
      Tracker.getInstance().reportAdRequest(appContext, failedReport);
    }

    /**
     * Each call posts a new message with a new holder, so calling it twice schedules two separate
     * timeout checks.
     */
    public void scheduleTimeout(Activity activity) {
      Message msg = new Message();
      msg.what = MSG_REQUEST_TIMEOUT;
      msg.obj = new RequestHolder(this, activity);
      timeoutHandler.sendMessageDelayed(msg, timeout);
    }

    public void onAdTypeNotSupported(Activity curActivity) {
      isResponded = true;
      String errorMessage = "the " + getSdkName() + " source not support ad type ["
          + adRequest.getAdsAdvType() + "]";
      onAdRequestFailedCallback(curActivity,
          "NOT_SUPPORT_AD_TYPE", "2",
          errorMessage);
    }

    public void onDirectAppNotInstalled(Activity curActivity, String appPackage) {
      isResponded = true;
      String errorMessage = "the direct app [" + appPackage + "] not installed";
      onAdRequestFailedCallback(curActivity,
          "DIRECT_APP_NOT_INSTALLED", "0",
          errorMessage);
    }

    public void onPolicyNotSupported(Activity curActivity,
        AdRequestPolicy policy) {
      isResponded = true;
      String errorMessage =
          "ad type is " + adRequest.getAdsAdvType() + ", "
              + "this type not support ad policy type [" + policy.getTypeName() + "]";
      onAdRequestFailedCallback(curActivity,
          "NOT_SUPPORT_AD_TYPE", "2",
          errorMessage);
    }

    /**
     * Wraps the single name in an array so the message format matches the multi-name case.
     */
    public void onPolicyTypeNotSupported(Activity activity, String policyTypeName) {
      onPolicyTypesNotSupported(activity, new String[]{policyTypeName});
    }

    public void onPolicyTypesNotSupported(Activity curActivity, String[] policyTypeNames) {
      isResponded = true;
      // The array is copied into a list so the message prints the names in list form, such as [a,
      // b].
      List<String> policyTypes = new ArrayList<>();
      for (String policyTypeName : policyTypeNames) {
        policyTypes.add(policyTypeName);
      }
      String errorMessage =
          "ad type is " + adRequest.getAdsAdvType() + ", "
              + "the policy type is POLICY_SUPPER, but not contain "
              + policyTypes;
      onAdRequestFailedCallback(curActivity,
          "NOT_SUPPORT_AD_TYPE", "2",
          errorMessage);
    }

    public void onActivityReleased(Activity activity) {
      isResponded = true;
      String errorMessage = "activity has released before request ad";
      onAdRequestFailedCallback(activity,
          "ERROR_TYPE_ACTIVITY_IS_NULL", "100",
          errorMessage);
    }

    /**
     * Converts the numeric code to a string and delegates, so both overloads report the same way.
     */
    public void onAdLoadFailedCallback(Activity curActivity, int errCode, String errMsg) {
      onAdLoadFailedCallback(curActivity, String.valueOf(errCode), errMsg);
    }

    public void onAdLoadFailedCallback(Activity curActivity, String errCode, String errMsg) {
      // The looked-up message is only logged; the listener receives the caller's errMsg unchanged.
      final String errMessage = ErrorCode.getErrorMessage(getSdkName(), String.valueOf(errCode));
      onAdRequestFailedCallback(curActivity, "AD_LOAD_FAILED_ON_TIME", errCode,
          errMsg);
      LogUtil.logError(TAG3, "adRequest failed, errorMessage: " + errMessage);
    }

    public void onAdLoadExpireCallback(Activity curActivity, String errCode, String errMsg) {
      final String errMessage = ErrorCode.getErrorMessage(getSdkName(), String.valueOf(errCode));
      onAdRequestFailedCallback(curActivity, "AD_LOAD_BUT_EXPIRE", errCode,
          errMsg);
      LogUtil.logError(TAG3, "onAdLoadExpireCallback, errorMessage: " + errMessage);
    }

    /**
     * Elapsed time is measured from startTime, which is only set in request(), so calls made
     * before request() measure from zero. The AdResult is built even when no listener is set, and
     * the method then returns without notifying anyone.
     */
    public void onAdRequestFailedCallback(Activity activity, String errType, String errCode, String errMsg) {
      LogUtil.logError(TAG3, "adRequest failed, SdkName: " + getSdkName() + ", errType: " + errType
          + ", errCode: " + errCode + ", errMsg: " + errMsg);
      long useTime = System.currentTimeMillis() - startTime;
      AdResult adResult = adRequest.toAdRequestWrapper().setErrType(errType).setErrCode(errCode)
          .setErrMsg(errMsg).setUseTime(String.valueOf(useTime)).build();
      if (adResponseListener == null) {
        return;
      }
      adResponseListener.onAdResponse(activity, adResult);
    }
  }

  /**
   * Carries the requester and activity as the timeout message's obj so the handler can find both
   * when the delay ends.
   */
  public static class RequestHolder {

    public AsyncAdRequester requester;

    public Activity activity;

    public RequestHolder(AsyncAdRequester requester, Activity activity) {
      this.requester = requester;
      this.activity = activity;
    }

    private void clear() {
      requester = null;
      activity = null;
    }

    public static AsyncAdRequester getRequester(RequestHolder holder) {
      return holder.requester;
    }

    public static Activity getActivity(RequestHolder holder) {
      return holder.activity;
    }

    public static void recycle(RequestHolder holder) {
      holder.clear();
    }
  }

  /**
   * Called once per loadAd2, so each load gets a fresh requester with its own timer and
   * isResponded flag.
   */
  public abstract AsyncAdRequester createRequester(AdRequest adRequest, AdResponseListener adResponseListener);

  @Override
  public void loadAd2(Activity activity, AdRequest adRequest, AdResponseListener adResponseListener) {
    createRequester(adRequest, adResponseListener).request(activity);
  }

  @Override
  public boolean isSupported() {
    // This base reports the source as unsupported unless a subclass overrides it.
    return false;
  }

  /**
   * Prefers the given activity as the context and falls back to the application context when the
   * activity is null.
   */
  public Context getContext(Activity activity) {
    Context context = appContext;
    if (activity != null) {
      context = activity;
    }
    return context;
  }
}
