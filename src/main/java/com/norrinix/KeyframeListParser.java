/*
 * Reads one animated property object from a JsonReader into a list of keyframes. It hands each
 * keyframe to KeyframeParser with the given scale and ValueParser, then links each keyframe's end
 * frame to the next keyframe's start frame. A string in place of the object is treated as an
 * expression: a warning goes to the composition and an empty list is returned.
 */
package com.norrinix;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norrinix.lottie.LottieComposition;

import com.norrinix.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class KeyframeListParser {
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, LottieComposition composition,
                         float scale, ValueParser<T> valueParser) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        if (reader.peek() == JsonToken.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "k":
                    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                        reader.beginArray();
                        // A number right after the opening bracket means the array itself is one
                        // static value. It is parsed as a single non-animated keyframe while the
                        // reader is still inside the array; otherwise each element is an animated
                        // keyframe object.
                        if (reader.peek() == JsonToken.NUMBER) {
                            // For properties in which the static value is an array of numbers.
                            keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false));
                        } else {
                            while (reader.hasNext()) {
                                keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, true));
                            }
                        }
                        reader.endArray();
                    } else {
                        // A value under "k" that is not an array is a single static value.
                        keyframes.add(KeyframeParser.parseKeyframe(reader, composition, scale, valueParser, false));  // 解析
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        sanitizeKeyframes(keyframes);

        return keyframes;
    }

    /**
     * 整理关键帧
     */
    public static void sanitizeKeyframes(List<? extends Keyframe<?>> keyframes) {
        int keyframesSize = keyframes.size();
        // An empty list returns here, which avoids reading index -1 below.
        if (keyframesSize == 0) { return; }
        // For keyframes starting at 0, 10 and 20, the first two get endFrame 10 and 20, and the
        // last keeps its own endFrame.
        for (int i = 0; i < keyframesSize - 1; i++) {
            // 后一个关键帧数据赋给前一个关键帧
            keyframes.get(i).endFrame = keyframes.get(i + 1).startFrame;
        }
        Keyframe<?> lastFrame = keyframes.get(keyframesSize - 1);
        // Only the final keyframe is checked; earlier keyframes with a null startValue stay in the
        // list.
        if (lastFrame.startValue == null) {      // 没有值将最后一帧删除
            keyframes.remove(lastFrame);
        }
    }
}
