package com.norrinix.thirdparty.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for the support library's RecyclerView, which is published only as an AAR. It keeps the
 * members the SDK calls: a vertical, scrollable list that creates and binds one row per adapter item
 * when the adapter is set (the SDK's lists are short, so nothing is recycled), and a layout manager
 * that may take over measuring.
 */
public class RecyclerView extends ScrollView {
    private final LinearLayout mRows;
    private Adapter mAdapter;
    private LayoutManager mLayout;

    public RecyclerView(Context context) {
        this(context, null, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Creates and binds a row for each item, replacing the rows of a previous adapter.
     */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        mRows.removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            mRows.addView(holder.itemView);
        }
        requestLayout();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        if (layout != null) {
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    /**
     * The layout manager, when set, decides the list's own size; the rows are then measured at the
     * list's width with their own heights, and scroll when taller than the list.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mLayout == null) {
            super.onMeasure(widthSpec, heightSpec);
        } else {
            mLayout.onMeasure(new Recycler(), new State(), widthSpec, heightSpec);
        }
        mRows.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /**
     * Makes and binds the views of one item type for the list.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    /**
     * One row's view and the references an adapter keeps into it.
     */
    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /**
     * Hands a layout manager the row views.
     */
    public final class Recycler {
        public View getViewForPosition(int position) {
            return mRows.getChildAt(position);
        }
    }

    /**
     * What a layout manager needs to know about the adapter's data.
     */
    public final class State {
        public int getItemCount() {
            return mAdapter == null ? 0 : mAdapter.getItemCount();
        }
    }

    /**
     * Measures the list. The default measures it as a plain scrolling list would be.
     */
    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.measureDefault(widthSpec, heightSpec);
        }

        /**
         * Measures a row against the list's width spec; its height is its own, since the list scrolls.
         */
        public void measureChild(View child, int widthSpec, int heightSpec) {
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(widthSpec,
                    mRecyclerView.getPaddingLeft() + mRecyclerView.getPaddingRight(), lp.width),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        public void setMeasuredDimension(int width, int height) {
            mRecyclerView.setMeasuredDimension(width, height);
        }
    }

    private void measureDefault(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
    }
}
