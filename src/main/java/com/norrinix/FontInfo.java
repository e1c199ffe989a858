/*
 * Immutable value holder for one font's family, name, style and ascent, limited to
 * library-internal use; the public final fields can be read directly or through matching getters.
 */
package com.norrinix;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class FontInfo {
  public final String family;
  public final String fontName;
  public final String style;
  public final float ascent;

  public FontInfo(String family, String name, String style, float ascent) {
    this.family = family;
    this.fontName = name;
    this.style = style;
    this.ascent = ascent;
  }

  public String getFamily() {
    return family;
  }

  public String getName() {
    return fontName;
  }

  public String getStyle() {
    return style;
  }

  public float getAscent() {
    return ascent;
  }
}
