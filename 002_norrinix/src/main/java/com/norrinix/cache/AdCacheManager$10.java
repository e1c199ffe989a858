package com.norrinix.cache;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.norrinix.AdData;
import com.norrinix.BundleCompat;
import com.norrinix.LogUtil;
import com.norrinix.WebLauncher;
import com.norrinix.WebUrlCallback;
import com.norrinix.activities.ReaperWebViewActivity;
import com.norrinix.aidl.IWebViewDownloadListener;
import com.norrinix.loader.ReaperViewManager;

/**
 * Receives the outcome of a web URL request made for one ad.
 */
public class AdCacheManager$10 implements WebUrlCallback {
  public final AdCacheManager cacheManager;
  public final AdData adData;

  public AdCacheManager$10(AdCacheManager cacheManager, AdData adData2) {
    this.cacheManager = cacheManager;
    this.adData = adData2;
  }

  @Override
  public void onSuccess(String url) {
    if (TextUtils.isEmpty(url)) {
      return;
    }
    // Only http and https URLs open in the in-app web activity; any other scheme goes to
    // WebLauncher.
    if (url.startsWith("https:") || url.startsWith("http:")) {
      try {
        Intent intent = new Intent(AdCacheManager.getContext(this.cacheManager), ReaperWebViewActivity.class);
        Bundle bundle = new Bundle();
        final String str = url;
        final AdData adData2 = adData;
        // This listener reaches the web activity as a binder, so its callbacks arrive through
        // binder calls rather than direct calls.
        IWebViewDownloadListener.Stub listener = new IWebViewDownloadListener.Stub() {
          @Override
          public String getUrl() throws RemoteException {
            return str;
          }

          @Override
          public void requestDownload(String url) throws RemoteException {
            // Downloads requested from the page are started for the same ad.
            AdCacheManager$10.this.cacheManager.startDownload(url, adData2, Boolean.valueOf(true));
          }

          @Override
          public void onWebViewClosed() throws RemoteException {
            ReaperViewManager.getInstance().closeView();
          }

          @Override
          public void openSuccess(boolean isSuccess) throws RemoteException {
            adData2.setOpenSuccess(isSuccess);
            AdCacheManager$10.this.cacheManager.onAdEvent(5, adData2);
          }
        };
        BundleCompat.putBinder(bundle, "binder_listener", listener);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.addFlags(268468224);
        AdCacheManager.getContext(this.cacheManager).startActivity(intent);
        ReaperViewManager.getInstance().openView();
      } catch (Exception e) {
        WebLauncher.openUrl(AdCacheManager.getContext(this.cacheManager), url);
        e.printStackTrace();
      }
      return;
    }
    WebLauncher.openUrl(AdCacheManager.getContext(this.cacheManager), url);
  }

  @Override
  public void onFailed(String reason) {
    LogUtil.logError("AdCacheManager", "fail when request web url, reason: " + reason);
  }

  @Override
  public void clear() {
    // Only ads with source type "jx" are reset and released on clear.
    if ("jx".equals(adData.getSourceType())) {
      adData.reset();
      adData.release();
    }
  }
}
