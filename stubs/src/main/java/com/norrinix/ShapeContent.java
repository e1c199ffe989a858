// Stand-in for the content model interface of the bundled Lottie code: a parsed shape item that
// makes its content for a layer.
package com.norrinix;

import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

public interface ShapeContent {
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
