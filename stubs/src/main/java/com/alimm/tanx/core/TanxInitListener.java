package com.alimm.tanx.core;

/** Stand-in for the Tanx ad SDK's init callback. */
public interface TanxInitListener {
    void succ();

    void error(int code, String msg);
}
