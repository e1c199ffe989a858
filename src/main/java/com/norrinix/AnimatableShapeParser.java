/*
 * Parses one animated shape path from Lottie JSON: the reader goes to KeyframeParser with the
 * display density and the shape-data factory, and the returned keyframe is wrapped with the
 * composition in a PathKeyframe.
 */
package com.norrinix;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norrinix.lottie.LottieComposition;

import com.norrinix.lottie.value.Keyframe;

import java.io.IOException;

public class AnimatableShapeParser {

    private AnimatableShapeParser() {
    }

    public static PathKeyframe parse(
            JsonReader reader, LottieComposition composition)
            throws IOException {

        final boolean isObject;
        // The flag only records whether the next token opens an object; nothing is consumed before
        // KeyframeParser starts.
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            isObject = true;
        } else {
            isObject = false;
        }

        Keyframe animation = KeyframeParser.parseKeyframe(reader, composition,
                PathUtils.getDisplayDensity(), ShapeDataFactory.INSTANCE, isObject);
        return new PathKeyframe(composition, animation);
    }
}
