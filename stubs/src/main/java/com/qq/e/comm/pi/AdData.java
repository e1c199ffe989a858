package com.qq.e.comm.pi;

/**
 * Stand-in for the GDT SDK's data of an express ad.
 */
public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();
}
