/*
 * Shows a web page whose address comes from a remote listener, which the launching intent carries
 * as a binder in its extras. onCreate sets up the window and views, then posts the intent to
 * messageHandler, so handleIntent runs on a later turn of the main loop. handleIntent gets the
 * listener, asks it for the URL, loads that URL and shows it as the title. WebViewCallback passes
 * page events back to the activity: session start shows the content, progress moves the bar,
 * errors switch to the error view, and titles update the header. A finished load reports the open
 * result to the listener once, and onDestroy tells the listener that the page closed before it
 * tears down the WebView.
 */
package com.norrinix.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrinix.BundleCompat;
import com.norrinix.DisplayUtils;
import com.norrinix.NetworkUtils;
import com.norrinix.ActionResolver;
import com.norrinix.LogUtil;
import com.norrinix.aidl.IWebViewDownloadListener;
import com.norrinix.common.Device;
import com.norrinix.loader.R;
import com.norrinix.webview.ErrorView;
import com.norrinix.webview.WeakWebView;

/**
 * Web 浏览中心。
 */
public class ReaperWebViewActivity extends Activity {
    public static final String TAG = "ReaperWebViewActivity";
    /**
     * Extras key for the listener binder that handleIntent reads.
     */
    public static final String BINDER_LISTENER_KEY = "binder_listener";

    /**
     * Created in onCreate before the intent is handled, because loadUrl and reloadWebView attach
     * it to the WebView.
     */
    public WebViewCallback webViewListener;
    public TextView titleView;
    public ImageView backButton;

    public ProgressBar progressBar;
    public WeakWebView webView;
    public ErrorView errorView;

    /**
     * Makes onLoadFinished send openSuccess at most once per activity, whether the first load
     * succeeded or failed.
     */
    public boolean openNotified;

    public WebSettings webSettings;

    /**
     * Remote listener built from the intent's binder. It supplies the URL and receives the open
     * result and the close notice; it stays null when no binder arrived.
     */
    public IWebViewDownloadListener downloadListener;

    public class WebViewCallback extends WeakWebView.WebViewListener {
        public final ReaperWebViewActivity activity;

        public WebViewCallback(Context context) {
            super(context);
            // Keeps the outer activity, so each callback acts on the activity that created it.
            this.activity = ReaperWebViewActivity.this;
        }

        @Override
        public void onSessionStart() {
            activity.showContent();
        }

        @Override
        public void onProgress(int newProgress) {
            getProgressBar(activity).setProgress(newProgress);
            // At 100 the bar is hidden. showContent makes it visible again when the next session
            // starts.
            if (newProgress == 100) {
                getProgressBar(activity).setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int code, String url) {
            LogUtil.logError(TAG, String.format("onError code=%d,url=%s", code, url));
            activity.showError(code);
        }

        @Override
        public void onTitle(String title) {
            setTitleText(activity, title);
        }

        @Override
        public void onLoadFinished(boolean success) {
            activity.onLoadFinished(success);
        }
    }

    /**
     * Runs on the thread that builds the activity, the main thread. It catches anything
     * handleIntent throws, so a failed load is logged instead of crashing the activity.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // onCreate stores the launch Intent in msg.obj. A null intent does nothing.
            Intent intent = (Intent) msg.obj;
            if (intent == null) {
                return;
            }
            try {
                dispatchIntent(ReaperWebViewActivity.this, intent);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.logInfoIfDebug(TAG, "handleIntent exception : "
                        + e.getClass().getName());
            }
        }
    };

    /**
     * Each failing step is caught on its own. A failure while getting the URL leaves url null, and
     * a debug property can then still set a test URL.
     */
    private void handleIntent(Intent intent) {
        String url = null;
        try {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                LogUtil.logError(TAG, " getExtras == NULL");
                return;
            }
            IBinder binder = BundleCompat.getBinder(bundle, BINDER_LISTENER_KEY);
            if (binder != null) {
                // asInterface turns the raw binder into a callable IWebViewDownloadListener.
                downloadListener = IWebViewDownloadListener.Stub.asInterface(binder);
            }
            // With no listener there is no URL source, so the method stops before loading
            // anything.
            if (downloadListener == null) {
                LogUtil.logError(TAG, " mInterface == NULL");
                return;
            }
            // This is a remote call. A RemoteException goes to the catch below and leaves url
            // null.
            url = downloadListener.getUrl();
        } catch (Exception e) {
            LogUtil.logError(TAG, "handleIntent getExtras Exception:" + e);
        }

        try {
            // Runs even when the steps above failed, so the callback may receive a null listener.
            webViewListener.setDownloadCallback(downloadListener);
        } catch (Exception e) {
            LogUtil.logError(TAG, "handleIntent getStringExtra Exception:" + e);
        }

        // 一些测试相关
        if (Device.getBooleanProperty("debug.reaper.webview.dl.test", false)) {
            // 下载测试
            url = "https://lf.snssdk.com/api/ad/union/redirect/?req_id=3c89533e141f2592ef1647878a1a3873u7698&use_pb=1&rit=900547722&call_back=Sv9oq%2BY6%2FZVEYm4Mc5ePR%2Bz6jfp8T02tX%2BA7XWUF%2B%2FvyWCwyeq1GVeQP6tmjgYUO3rwy1zKb5HpUpLwlPF8TKsNi2DFFs94aafznPuy71k5mn1f43BvyA9gIEhcDJHOj&extra=UlNyL%2B9LSvWuZNaDZDjs1EANXRHIhf2gKsYPNTB1bZHfRZT17zv8RH%2BhB%2BmAoX8OP4UKMKZSIxOYXuFcbtIG%2BASuaxC2MjzyaJzIbLZp6GWRVP0C71Pzg7EAvfSg%2FS0Y0MzndTqjMrO8F7SgKh37VwbBKMt4pB2B6OxRXCLwvMB5icNVgJLxdYSUfWFv1waot%2BCUv%2F%2BLBTsYO7KOCiBShRE1sdkSE6QU9qsGhgFDUlECiVHyHmy%2FFvSVwEEpcCKim%2BhQrEHpCX9DVAGAk2MIGay7rsL3Qn8OwE8IyOxaix8gba7%2FjhpiYnYpazaeJd0b4W8PsWwk6BEuZ3x4AMzGv5kR2VGGUGuO4ZjzykVc2qL6xPUmm2lwKCglE0HE23aBu53SC3luY28PtlqyMdXw9ogmWCgI0yIS4BHLC%2BkOLEtCcvSgEPm6oaZwkxV9fF0B4CEyNFQKcyoHIc62d7txuJXW0%2BWeP%2B%2BLmfKIRxC%2FJ4ejiJJfDugVSt%2Fo0C3FYPKnjhZnl9J%2BCBIiUWjnYrQWtYQt60SfIAZMjK%2BLap57qzSe6YZUz%2FMYmfi0v4QcUM4JK3XZYkCbiCzdjSnV2xMQFiUhzXBekr59f5AAoCNAgeEPs0DHqRjAsZEfiuaZva8RQDppU%2BfCfeHrq6eABn6IAIM6n619bDrVd%2FoYOLQOJkEJBlacWMUM14zB%2B6rFx9jMZp9X%2BNwb8gPYCBIXAyRzow%3D%3D&source_type=1&pack_time=1537418413.72&active_extra=%2F5qtnbkboCMk99OTtGf1nff4zGuVPXpkLV8HI7dz6RAL%2Bp0pWP1%2FyD%2FmWZ6axbDYByTskDv4L6hMDQ9CbyTTfg%3D%3D";
        } else if (Device.getBooleanProperty("debug.reaper.webview.hb.test", false)) {
            // headbidding 素材 Url
            url = "http://tracking.ads.example/s?type=2&r=20&mpf=android&maf=1&mwf=1&mimei5=3f9474d143a06437bd38ab570abbaea7&mdet=1&msdt=5&man=com.example.app&pinfo=&enup=CAAB3LWrXAgAAlyrtdwA&mvid=Mzc0NjEwMDA3MjIwMzAzMDYwMzAxMTg&bid=128ab5cc2f9510f5&price=AAAAAFt7vLAAAAAAAA0ZzxfpC7HKF5Z7K0jcMg&finfo=DAABCAABAAAAAQgAAgAAACMEAAM+0Dx8QAAAAAAIAAIAAAADCgADb6vJGYg9B4sIAAQAAAAjBgAGLbcIAAgAACcQCgAJAAAAAAAABEgGAAoAAAA&ugi=Fb7wIxX6slVMFQIVKBUoFQAAFanipNQKAA&uai=FYSSkwIlLhUCJfgIJZr6ye0BAA&ubi=Ff7hIBWoztEgFbTMp80CFbXOzbsFFQQVKBaSnMiPChbYuoXdscbkq98BRpARJQYV9LvQ9gEUAAA&clickid=0&ubi_ext=FQQVNBUAFbIMJAAA&cpnt=__COMPONENT_TYPE__&csign=c84298ea48e1a1a6&url=http%3A%2F%2Fiad%2Eads%2Eexample%2Fiadgame%3FIMEI%3D3f9474d143a06437bd38ab570abbaea7%26IDFA%3D%26s%3D2253954%26interact_id%3D8046746270818152108%26scenario_id%3D2%26skin_id%3D7&showid=5aawHKnjK9";
        }
        // A null or empty URL loads nothing, and the title is left unset.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // url参考上面格式即可
        loadUrl(url);
        // The raw URL serves as the title until the page reports its own title through onTitle.
        applyTitle(url);
    }

    /**
     * Must run after setContentView, because every findViewById here reads the inflated layout.
     */
    private void initViews() {
        setStatusBarDark(true);

        // 修改状态栏颜色, 6.0及以上版本有用 (深色图标需要 6.0)
        int statusBarColor = Color.parseColor("#f5f5f5");
        // Limited to API 23+, where setStatusBarDark can draw dark icons on this light background.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(statusBarColor);
        }
        backButton = findViewById(R.id.btn_back);
        setBackButtonTouchEffect(backButton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = findViewById(R.id.title_text_view);
        progressBar = findViewById(R.id.id_progress_bar);
        webView = findViewById(R.id.web_view);
        errorView = findViewById(R.id.error_view);
        // Gives the WebView focus even in touch mode.
        webView.requestFocusFromTouch();
    }

    /**
     * Tints the button while it is pressed and sets it back to white on release.
     */
    private void setBackButtonTouchEffect(final ImageView imageView) {
        if (imageView != null) {
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            imageView.setBackgroundColor(Color.parseColor("#14000000"));
                            break;
                        case MotionEvent.ACTION_UP:
                            imageView.setBackgroundColor(Color.WHITE);
                            break;
                        default:
                            break;
                    }

                    // Returning false lets the view handle the event too, so the click listener
                    // still calls finish.
                    return false;
                }
            });
        }
    }

    private boolean openWithOpenUtils(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        LogUtil.logInfoIfDebug(TAG, " startInOpenUtils " + url);
        return ActionResolver.startAction(this, url);
    }

    private void applyTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Static helpers that let the handler and the callback reach this activity's private members.
     */
    public static void dispatchIntent(ReaperWebViewActivity activity, Intent intent) {
        activity.handleIntent(intent);
    }

    public static ProgressBar getProgressBar(ReaperWebViewActivity activity) {
        return activity.progressBar;
    }

    public static void setTitleText(ReaperWebViewActivity activity, String title) {
        activity.applyTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logInfoIfDebug(TAG, "onCreate");
        // 如果锁屏需要展示
        if (DisplayUtils.isScreenLocked(this)) {
            LogUtil.logInfoIfDebug(TAG, "screen is locked");
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } else {
            LogUtil.logInfoIfDebug(TAG, "screen is not locked");
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        setContentView(R.layout.reaper_activity_web_view);
        // Created before initViews and before the intent is posted, so the listener is ready when
        // handleIntent loads the page.
        webViewListener = new WebViewCallback(this);
        initViews();
        Intent intent = getIntent();
        // Posting, rather than calling directly, puts handleIntent after onCreate returns.
        Message msg = messageHandler.obtainMessage(0);
        msg.obj = intent;
        msg.sendToTarget();
    }

    /**
     * 切换状态栏深色图标 (Android 6.0 及以上)
     */
    public void setStatusBarDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();
            int uiOptions;
            if (dark) {
                // OR sets the light-status-bar bit and AND-NOT clears it, keeping the other bits.
                // For example, 0x0100 becomes 0x2100 and goes back to 0x0100.
                uiOptions = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                uiOptions = systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.logInfoIfDebug(TAG, "onPause");
        if (webView == null) {
            return;
        }
        webView.onPause();
        // pauseTimers pauses timers for every WebView in the process, and onResume undoes this.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.logInfoIfDebug(TAG, "onResume");
        if (webView == null) {
            return;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logInfoIfDebug(TAG, "onDestroy");

        // 通知 apk 中 WebView 关闭
        if (downloadListener != null) {
            try {
                downloadListener.onWebViewClosed();
            } catch (RemoteException e) {
                e.printStackTrace();
                LogUtil.logError(TAG,
                        "onDestroy. onWebViewClosed error. exception: " + e.getMessage());
            }
        }

        if (webView == null) {
            return;
        }

        // 分离关联
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearHistory();
        webView.clearFormData();
        webView.removeAllViews();
        ((ViewGroup) webView.getParent()).removeView(webView);

        // The view is detached from its parent before destroy. Setting it to null makes the
        // onPause and onResume checks skip it.
        webView.destroy();
        webView = null;
    }

    /**
     * 显示出错
     *
     * @param code 错误码
     */
    public void showError(int code) {
        // Hides the bar and the page. Codes other than network, unknown or none show no error
        // message.
        progressBar.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);

        if (errorView != null) {
            errorView.setOnRetryClickListener(new ErrorView.OnRetryClickListener() {
                @Override
                public void onRetry() {
                    // Try again.
                    reload();
                }
            });
        }
        if (code == WeakWebView.WebViewListener.ERROR_NETWORK) {
            // A network error with connectivity available counts as a bad request; without
            // connectivity the view shows the bad-network state.
            if (NetworkUtils.isNetworkAvailable(this)) {
                errorView.showBadRequestError();
            } else {
                errorView.showBadNetError();
            }
        }
        if (code == WeakWebView.WebViewListener.ERROR_UNKNOWN
                || code == WeakWebView.WebViewListener.ERROR_NONE) {
            errorView.showBadRequestError();
        }
    }

    /**
     * 只用于重加载已存在的url
     */
    public void reload() {
        // Reloads the current page and keeps the same listener attached.
        reloadWebView();
    }

    /**
     * 真正的加载方法
     *
     * @param url 加载的URL地址
     */
    public void loadUrl(String url) {
        // false clears only the in-memory cache and keeps disk files. The listener is attached
        // before loading so that this load's events reach the callback.
        webView.clearCache(false);
        webView.setWebViewListener(webViewListener);
        webView.loadUrl(url);
    }

    /**
     * onSessionStart 表示数据已传回，展示加载的页面
     */
    public void showContent() {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载结束：success 时展示页面，首次回调时通知打开结果
     */
    public void onLoadFinished(boolean success) {
        // Only success hides the error view. A failed load leaves whatever showError displayed.
        if (success) {
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            if (errorView != null) {
                errorView.gone();
            }
        }

        // The first result is reported, even a failure. Later loads after a retry or navigation
        // send nothing.
        if (!openNotified) {
            openNotified = true;
            if (downloadListener != null) {
                try {
                    downloadListener.openSuccess(success);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The error state hides the WebView, so Back closes the activity instead of going back in
        // the page history.
        if (webView != null && webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void reloadWebView() {
        // Attaches the listener again so that events from the reload reach the activity.
        webView.setWebViewListener(webViewListener);
        webView.reload();
    }
}
