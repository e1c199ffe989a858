// Stand-in for Lottie's gradient kinds.
package com.norrinix.lottie.model.content;

public enum GradientType {
    Linear,
    Radial
}
