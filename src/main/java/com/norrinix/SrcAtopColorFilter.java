/*
 * Tints whatever is drawn with one color using SRC_ATOP, so transparent pixels stay transparent.
 */
package com.norrinix;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import android.support.annotation.ColorInt;

public class SrcAtopColorFilter extends PorterDuffColorFilter {
    public SrcAtopColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
