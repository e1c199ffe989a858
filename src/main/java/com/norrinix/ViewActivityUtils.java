package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * 获取View所在的Activity
 */
public class ViewActivityUtils {

    /**
     * Walks the view's context through its ContextWrapper chain, then its parents' (a view inflated
     * with the application context, as NativeAdViewHolder does, gets its Activity from the container
     * it was added to); null for a null view or when no Activity is found.
     */
    public static Activity getActivity(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            Context context = ((View) v).getContext();
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }
}
