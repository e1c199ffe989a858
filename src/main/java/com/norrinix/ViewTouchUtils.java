/*
 * Decides whether a touch event falls inside a view's on-screen bounds by comparing the event's
 * raw screen coordinates with the view's screen position and size; the window position and the
 * view-relative coordinates are only logged.
 */
package com.norrinix;

import android.view.MotionEvent;
import android.view.View;

public class ViewTouchUtils {

    private static final String TAG = "ViewUtils";

    public static boolean isTouchInView(View view, MotionEvent event, String tag) {
        // A null view counts as not touched; tag only labels the log output.
        if (view == null) {
            LogUtil.logInfoIfDebug(TAG, "isTouchInView, view is null, tag: " + tag);
            return false;
        }
        //获取view在window中的位置
        int[] xyInWindow = new int[2];
        view.getLocationInWindow(xyInWindow);
        int xInWindow = xyInWindow[0];
        int yInWindow = xyInWindow[1];
        //获取view在Screen中的位置
        int[] xyOnScreen = new int[2];
        // getRawX and getRawY are screen coordinates, so the hit test needs the screen position
        // rather than the window position.
        view.getLocationOnScreen(xyOnScreen);
        int xOnScreen = xyOnScreen[0];
        int yOnScreen = xyOnScreen[1];
        //获取点击的位置
        float clickX = event.getX();
        float clickY = event.getY();
        float clickRawX = event.getRawX();
        float clickRawY = event.getRawY();
        LogUtil.logInfoIfDebug(TAG, "isTouchInView, eventXY[clickRawX:  " + clickRawX + ", clickRawY: " + clickRawY
                + ", clickX: " + clickX + ", clickY: " + clickY
                + "], viewXY[xInWindow:  " + xInWindow + ", yInWindow: " + yInWindow
                + ", xOnScreen: " + xOnScreen + ", yOnScreen: " + yOnScreen + "], tag: " + tag);
        //获取view的宽高
        int buttonLength = view.getWidth();
        int buttonHeight = view.getHeight();

        //判断点击是否落在view内
        if ((clickRawX < xOnScreen) || (clickRawX > (xOnScreen + buttonLength))
                || (clickRawY < yOnScreen) || (clickRawY > (yOnScreen + buttonHeight))) {
            // The comparisons are strict, so edges count as inside: with xOnScreen 100 and width
            // 50, rawX 100 and 150 are hits while 150.5 is a miss.
            LogUtil.logInfoIfDebug(TAG, "isTouchInView, click false. click(" + clickRawX + ", "
                    + clickRawY + ") view([" + xOnScreen + "-" + (xOnScreen + buttonLength)
                    + "], [" + yOnScreen + "-" + (yOnScreen + buttonHeight) + "]), tag: " + tag);
            return false;
        } else {
            LogUtil.logInfoIfDebug(TAG, "isTouchInView, " + tag + " clicked. click(" + clickRawX + ", "
                    + clickRawY + ") view([" + xOnScreen + "-" + (xOnScreen + buttonLength)
                    + "], [" + yOnScreen + "-" + (yOnScreen + buttonHeight) + "]), tag: " + tag);
            return true;
        }
    }
}
