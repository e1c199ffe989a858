package com.norrinix.thirdparty.support.v7.widget.helper;

import android.graphics.Canvas;
import android.view.View;

import com.norrinix.thirdparty.support.v7.widget.RecyclerView;

/**
 * Interface to create different swipe and drag support for different Views.
 */
public interface ItemTouchUIUtil {

    /**
     * Resets the "visible" view of an item.
     *
     * @param view The view to reset
     */
    void clearView(View view);

    /**
     * Called when an item becomes active.
     *
     * @param view The "visible" view for the currently active item.
     */
    void onSelected(View view);

    /**
     * Draws the item.
     *
     * @param c Canvas that can be used to draw on screen
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached
     * @param view The "visible" view for the currently active item.
     * @param dX current displacement of the item on X axis
     * @param dY current displacement of the item on y axis
     * @param actionState Current state of the item (ACTION_STATE_*)
     * @param isCurrentlyActive True if this view is currently being controlled by the user or
     *                          false it is a receding animation.
     */
    void onDraw(Canvas c, RecyclerView recyclerView, View view,
            float dX, float dY, int actionState, boolean isCurrentlyActive);

    /**
     * Draws over the item.
     *
     * @param c Canvas that can be used to draw on screen
     * @param recyclerView The RecyclerView to which ItemTouchHelper is attached
     * @param view The "visible" view for the currently active item.
     * @param dX current displacement of the item on x axis.
     * @param dY current displacement of the item on y axis.
     * @param actionState Current state of the item (ACTION_STATE_*).
     * @param isCurrentlyActive True if this view is currently being controlled by the user or
     *                          false it is a receding animation.
     */
    void onDrawOver(Canvas c, RecyclerView recyclerView,
            View view, float dX, float dY, int actionState, boolean isCurrentlyActive);
}
