// Stand-in for Lottie's content of a RectangleShape (the renderer is not rebuilt): it draws nothing.
package com.norrinix.lottie.animation.content;

import com.norrinix.Content;
import com.norrinix.RectangleShape;
import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

import java.util.List;

public class RectangleContent implements Content {

    private final String name;

    public RectangleContent(LottieDrawable lottieDrawable, BaseLayer layer, RectangleShape model) {
        name = model.getName();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }
}
