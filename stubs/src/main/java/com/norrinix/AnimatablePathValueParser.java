// Stand-in for the position parser of the bundled Lottie code: a point that is fixed or moves
// along path keyframes.
package com.norrinix;

import android.graphics.PointF;
import android.util.JsonReader;
import android.util.JsonToken;

import com.norrinix.lottie.LottieComposition;
import com.norrinix.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AnimatablePathValueParser {

    public static AnimatablePathValue parse(JsonReader reader, LottieComposition composition)
            throws IOException {
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        float scale = Utils.getDensity();
        if (reader.peek() != JsonToken.BEGIN_ARRAY) {
            keyframes.add(new Keyframe<>(JsonColorParser.jsonToPoint(reader, scale)));
            return new AnimatablePathValue(keyframes);
        }
        reader.beginArray();
        if (reader.peek() == JsonToken.NUMBER) {
            // An array of numbers is a fixed point.
            PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
            keyframes.add(new Keyframe<>(point));
            while (reader.hasNext()) {
                reader.skipValue();
            }
        } else {
            while (reader.hasNext()) {
                keyframes.add(CompositionParser.parseAnimation(reader, composition));
            }
            KeyframeListParser.sanitizeKeyframes(keyframes);
        }
        reader.endArray();
        return new AnimatablePathValue(keyframes);
    }

    /** The "k" value of a position object. */
    public static AnimatableValue<PointF, PointF> parsePosition(JsonReader reader,
            LottieComposition composition) throws IOException {
        AnimatablePathValue value = null;
        reader.beginObject();
        while (reader.hasNext()) {
            if (reader.nextName().equals("k")) {
                value = parse(reader, composition);
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Null when the object has no "k" key; other keys, such as split x and y positions, are
        // skipped, unlike Lottie's parser, which builds a split-dimension value from them.
        return value;
    }

}
