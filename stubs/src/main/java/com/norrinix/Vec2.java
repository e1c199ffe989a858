// Stand-in for the scale pair of the bundled Lottie code (its ScaleXY).
package com.norrinix;

public class Vec2 {

    private final float scaleX;
    private final float scaleY;

    public Vec2(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
