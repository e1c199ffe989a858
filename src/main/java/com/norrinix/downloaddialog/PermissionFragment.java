/*
 * Shows the permission list passed in by PermissionActivity and, below it, an optional web page.
 * onAttach takes titles, descriptions and uri from the arguments once, and onCreateView then hides
 * the list when both lists are empty and hides the web view when uri is null or empty.
 */
package com.norrinix.downloaddialog;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.EasyErrorDialogAdapter2;
import com.norrinix.loader.R;
import com.norrinix.thirdparty.support.v7.widget.LinearLayoutManager;
import com.norrinix.thirdparty.support.v7.widget.RecyclerView;
import com.norrinix.webview.WeakWebView;

import java.util.ArrayList;

public class PermissionFragment extends Fragment {

    public ArrayList<String> titles = new ArrayList<String>();
    public ArrayList<String> descriptions = new ArrayList<String>();

    public Bundle mBundle;
    public View rootView;
    public String uri;

    public PermissionFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mBundle acts as a read-once flag: if the same instance is attached again, it keeps the
        // values it already read.
        if (mBundle == null) {
            mBundle = getArguments();
            titles = mBundle.getStringArrayList("title");
            descriptions = mBundle.getStringArrayList("decription");
            uri = mBundle.getString("uri");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.reaper_install_permission_layout, container, false);
        RecyclerView dialogListView = (RecyclerView) rootView.findViewById(R.id.listview);
        // PermissionActivity adds to both lists together, so they have the same length and the
        // adapter can pair them by index.
        if (titles.isEmpty() && descriptions.isEmpty()) {
            dialogListView.setVisibility(View.GONE);
        } else {
            dialogListView.setVisibility(View.VISIBLE);
            EasyErrorDialogAdapter2 adapter = new EasyErrorDialogAdapter2(getActivity().getBaseContext(),
                    titles, descriptions);
            dialogListView.setAdapter(adapter);
            dialogListView.setLayoutManager(new LinearLayoutManager(getActivity().getBaseContext()));
        }
        final WeakWebView webView = (WeakWebView) rootView.findViewById(R.id.webView);
        if (!TextUtils.isEmpty(uri)) {
            webView.setVisibility(View.VISIBLE);
            webView.requestFocusFromTouch();
            // Passing false clears only the in-memory cache, not the cached files on disk.
            webView.clearCache(false);
            webView.loadUrl(uri);
        } else {
            webView.setVisibility(View.GONE);
        }
        return rootView;
    }
}
