/*
 * Interpolates between two ARGB colors by converting the RGB channels from sRGB to linear light,
 * blending there and converting back, while alpha is blended linearly as stored.
 */
package com.norrinix;

/**
 * Description:操作Color的工具类
 */
public class ColorBlender {
    private static float gammaEncode(float linear) {
        // sRGB encoding: a linear segment at or below 0.0031308, otherwise a power of 1/2.4 with
        // the standard scale and offset.
        return linear <= 0.0031308f ? linear * 12.92f : (float) (Math.pow((double) linear, 0.4166666567325592d) * 1.055f - 0.055f);
    }

    private static float gammaDecode(float srgb) {
        // Inverse of gammaEncode, following the sRGB decoding curve, which maps 0..1 to 0..1.
        return srgb <= 0.04045f ? srgb / 12.92f : (float) Math.pow((double) ((0.055f + srgb) / 1.055f), 2.4000000953674316d);
    }

    public static int blend(float fraction, int startColor, int endColor) {
        float red = (float) ((startColor >> 16) & 255);
        float green = (float) ((startColor >> 8) & 255);
        float blue = (float) (startColor & 255);
        float alpha = (float) ((startColor >> 24) & 255);
        float curRed = (float) ((endColor >> 16) & 255);
        float curGreen = (float) ((endColor >> 8) & 255);
        float curBlue = (float) (endColor & 255);
        float curAlpha = (float) ((endColor >> 24) & 255);
        float decodeRed = gammaDecode(red / 255.0f);
        float decodeGreen = gammaDecode(green / 255.0f);
        float decodeBlue = gammaDecode(blue / 255.0f);
        float curDecodeRed = gammaDecode(curRed / 255.0f);
        float curDecodeGreen = gammaDecode(curGreen / 255.0f);
        float curDecodeBlue = gammaDecode(curBlue / 255.0f);
        // Blending in linear space brightens midpoints: fraction 0.5 from black to white gives
        // linear 0.5, which encodes to about 0.735, so the channel becomes 188 rather than 128.
        red = gammaEncode(decodeRed + ((curDecodeRed - decodeRed) * fraction)) * 255.0f;
        green = gammaEncode(decodeGreen + ((curDecodeGreen - decodeGreen) * fraction)) * 255.0f;
        blue = gammaEncode(decodeBlue + (fraction * (curDecodeBlue - decodeBlue))) * 255.0f;
        // Alpha skips the gamma step; the rounded channels are packed back in alpha, red, green,
        // blue byte order.
        return ((Math.round(255.0f * (((curAlpha / 255.0f) - (alpha / 255.0f)) * fraction + alpha / 255.0f)) << 24)
                | (Math.round(red) << 16)
                | (Math.round(green) << 8))
                | Math.round(blue);
    }
}
