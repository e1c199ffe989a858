// Stand-in for Lottie's parsed animation (the renderer is not rebuilt). It only collects the
// warnings the parsers report; the stand-in view loads no composition.
package com.norrinix.lottie;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class LottieComposition {

    private final Set<String> warnings = new HashSet<>();

    public void addWarning(String warning) {
        Log.w("LOTTIE", warning);
        warnings.add(warning);
    }

    /** No frames: the stand-in parses no animation. */
    public float getDurationFrames() {
        return 0f;
    }
}
