package com.alimm.tanx.core.request;

/** Stand-in for the Tanx ad SDK's player error. */
public class TanxPlayerError {
}
