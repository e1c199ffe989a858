package com.qq.e.ads.cfg;

/**
 * Stand-in for the GDT SDK's app-download confirmation setting.
 */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
