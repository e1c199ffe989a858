// Stand-in for the gradient model of the bundled Lottie code: colours at positions, blended
// between two gradients.
package com.norrinix;

public class GradientColor {

    private final float[] positions;
    private final int[] colors;

    public GradientColor(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    public int getSize() {
        return colors.length;
    }

    public void lerp(GradientColor a, GradientColor b, float fraction) {
        for (int i = 0; i < colors.length; i++) {
            positions[i] = MathUtils.lerp(a.positions[i], b.positions[i], fraction);
            colors[i] = ColorBlender.blend(fraction, a.colors[i], b.colors[i]);
        }
    }
}
