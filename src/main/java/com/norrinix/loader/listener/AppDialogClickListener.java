/*
 * Integer codes for dialog kinds and buttons, plus a button-click callback.
 */
package com.norrinix.loader.listener;

public interface AppDialogClickListener {
    int NO_DLG = 0;
    int INSTALL_APP_DLG = 1;
    int OPEN_APP_DLG = 2;

    int CONFIRM_BUTTON = 1;
    int CANCEL_BUTTON = 2;

    void onButtonClick(int button);
}
