package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT SDK's express ad size (dp); AUTO_HEIGHT lets the ad take its content's height.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    final int width;
    final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
