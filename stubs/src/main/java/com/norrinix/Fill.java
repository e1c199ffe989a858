// Stand-in for the shape fill model of the bundled Lottie code (its ShapeFill).
package com.norrinix;

import android.graphics.Path;

public class Fill {

    public final String name;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final AnimatableColorValue color;
    public final AnimatableIntegerValue opacity;

    public Fill(String name, boolean fillEnabled, Path.FillType fillType,
                AnimatableColorValue color, AnimatableIntegerValue opacity) {
        this.name = name;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
    }
}
