// Stand-in for the gradient value parser of the bundled Lottie code (its GradientColorParser):
// the given number of colour stops, each written as position, red, green, blue in 0..1.
package com.norrinix;

import android.graphics.Color;
import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;

public class FixedPointsParser implements ValueParser<GradientColor> {

    private final int points;

    public FixedPointsParser(int points) {
        this.points = points;
    }

    @Override
    public GradientColor parse(JsonReader reader, float scale) throws IOException {
        boolean wrapped = reader.peek() == JsonToken.BEGIN_ARRAY;
        if (wrapped) {
            reader.beginArray();
        }
        float[] positions = new float[points];
        int[] colors = new int[points];
        for (int i = 0; i < points; i++) {
            positions[i] = (float) reader.nextDouble();
            colors[i] = Color.rgb((int) (reader.nextDouble() * 255), (int) (reader.nextDouble() * 255),
                    (int) (reader.nextDouble() * 255));
        }
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (wrapped) {
            reader.endArray();
        }
        return new GradientColor(positions, colors);
    }
}
