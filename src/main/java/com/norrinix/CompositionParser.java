/*
 * Reads one keyframe of points from JSON and wraps it with the composition in a PathKeyframe. The
 * values are scaled by the screen density from Utils and parsed with PointFParser.
 */
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrinix.lottie.LottieComposition;

import com.norrinix.lottie.value.Keyframe;

import java.io.IOException;

public class CompositionParser {

    public static PathKeyframe parseAnimation(JsonReader reader, LottieComposition composition) throws IOException {
        // peek does not consume anything; it only tells KeyframeParser whether the value starts
        // with an object.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        Keyframe<PointF> keyframes = KeyframeParser.parseKeyframe(
                reader, composition, Utils.getDensity(), PointFParser.INSTANCE, isObject);
        return new PathKeyframe(composition, keyframes);
    }
}
