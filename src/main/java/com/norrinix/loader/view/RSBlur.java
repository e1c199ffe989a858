/*
 * Blurs a bitmap in place with the RenderScript intrinsic blur, using a throwaway RenderScript
 * context that is always destroyed.
 */
package com.norrinix.loader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class RSBlur {

    @TargetApi(18)
    public static Bitmap blur(Context cxt, Bitmap bitmap, int radius) throws RSRuntimeException {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(cxt);
            rs.setMessageHandler(new RenderScript.RSMessageHandler());

            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT);

            Allocation output = Allocation.createTyped(rs, input.getType());
            // U8_4 matches four 8-bit channels per pixel, so the bitmap is expected to use a
            // 4-byte format such as ARGB_8888.
            ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blurScript.setInput(input);

            // The intrinsic accepts radii only in the range (0, 25]. Values outside it make this
            // call throw.
            blurScript.setRadius(radius);
            blurScript.forEach(output);

            // The result overwrites the caller's bitmap, and that same object is returned.
            output.copyTo(bitmap);

        } finally {
            // Runs even when an allocation or script call throws, so the context is released
            // before the RSRuntimeException propagates.
            if (rs != null) {
                rs.destroy();
            }
        }
        return bitmap;
    }
}
