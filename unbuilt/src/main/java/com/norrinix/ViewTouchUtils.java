/*
 * Decides whether a touch falls within a view by comparing the event's raw screen coordinates with
 * the view's screen position and size, logging both when debug logging is on. A null view gives
 * false after logging the tag.
 */
package com.norrinix;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchUtils {

    public static final String TAG = "ViewUtils";

    public static boolean isTouchInView(View view, MotionEvent event, String tag) {
        if (view == null) {
            ReaperLog.logInfoIfDebug(TAG, "isTouchInView, view is null, tag: " + tag);
            return false;
        }
        int xInWindow = 0;
        int yInWindow = 0;
        // Window coordinates are read only for the log lines; the hit test below uses screen
        // coordinates.
        if (true) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            xInWindow = location[0];
            yInWindow = location[1];
        }
        int xOnScreen;
        int yOnScreen;
        if (true) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            xOnScreen = location[0];
            yOnScreen = location[1];
        }
        float clickX, clickY, clickRawX, clickRawY;
        if (true) {
            clickX = event.getX();
            clickY = event.getY();
            clickRawX = event.getRawX();
            clickRawY = event.getRawY();
        }

        ReaperLog.logInfoIfDebug(TAG, "isTouchInView, eventXY[clickRawX:  " + clickRawX + ", " +
                "clickRawY: " + clickRawY + ", clickX: " + clickX + ", clickY: " + clickY + "], " +
                "viewXY[xInWindow:  " + xInWindow + ", yInWindow: " + yInWindow + ", xOnScreen: " +
                xOnScreen + ", yOnScreen: " + yOnScreen + "], tag: " + tag);

        // Compare the raw touch point against the view's bounds on screen.
        final int viewWidth = view.getWidth();
        final int viewHeight = view.getHeight();
        // Edges count as inside: with the view at screen x 100 and width 50, raw x from 100
        // through 150 passes and 150.5 fails, and the same holds vertically. Width and height come
        // from getWidth and getHeight, so a view of size 0 matches only its exact corner point.
        boolean eventInView = !(clickRawX < xOnScreen) &&
                !(clickRawX > xOnScreen + viewWidth) &&
                !(clickRawY < yOnScreen) &&
                !(clickRawY > yOnScreen + viewHeight);
        if (eventInView) {
            ReaperLog.logInfoIfDebug(TAG, "isTouchInView, " + tag + " clicked. click("
                    + clickRawX + ", " + clickRawY + ") view(["
                    + xOnScreen + "-" + (xOnScreen + viewWidth) + "], ["
                    + yOnScreen + "-" + (yOnScreen + viewHeight) + "])"
                    + ", tag: " + tag);
            return true;
        }
        ReaperLog.logInfoIfDebug(TAG, "isTouchInView, click false. click("
                + clickRawX + ", " + clickRawY + ")"
                + " view([" + xOnScreen + "-" + (xOnScreen + viewWidth) + "], ["
                + yOnScreen + "-" + (yOnScreen + viewHeight) + "])"
                + ", tag: " + tag);
        return false;
    }

}
