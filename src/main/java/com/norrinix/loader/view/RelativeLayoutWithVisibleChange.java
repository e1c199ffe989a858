/*
 * A RelativeLayout that passes window visibility changes to one listener as a boolean. The value
 * is true only for View.VISIBLE, so INVISIBLE and GONE both report false.
 */
package com.norrinix.loader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with visible change listener
 */

public class RelativeLayoutWithVisibleChange extends RelativeLayout {
    /**
     * There is a single listener slot, reachable directly or through the setter. Setting it
     * replaces the previous listener, and null turns reporting off.
     */
    public OnWindowVisibilityChangedListener listener;

    public RelativeLayoutWithVisibleChange(Context context) {
        super(context);
    }

    public RelativeLayoutWithVisibleChange(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutWithVisibleChange(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnWindowVisibilityChangedListener(OnWindowVisibilityChangedListener l) {
        listener = l;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // The base class handles the change before the listener is told.
        super.onWindowVisibilityChanged(visibility);

        if (listener != null) {
            listener.onWindowVisibilityChanged(visibility == View.VISIBLE);
        }
    }

    /**
     * Listen visible change event
     */
    public interface OnWindowVisibilityChangedListener {
        void onWindowVisibilityChanged(boolean visibility);
    }
}
