// Stand-in for Lottie's content of a StrokeModel (the renderer is not rebuilt): it draws nothing.
package com.norrinix.lottie.animation.content;

import com.norrinix.Content;
import com.norrinix.StrokeModel;
import com.norrinix.lottie.LottieDrawable;
import com.norrinix.lottie.model.layer.BaseLayer;

import java.util.List;

public class RepeaterContent implements Content {

    private final String name;

    public RepeaterContent(LottieDrawable lottieDrawable, BaseLayer layer, StrokeModel model) {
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
