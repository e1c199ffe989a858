/*
 * Shows one web page whose address comes from the "uri" argument; PermissionActivity uses it for
 * both the privacy policy tab and the function description tab. onAttach reads the argument once,
 * and onCreateView then loads it into a fresh web view.
 */
package com.norrinix.downloaddialog;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.loader.R;
import com.norrinix.webview.WeakWebView;

public class PrivacyPolicyFragment extends Fragment {

    public Bundle mBundle;
    public View rootView;
    public WeakWebView webView;
    public WeakWebView.WebViewListener webViewListener;

    public String uri;
    public PrivacyPolicyFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reaper_install_privacy_policy_layout, container, false);
        webView = (WeakWebView) rootView.findViewById(R.id.webView);
        webView.requestFocusFromTouch();
        webView.clearCache(false);
        // Every callback is empty, so page events such as progress, titles or load errors change
        // nothing on screen.
        webViewListener = new WeakWebView.WebViewListener( getActivity().getBaseContext()) {

            @Override
            public void onSessionStart() {}

            @Override
            public void onLoadFinished(boolean isSuccess) {}

            @Override
            public void onProgress(int progress) {}

            @Override
            public void onTitle(String titleText) {}

            @Override
            public void onError(int statueCode, String failUrl) {}
        };
        webView.setWebViewListener(webViewListener);
        webView.loadUrl(uri);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Read once per instance, the same as in PermissionFragment: a later attach keeps the uri
        // it already has.
        if (mBundle == null) {
            mBundle = getArguments();
            uri = mBundle.getString("uri");
        }
    }

}
