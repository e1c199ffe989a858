// Stand-in for Lottie's parsed animation (the renderer is not rebuilt). It only logs the
// warnings the parsers report; the stand-in view loads no composition.
package com.norrinix.lottie;

import android.util.Log;

public class LottieComposition {

    public void addWarning(String warning) {
        Log.w("LOTTIE", warning);
    }
}
