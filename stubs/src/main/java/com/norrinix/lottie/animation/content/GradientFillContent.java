// Stand-in for Lottie's content of a GradientFill (the renderer is not rebuilt): it draws nothing.
package com.norrinix.lottie.animation.content;

import com.norrinix.Content;
import com.norrinix.GradientFill;
import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

import java.util.List;

public class GradientFillContent implements Content {

    private final String name;

    public GradientFillContent(LottieDrawable lottieDrawable, BaseLayer layer, GradientFill model) {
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
