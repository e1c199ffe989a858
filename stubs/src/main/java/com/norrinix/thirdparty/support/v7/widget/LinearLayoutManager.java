package com.norrinix.thirdparty.support.v7.widget;

import android.content.Context;

/**
 * Stand-in for the support library's LinearLayoutManager (published only as an AAR): the vertical
 * list that the RecyclerView stand-in always lays out.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
