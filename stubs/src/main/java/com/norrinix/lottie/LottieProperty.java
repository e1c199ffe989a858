// Stand-in for Lottie's animatable property keys; only the one the views set is here.
package com.norrinix.lottie;

import android.graphics.ColorFilter;

public interface LottieProperty {
    ColorFilter COLOR_FILTER = new ColorFilter();
}
