package com.qq.e.ads.dfa;

/**
 * Stand-in for the GDT SDK's listener of its open-or-install app dialog.
 */
public interface GDTAppDialogClickListener {
    void onButtonClick(int which);
}
