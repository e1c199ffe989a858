/*
 * Configures a WebView with fixed settings and routes its page events through a pluggable
 * listener. WebViewListener owns the WebViewClient, WebChromeClient and DownloadListener that
 * setWebViewListener installs on the view. Each callback catches its own exceptions and forwards
 * to overridable hooks, which feed a PageSession. The session tracks one page load: a start opens
 * it, an error for the same URL marks it failed, and a finish for that URL closes it and reports
 * the result once. Every load or reload entry point resets the session first, and links that are
 * not web or file URLs are handed to other apps through intents.
 */
package com.norrinix.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norrinix.ActionResolver;
import com.norrinix.LogUtil;
import com.norrinix.DisplayUtils;
import com.norrinix.aidl.IWebViewDownloadListener;
import android.support.annotation.CallSuper;

import java.net.URISyntaxException;
import java.util.Map;

/**
 * 一个广义的WebView
 */
public class WeakWebView extends WebView {

    public static final String TAG = "WeakWebView";

    /**
     * Subclasses implement the four abstract hooks. The clients call through the listener field,
     * which holds this same object, so any subclass override of an onXxx2 method is what runs.
     */
    public static abstract class WebViewListener {

        /**
         * onError only ever receives ERROR_NETWORK or ERROR_UNKNOWN from onLoadError.
         */
        public static int ERROR_NETWORK = -2;  //网络错误
        public static int ERROR_UNKNOWN = -1;  //未知错误
        public static int ERROR_NONE = 0;  //未发生错误

        public Context context;
        /**
         * Hands the download URL to the remote callback. If setDownloadCallback was never called,
         * the null callback throws inside the try, and that counts as a failure.
         */
        public DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // failed is set only in the catch, so the finally block closes the Activity just
                // when requestDownload returned normally and the context is an Activity.
                boolean failed = false;
                try {
                    getDownloadCallback().requestDownload(url);
                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                } finally {
                    // 下载请求未出错时关闭界面
                    if (!failed && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            }
        };
        public IWebViewDownloadListener downloadCallback;

        /**
         * Forwards progress and title changes to the hooks and swallows any exception, so a
         * failing subclass cannot escape into the WebView callback.
         */
        public WebChromeClient chromeClient = new WebChromeClient() {
            // WebView的进度变动时调用
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                try {
                    getListener().onProgressChanged2(webView, progress);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // WebView的标题变动时调用
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                try {
                    getListener().onReceivedTitle2(webView, title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Each override wraps its hook call in try/catch. Both shouldOverrideUrlLoading variants
         * fall back to false, which lets the WebView load the URL, if anything throws.
         */
        public WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                try {
                    getListener().onPageStarted2(webView, url, favicon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    getListener().onPageFinished2(webView, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                try {
                    getListener().onReceivedError3(webView, webResourceRequest, webResourceError);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int statusCode, String description, String failingUrl) {
                try {
                    getListener().onReceivedError2(webView, statusCode, description, failingUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
                try {
                    getListener().onReceivedHttpError2(webView, webResourceRequest, webResourceResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // API 21+ variant: it first reopens the session for the new URL via onOverrideRequest,
            // then lets overrideUrl decide whether the WebView loads it.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                try {
                    getListener().onOverrideRequest(webView, webResourceRequest);
                    return handleOverride(webView, webResourceRequest.getUrl().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView webView, String url) {
                try {
                    getListener().onOverrideUrl(webView, url);
                    return handleOverride(webView, url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    // Defers to the default handling; returning null from the catch has the same
                    // effect, and the WebView loads the resource itself.
                    return super.shouldInterceptRequest(view, request);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

        };

        private boolean handleOverride(WebView webView, String url) {
            return overrideUrl(webView, url);
        }

        public WebViewListener listener;

        /**
         * Per-listener load state, created once in the constructor and reset in place rather than
         * replaced.
         */
        public PageSession session;

        private WebViewListener getListener() {
            return listener;
        }

        public DownloadListener getDownloadListener() {
            return downloadListener;
        }

        public void setDownloadCallback(IWebViewDownloadListener downloadCallback) {
            this.downloadCallback = downloadCallback;
        }

        private IWebViewDownloadListener getDownloadCallback() {
            return downloadCallback;
        }


        private Context getContext() {
            return context;
        }

        public WebViewListener(Context context) {
            this.context = context;
            // Self-reference so that getListener dispatches to the subclass's overrides.
            listener = this;
            session = new PageSession();
        }

        public WebChromeClient getChromeClient() {
            return chromeClient;
        }

        public WebViewClient getWebViewClient() {
            return webViewClient;
        }


        public abstract void onProgress(int progress);

        @CallSuper
        public void onProgressChanged2(WebView webView, int progress) {
            this.onProgress(progress);
        }

        public abstract void onTitle(String title);

        @CallSuper
        public void onReceivedTitle2(WebView webView, String title) {
            this.onTitle(title);
        }

        public abstract void onSessionStart();

        @CallSuper
        public void onPageStarted2(WebView webView, String url, Bitmap favicon) {
            // A plain page start does not force a new session. Trace: load A opens a session with
            // pageUrl=A; an override to B forces pageUrl=B; the following onPageStarted(B) is
            // ignored because a session is already open.
            this.onPageStart(url, false);
        }

        public abstract void onLoadFinished(boolean isSuccess);

        @CallSuper
        public void onPageFinished2(WebView webView, String url) {
            this.onFinish(url);
        }

        public abstract void onError(int errorCode, String message);

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @CallSuper
        public void onReceivedError3(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            // WebResourceError codes are read only on API 23+. Below that, 0 is passed, which maps
            // to ERROR_UNKNOWN.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.onLoadError(webResourceError.getErrorCode(), webResourceRequest.getUrl().toString());
            } else {
                this.onLoadError(0, webResourceRequest.getUrl().toString());
            }
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @CallSuper
        public void onReceivedHttpError2(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            // HTTP status codes such as 404 or 500 never equal the WebViewClient error constants,
            // so they are reported as ERROR_UNKNOWN.
            this.onLoadError(webResourceResponse.getStatusCode(), webResourceRequest.getUrl().toString());
        }

        public void onReceivedError2(WebView webView, int statusCode, String description, String failingUrl) {
            this.onLoadError(statusCode, failingUrl);
        }


        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void onOverrideRequest(WebView webView, WebResourceRequest webResourceRequest) {
            LogUtil.logInfoIfDebug(TAG, "shouldOverrideUrlLoading: url=" + webResourceRequest.getUrl().toString());
            // Forces a new session, replacing any open one with this URL and firing onSessionStart
            // again.
            this.onPageStart(webResourceRequest.getUrl().toString(), true);
        }

        public void onOverrideUrl(WebView webView, String url) {
            LogUtil.logInfoIfDebug(TAG, "shouldOverrideUrlLoading: url= " + url);
            this.onPageStart(url, true);
        }

        /**
         * Every mutator is synchronized on the session. pageUrl is the URL that later errors and
         * the finish must match exactly.
         */
        public static class PageSession {
            public String pageUrl;
            public boolean sessionError;
            public boolean inSession;

            public PageSession() {
                inSession = false;
                sessionError = false;
                pageUrl = null;
            }

            public static boolean isSessionError(PageSession session) {
                return session.sessionError;
            }

            public synchronized void reset() {
                sessionError = false;
                inSession = false;
                pageUrl = null;
            }

            public synchronized boolean startSession(String url) {
                return tryStartSession(url, false);
            }

            public synchronized boolean tryStartSession(String url, boolean force) {
                // Without force, an open session is kept: with pageUrl=A, tryStartSession(B,
                // false) returns false and A stays.
                if (inSession && !force) {
                    return false;
                }
                inSession = true;
                sessionError = false;
                pageUrl = url;
                return true;
            }

            public synchronized boolean markError(String url) {
                // Only errors for the page URL count, so a failed image or script leaves
                // sessionError unchanged. Once true, it stays true until a new start or a reset.
                boolean pageError = TextUtils.equals(url, pageUrl);
                sessionError = sessionError || pageError;
                LogUtil.logInfoIfDebug(TAG, "onError. " + "sessionError:" + sessionError + " url:" + url + " pageUrl:" + pageUrl);
                return pageError;
            }

            public synchronized boolean endSession(String url) {
                // The session closes only when the finished URL equals pageUrl. A finish for any
                // other URL returns false and leaves the session open, so no result is reported.
                boolean endSession = inSession && TextUtils.equals(url, pageUrl);
                LogUtil.logInfoIfDebug(TAG, "endSession. " + "endSession:" + endSession + " inSession:" + inSession + " url:" + url + " pageUrl:" + pageUrl);
                if (endSession) {
                    inSession = false;
                }
                return endSession;
            }
        }


        private void onPageStart(String url, boolean overrideUrl) {
            // onSessionStart fires only when a session actually opens or is forced open again.
            if (session.tryStartSession(url, overrideUrl)) {
                LogUtil.logInfoIfDebug(TAG, String.format("onStart url=%s", url));
                this.onSessionStart();
            }
        }

        private void onLoadError(int errorCode, String url) {

            if (session.markError(url)) {
                LogUtil.logInfoIfDebug(TAG, String.format("onError code=%d", errorCode));

                int errorType = ERROR_UNKNOWN;
                // Example: ERROR_HOST_LOOKUP or ERROR_TIMEOUT becomes ERROR_NETWORK, while
                // ERROR_FILE_NOT_FOUND, the 0 used before API 23, or an HTTP 500 stays
                // ERROR_UNKNOWN.
                switch (errorCode) {
                    case WebViewClient.ERROR_TIMEOUT:
                    case WebViewClient.ERROR_IO:
                    case WebViewClient.ERROR_CONNECT:
                    case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                    case WebViewClient.ERROR_HOST_LOOKUP:
                        errorType = ERROR_NETWORK;
                        break;
                    default:
                        break;
                }

                this.onError(errorType, url);
            }
        }

        private void onFinish(String url) {
            if (session.endSession(url)) {
                // success is true unless an error matched pageUrl during this session.
                final boolean success = !PageSession.isSessionError(session);
                LogUtil.logInfoIfDebug(TAG, "onFinish success=" + success);
                this.onLoadFinished(success);
            }
        }

        /**
         * The result is what shouldOverrideUrlLoading returns. It is false for http(s) and file
         * URLs, so the WebView loads them, and true for everything else, including empty URLs and
         * schemes for which no intent is built, so the WebView never loads those.
         */
        private boolean overrideUrl(final WebView webView, final String url) {
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (URLUtil.isNetworkUrl(url)) {
                return false;
            }
            if (url.startsWith("file:")) {
                return false;
            }
            Intent intent = null;
            // Phone, mail and map-query links go straight to ACTION_VIEW without checking for a
            // handler. If no app can take them, the launch exception is caught in success().
            if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (ActionResolver.canResolveAction(getContext(), url)) {
                try {
                    // Parses intent-scheme URIs. Clearing the component and selector makes the
                    // system resolve the target from action, data and categories instead of a
                    // component named in the URI.
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    // 只有存在能处理该 intent 的应用时才跳转
                    if (getContext().getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER).isEmpty()) {
                        // No activity matches, so nothing is launched, yet the URL is still
                        // consumed because the method returns true.
                        Log.i(TAG, "intent: " + intent);
                        intent = null;
                    } else {
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Tags the launch with this app's package name under the browser
                        // application id extra.
                        intent.putExtra("com.android.browser.application_id", getContext().getPackageName());
                    }
                } catch (URISyntaxException e) {
                    Log.e(TAG, "URISyntaxException: " + e.getLocalizedMessage());
                    intent = null;
                }
            }
            if (intent != null) {
                final Intent targetIntent = intent;
                // The launch waits for the DisplayUtils unlock callback; if success is never
                // called, nothing below runs.
                DisplayUtils.checkUnlockKeyguard(getContext(), new DisplayUtils.UnlockCallback() {
                    @Override
                    public void success() {
                        boolean launched = false;
                        try {
                            getContext().startActivity(targetIntent);
                            launched = true;
                        } catch (Exception e) {
                            Log.e(TAG, "ActivityNotFoundException: " + e.getLocalizedMessage());
                        }
                        try {
                            // Reports a finish for the URL. Because the override forced pageUrl to
                            // this URL, the session closes and onLoadFinished fires. If the
                            // context is not an Activity, the cast throws and the exception is
                            // caught.
                            onPageFinished2(webView, url);
                            if (launched) {
                                ((Activity) getContext()).finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Returns true at once, before the asynchronous launch callback has run.
            return true;
        }

        /**
         * Clears the session; WeakWebView calls this before each load or reload.
         */
        public void reset() {
            session.reset();
        }

    }

    public WebViewListener mWebViewListener;

    public WeakWebView(Context context) {
        super(context);
        init(context);

    }

    public WeakWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WeakWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only this constructor enables the vertical scrollbar; all three call init.
        setVerticalScrollBarEnabled(true);
        init(context);
    }

    public Context mContext;

    private void init(Context context) {
        this.mContext = context;
        initWebSettings();
    }

    private void initWebSettings() {
        WebSettings settings = getSettings();
        // With no settings object, every setting below and the hardware layer are skipped.
        if(settings == null) {
            return;
        }
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        //设置放大缩小按钮可用
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.supportMultipleWindows();

        //启用数据库
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // 开启 Application Caches 功能
        settings.setAppCacheEnabled(true);

        // Disables file access for page content, including access from file URLs to other file or
        // cross-origin content.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSavePassword(false);
        CookieManager.getInstance().setAcceptCookie(true);

        // 默认情况下，Android 允许一个HTTPS的页面引用HTTP协议的资源，WebSettings.setMixedContentMode(int)方法可以进行配置。
        // 1.MIXED_CONTENT_ALWAYS_ALLOW，允许从任何来源加载内容，即使起源是不安全的；
        // 2.MIXED_CONTENT_NEVER_ALLOW，不允许Https加载Http的内容，即不允许从安全的起源去加载一个不安全的资源；
        // 3.MIXED_CONTENT_COMPATIBILITY_MODE，当涉及到混合式内容时，WebView 会尝试去兼容最新Web浏览器的风格。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
            CookieManager.setAcceptFileSchemeCookies(true);
        }

        // 默认的缓存策略
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);


        // JavaScript is turned on after the other settings, together with opening windows without
        // a user gesture.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);


        // 硬件加速
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    public WeakWebView setWebViewListener(final WebViewListener listener) {
        // Passing null with a listener present resets its session and detaches all three clients.
        // Passing a new listener replaces the clients without resetting the previous listener's
        // session.
        if(mWebViewListener != null && listener == null) {
            mWebViewListener.reset();
            this.setWebViewClient(null);
            this.setWebChromeClient(null);
            this.setDownloadListener(null);
            mWebViewListener = null;
        }

        mWebViewListener = listener;
        if(mWebViewListener != null) {
            this.setWebViewClient(mWebViewListener.getWebViewClient());
            this.setWebChromeClient(mWebViewListener.getChromeClient());
            this.setDownloadListener(mWebViewListener.getDownloadListener());
        }

        return this;
    }

    @Override
    public void loadUrl(String url) {
        // Resetting before the load clears a session left open by the previous page; otherwise
        // that session would block the new page start from opening one.
        if(mWebViewListener != null) {
            mWebViewListener.reset();
        }
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Same reset as loadUrl(String), so header-carrying loads also begin with a fresh session.
        if(mWebViewListener != null) {
            mWebViewListener.reset();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // Inline data loads reset the session just as URL loads do.
        if(mWebViewListener != null) {
            mWebViewListener.reset();
        }
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        // Resets before loading, as loadData does.
        if(mWebViewListener != null) {
            mWebViewListener.reset();
        }
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void reload() {
        // A reload starts from a fresh session, so an error flag from the previous attempt does
        // not carry over into the new result.
        if(mWebViewListener != null) {
            mWebViewListener.reset();
        }
        super.reload();
    }
}
