package com.qq.e.comm.constants;

/**
 * Stand-in for the GDT SDK's creative layout constants (2 is video, as the project's code checks).
 */
public class AdPatternType {
    public static final int NATIVE_2IMAGE_2TEXT = 1;
    public static final int NATIVE_VIDEO = 2;
    public static final int NATIVE_3IMAGE = 3;
}
